/*
 * Holds text, an Audios list and demo_id; only speaking_answer_collection_id may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class Demon(
    val text: String,
    val audios: List<Audios>,
    val demo_id: Int,
    val speaking_answer_collection_id: Int?
)
