/*
 * Value record for one series; content, question_count and answered_count may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesInfo (
    val id: Int,
    val title: String,
    val content: String?,
    val status: String,
    val question_count:Int?,
    val answered_count:Int?
)
