/*
 * Immutable record pairing a writing item's id and title with its TagItem labels.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingX(
    val labels: List<TagItem>,
    val title: String,
    val writing_id: Int
)
