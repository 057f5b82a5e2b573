/*
 * Serializable topic record with optional labels, its question count and an integer id.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable
import java.util.ArrayList

data class SeriesTopic(

    val labels: ArrayList<TagItem>?,
    val name: String,
    val question_count: Int,
    val topic_id: Int
) : Serializable {
}
