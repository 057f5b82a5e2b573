/*
 * Feedback content for one speaking entry; every field is nullable, so absent values stay null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * Serializable, so Feedback holding it can be Java-serialized.
 */
data class FbContent(
    val city: String?,
    val exam_type: String?,
    val name: String?,
    val part_type: String?,
    val part1_content: String?,
    val part2_content: String?,
    val part3_content: String?,
    val speaking_content: String?,
    val speaking_topic_id: Int?,
):Serializable
