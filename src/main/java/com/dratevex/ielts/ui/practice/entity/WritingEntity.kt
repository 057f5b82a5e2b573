/*
 * Bundles PageInfo, a practiced_question_count and a list of Writing items.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingEntity(
    val page_info: PageInfo,
    val practiced_question_count: Int,
    val writings: List<Writing>
)
