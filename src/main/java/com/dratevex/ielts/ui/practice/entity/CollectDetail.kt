/*
 * Holds one collected entry with its neighbours' ids; word_info, prev_id and next_id may be null,
 * the other fields may not.
 */
package com.dratevex.ielts.ui.practice.entity

data class CollectDetail(
    val category: String,
    val content: String,
    val date: String,
    val id: Long,
    val sentence: String,
    val word_info: WordInfo?,
    val prev_id: Long?,
    val next_id: Long?
)
