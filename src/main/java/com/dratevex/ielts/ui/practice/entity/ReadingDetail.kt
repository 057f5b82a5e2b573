/*
 * Groups a passage, its readings and two QuestionNameInfo values; every field is nullable.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadingDetail(
    val passage: ReadPassage?,
    val readings: ArrayList<Reading>?,
    val question_paper: QuestionNameInfo?,
    val question_topic: QuestionNameInfo?
)
