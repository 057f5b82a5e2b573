/*
 * Wraps a nullable speaking-topics group in a Serializable holder.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamSpeak(val exam_recall_speaking_topics: ExamRecallSpeakingTopics?) : Serializable {
}
