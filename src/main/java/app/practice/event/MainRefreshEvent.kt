package app.practice.event

/**
 * 从串题页回到首页时发出：首页的 ReloadEvent，首页下次可见时刷新
 */
typealias MainRefreshEvent = event.ReloadEvent
