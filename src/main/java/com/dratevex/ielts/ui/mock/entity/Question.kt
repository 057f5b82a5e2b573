/*
 * Holds one question and its topic; id may be null, and prev_id and next_id are nullable ids of
 * neighbouring questions.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Question(
    val audios: List<Audio>?,
    val id: Int?,
    val model_class: String,
    val next_id: Int?,
    val part_name: String,
    val part_type: String,
    val position: Int,
    val prev_id: Int?,
    val speaking_id: Int?,
    val text: String,
    val topic: Topic
): Serializable
