/*
 * Passage details with difficulty, introduction, title and tags; passage_id and tags_list may be
 * null, while id is required.
 */
package com.dratevex.ielts.ui.practice.entity

data class Passage(
    val passage_id: String?,
    val difficulty: String,
    val id: String,
    val introduction: String,
    val tags_list: List<TagItem>?,
    val title: String
)
