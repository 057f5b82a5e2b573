/*
 * Describes one speaking question in a recall; selection, title, content and feedback fields can
 * change in place.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * Only speaking_topic_id has no default, so every caller must pass it.
 */
data class ExamRecallSpeaking(
    val exam_recall_speaking_id: Int? = null,
    var selected: Boolean = false,
    val speaking_id: Int = -1,
    val text: String? = null,
    val part_type: String? = null,
    var title: String? = null,
    var speaking_content: String? = null,
    var id: Int? = null,
    var speaking_topic_id: Int?,
    var hasFeedBack: Boolean? = false,
    var feedback_id: Int? = null,
) : Serializable {
}
