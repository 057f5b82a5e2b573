/*
 * Describes one practice topic with its parts, its question count and its id; recall_count may be
 * null.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionTopic(
    val name: String,
    val part_type: String,
    val part_name: String,
    val parts: List<Part>,
    val question_count: Int,
    val topic_id: Int,
    val recall_count: Int?
)
