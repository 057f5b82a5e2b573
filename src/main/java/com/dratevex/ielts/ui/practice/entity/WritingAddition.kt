/*
 * Carries a single integer, question_practiced_count, as a read-only field.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingAddition(
    val question_practiced_count: Int
)
