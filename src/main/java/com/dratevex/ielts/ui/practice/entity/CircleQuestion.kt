/*
 * Immutable record of a question's id, title, prediction flag and optional answer status.
 */
package com.dratevex.ielts.ui.practice.entity

data class CircleQuestion(
    val answer_status: String?,
    val id: Int,
    val prediction: Boolean,
    val title: String
)
