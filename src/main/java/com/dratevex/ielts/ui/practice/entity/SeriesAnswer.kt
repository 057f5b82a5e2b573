/*
 * Record of one answer's text, status, translation and word data, linked to question, speaking,
 * topic and fusion ids.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesAnswer(
    val answer_status: String,
    val answer_text: String?,
    val id: Int,
    val question_id: Int,
    val speaking_fusion_id: Int,
    val speaking_id: Int,
    val speaking_topic_id: Int,
    val translate_status: String,
    val translation: String?,
    var speaking_answer_collection_id: Int?,
    val word_limit: String?,
    val timetaken: Int?,
    val word_count: Int
)
