/*
 * Holds one speaking question with its text, optional audios, part, topic and position; historical
 * defaults to false, and the neighbouring ids may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionInfo(
    val audios: List<Audio>?,
    val next_id: Int?,
    val part_name: String,
    val position: Int,
    val prev_id: Int?,
    val speaking_id: Int,
    val text: String,
    val part_type: String,
    val topic: QuestionTopic,
    val historical: Boolean = false,
    val recall_count: Int?
)
