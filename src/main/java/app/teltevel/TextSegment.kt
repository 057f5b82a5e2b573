/*
 * Holds one word's span, split index and display flags, plus the span of its sentence. The alias
 * properties delegate to the original fields, so writing endOffset or sentenceStart writes end or
 * textStart, and both names stay in step.
 */
package app.teltevel

/**
 * 文本中的一个词：原文中的起止位置 [start, end)、拆分序号，所在句子（type）及其起止位置，和显示状态
 */
class TextSegment(
    val text: String,
    var start: Int,
    var end: Int,
    val index: Int,
    var selected: Boolean = false,
    var color: Int? = null,
    var underline: Boolean? = null
) {
    var type: String? = null
    var textStart = 0
    var textEnd = 0

    // 阅读页的叫法：词的起止 startOffset/endOffset，所在句子 sentence 及其起止
    var startOffset by ::start
    var endOffset by ::end
    var sentence by ::type
    var sentenceStart by ::textStart
    var sentenceEnd by ::textEnd
}
