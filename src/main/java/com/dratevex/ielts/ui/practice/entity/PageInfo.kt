/*
 * Paging state with current page, total counts, and next and previous page numbers that may be
 * null.
 */
package com.dratevex.ielts.ui.practice.entity

data class PageInfo(
    val current_page: Int,
    val next_page: Int?,
    val prev_page: Int?,
    val total_count: Int,
    val total_pages: Int
)
