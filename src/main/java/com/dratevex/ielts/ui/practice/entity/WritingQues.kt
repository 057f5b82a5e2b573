/*
 * Immutable record of one writing question, with nullable previous and next ids and an optional
 * image.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingQues(
    val image: String?,
    val next_id: Int?,
    val part_name: String,
    val part_type: String,
    val prev_id: Int?,
    val text: String,
    val title: String,
    val writing_id: Int
)
