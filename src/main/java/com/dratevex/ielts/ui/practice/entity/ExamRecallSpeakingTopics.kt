/*
 * Groups a recall's speaking topics with their feedback topics; either list may be null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamRecallSpeakingTopics(
    val feedbacks_speaking_topics: List<FeedbacksSpeakingTopic>?,
    val speaking_topics: List<ExamSpTopic>?
): Serializable
