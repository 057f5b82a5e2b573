package event

/**
 * 模考记录有变化（RxBus）：TYPE_FINISH 做完一次模考，TYPE_UPDATE 删除或重做了记录；列表页收到后刷新
 */
class RefreshEvent(val type: String)
