/*
 * Pairs a speaking topic id and part type with one Feedback.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class FeedbacksSpeakingTopic(
    val exam_recall_speaking_topic_id: Int,
    val feedback: Feedback,
    val part_type: String
): Serializable
