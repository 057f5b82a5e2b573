/*
 * Pairs a question text with its explanation, an optional explanation id and a list of demos.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionExplan(
    val question_text: String,
    val explanation: String,
    val explanation_id: Int?,
    val demos: List<Demon>
)
