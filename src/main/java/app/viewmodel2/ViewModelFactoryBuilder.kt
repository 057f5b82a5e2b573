package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 *ViewModelFactoryBuilder 用于构建一个 ViewModelFactory 对象，以便创建 ViewModel 的实例。

 *initializers 是一个可变列表，用于存储 ViewModelInitializer 对象。

 *addInitializer 向列表中添加一个 ViewModelInitializer。clazz 表示要创建的 ViewModel 类型的 KClass，clazz.java 用于获取其 Java Class 对象；initializer 是创建 ViewModel 的初始化逻辑。

 *build 将 initializers 列表转换为数组，并用它创建 ViewModelFactory 对象返回。
 */
class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        // Appends without a duplicate check; in ViewModelFactory a later entry for the same class
        // overrides an earlier one.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * toTypedArray copies the list, so initializers added after build do not reach the factory
     * already returned.
     */
    fun build(): ViewModelProvider.Factory {
        // 将initializers列表转换为数组，并展开传给vararg参数
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
