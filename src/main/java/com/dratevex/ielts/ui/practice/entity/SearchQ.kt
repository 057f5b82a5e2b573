/*
 * Immutable search result with id, title, description, type strings and optional labels.
 */
package com.dratevex.ielts.ui.practice.entity

data class SearchQ(
    val description: String,
    val id: Int,
    val labels: List<TagItem>?,
    val part_type: String,
    val resource_type: String,
    val title: String
)
