/*
 * Topic-level practice count, plus a list of per-question practice counts held as QuestionRecord
 * entries.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionTopicAddition(
    val practiced_count: Int,
    val questions: List<QuestionRecord>
)
