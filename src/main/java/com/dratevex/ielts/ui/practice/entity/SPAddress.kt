/*
 * Wraps a nullable list of ExamLocation entries, where null differs from an empty list.
 */
package com.dratevex.ielts.ui.practice.entity

data class SPAddress(
    val exam_locations: List<ExamLocation>?
)
