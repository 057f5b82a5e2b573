/*
 * Groups topic items under a catalog string in an ArrayList that can be changed in place.
 */
package com.dratevex.ielts.ui.practice.entity

data class SpeakingTopic(
    val catalog: String,
    val items: ArrayList<ExamTopicItem>
)
