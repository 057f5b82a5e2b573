package app.practice.event

/**
 * 串题有变化（新建、修改、删除、生成答案）；true 时编辑页也重新加载题目
 */
data class SeriesRefreshEvent(val refresh: Boolean)
