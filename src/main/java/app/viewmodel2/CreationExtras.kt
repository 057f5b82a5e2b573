package app.viewmodel2

/**
 *CreationExtras 是一个抽象类，用于为 ViewModelFactory 提供创建 ViewModel 实例所需的扩展属性。

 *类中包含一个名为 values 的私有可变映射（MutableMap），用于存储键值对。这个映射的键是 Key2<*> 类型，值是 Any? 类型。

 *values 有一个公共的 getter 方法 getValues()，它返回 values 映射，允许其他类访问。

 *abstract operator fun <T> get(key: Key2<T>): T? 声明了一个抽象的 operator 函数 get，用于通过键获取扩展属性值。

 *object EmptyExtras 继承自 CreationExtras，用于提供一个空的扩展属性，它的 get 始终返回 null。

 *interface Key2<T> 是一个标记接口，用于在 values 映射中标识扩展属性的键。
 */

abstract class CreationExtras {
    /**
     * values is private, so subclasses reach it only through getValues().
     */
    private val values: MutableMap<Key2<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key2<T>): T?

    // 公共的 getter 方法，用于获取 values
    fun getValues(): MutableMap<Key2<*>, Any?> {
        // Returns the live map, not a copy, so a caller's writes change this instance's entries.
        return values
    }

    interface Key2<T>

    object EmptyExtras : CreationExtras() {
        override fun <T> get(key: Key2<T>): T? = null
    }
}
