package app.viewmodel2

/**
 *这个类的主要作用是实现一个可变的 CreationExtras，允许你在 ViewModel 创建时通过 Key 来获取和存储自定义数据。
 *YourKeyType 是与 Key 对应的值的类型。
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {

    /**
     * Entries are copied once here, so later changes to initialExtras are not seen, and a later
     * put with the same key replaces the copied value.
     */
    init {
        // 在构造函数中，将初始的 CreationExtras 中的数据复制到当前对象中
        getValues().putAll(initialExtras.getValues())
    }

    // 实现 get 方法，用于通过 Key 获取值
    override fun <YourKeyType> get(key: Key2<YourKeyType>): YourKeyType? {
        // 从内部的映射中获取指定 Key 对应的值
        return getValues()[key] as YourKeyType?
    }

    // 添加一个方法，用于根据 Key 存储值
    fun <YourKeyType> put(key: Key2<YourKeyType>, value: YourKeyType) {
        // 将指定 Key 对应的值存储在内部映射中
        getValues()[key] = value
    }
}
