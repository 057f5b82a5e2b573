/*
 * Immutable pair of a numeric id and a generated_answer flag.
 */
package com.dratevex.ielts.ui.practice.entity

data class NextQues(
    val id: Int,
    val generated_answer: Boolean
)
