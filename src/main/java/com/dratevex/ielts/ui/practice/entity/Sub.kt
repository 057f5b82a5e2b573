/*
 * Describes one titled entry with optional passage id, reading id and tags.
 */
package com.dratevex.ielts.ui.practice.entity

data class Sub(
    val passage_id: String?,
    val reading_id: String?,
    val tags_list: List<TagItem>?,
    val title: String
)
