package event

/**
 * 首页需要重新拉取 AI 伙伴卡片（RxBus）：首页下次可见时刷新
 */
class ReloadEvent(private val reload: Boolean) {
    fun isReload(): Boolean = reload
}
