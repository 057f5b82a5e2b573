/*
 * Names one part and holds its non-null list of questions.
 */
package com.dratevex.ielts.ui.practice.entity

data class Part(
    val name: String,
    val questions: List<Question>
)
