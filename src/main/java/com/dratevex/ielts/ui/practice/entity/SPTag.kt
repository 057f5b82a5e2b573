/*
 * Wraps one ExamSpeaking value that may be null, so readers must handle its absence.
 */
package com.dratevex.ielts.ui.practice.entity

data class SPTag(
    val speaking: ExamSpeaking?
)
