package app.practice.event

/**
 * 从串题页回到首页时发出，首页收到后刷新
 */
data class MainRefreshEvent(val refresh: Boolean)
