package app.viewmodel2

import androidx.lifecycle.ViewModel

/**
 *ViewModelInitializer 用于在 ViewModelFactory 中为特定类型的 ViewModel 提供初始化逻辑。

 *它包含两个参数：

 *viewModelClass: Class<T>：用于标识要初始化的 ViewModel 的具体类型，它必须是 ViewModel 的子类。

 *initializer: CreationExtras.() -> T：用于根据 CreationExtras 创建该 ViewModel 实例。
 */
class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T
)
