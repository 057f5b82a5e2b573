package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 *ViewModelFactory 是 ViewModelProvider.Factory 接口的实现，用于创建 ViewModel 的实例。

 *它接受一组 ViewModelInitializer 对象作为构造函数参数，这些对象用于为不同类型的 ViewModel 提供初始化逻辑。

 *在 create 方法内部，遍历 initializers 中的每个 ViewModelInitializer，对与 modelClass 匹配的初始化器调用 initializer 创建实例，最后一个匹配项的结果生效。

 *如果没有匹配的初始化器，或创建结果不是 ViewModel，将抛出一个 IllegalArgumentException。
 */
class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // Every initializer whose class equals modelClass exactly is invoked, so duplicates each
        // build an instance and the last one wins; subclasses never match.
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
