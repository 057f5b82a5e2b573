package event

/**
 * AI 伙伴等用户状态有变化（RxBus）：首页收到后刷新 AI 伙伴卡片
 */
class UserStatusEvent(private val changed: Boolean) {
    fun isChanged(): Boolean = changed
}
