/*
 * Holds one recalled exam record: date, type, status, id, and an optional location and speaking
 * topics.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamRecall(
    val comment: String?,
    val exam_date: String,
    val exam_locationable: ExamLocationable?,
    val exam_recall_speaking_topics: ExamRecallSpeakingTopics?,
    val exam_type: String,
    val id: Long,
    val status: String
): Serializable
