/*
 * Immutable topic record: labels, name, question count, text and id.
 */
package com.dratevex.ielts.ui.practice.entity

data class TopicX(
    val labels: List<TagItem>,
    val name: String,
    val question_count: Int,
    val question_text: String,
    val topic_id: Int
)
