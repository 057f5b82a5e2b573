package app.teltevel

/**
 * 文本中的一个词：原文中的起止位置 [start, end)、拆分序号，所在句子（type）及其起止位置，和显示状态
 */
class TextSegment(
    val text: String,
    val start: Int,
    val end: Int,
    val index: Int,
    var selected: Boolean = false,
    var color: Int? = null,
    var underline: Boolean? = null
) {
    var type: String? = null
    var textStart = 0
    var textEnd = 0
}
