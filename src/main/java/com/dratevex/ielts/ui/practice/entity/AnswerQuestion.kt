/*
 * Pairs a non-null integer speaking_id with a non-null text string; both are read-only.
 */
package com.dratevex.ielts.ui.practice.entity

data class AnswerQuestion(
    val speaking_id: Int,
    val text: String
)
