/*
 * Requires text, title and writing_id, while the image string may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingIn(
    val image: String?,
    val text: String,
    val title: String,
    val writing_id: Int
)
