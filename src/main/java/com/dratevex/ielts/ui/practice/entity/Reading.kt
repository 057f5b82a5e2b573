/*
 * Describes one reading item: its question list, ids, question number range, type and status; it
 * is Serializable, so its ReadQuestion entries are serialized along with it.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * num_min and num_max are always present, while content, image, question_count and title may be
 * null.
 */
data class Reading(
    val content: List<ReadQuestion>?,
    val description: String,
    val id: Int,
    val image: String?,
    val num_max: Int,
    val num_min: Int,
    val passage_id: String,
    val reading_id: String,
    val reading_type: String,
    val question_count: Int?,
    val sequence: Int,
    val status: String,
    val title: String?
) : Serializable
