/*
 * Immutable record of one collected entry: its text, collection id and collection time.
 */
package com.dratevex.ielts.ui.practice.entity

data class AnswerCollectInfo(
    val content: String,
    val speaking_answer_collection_id: Int,
    val collection_time: Long
)
