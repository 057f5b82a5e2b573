/*
 * Holds demo text, its word_count and a writing_demo_id that may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingDemo(
    val text: String,
    val word_count: Int,
    val writing_demo_id: Int?
)
