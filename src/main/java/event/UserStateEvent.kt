package event

/**
 * 登录状态变化（RxBus）：登录成功为 true，退出登录为 false
 */
data class UserStateEvent(val isLogin: Boolean)
