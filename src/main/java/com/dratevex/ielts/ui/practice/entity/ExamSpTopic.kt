/*
 * Links one speaking topic and its part type to its recalled questions and optional feedback.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamSpTopic(
    val exam_recall_speaking_topic_id: Int,
    val exam_recall_speakings: ArrayList<ExamRecallSpeaking>,
    val new_speaking_feedback: Feedback?,
    val part_type: String,
    val speaking_topic: SpeakingTopicInfo
): Serializable
