/*
 * Holds a page of reading results, where the paging info, the sub-entities and the passages may
 * each be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadList(
    val page_info: PageInfo?,
    val list: List<SubEntity>?,
    val passages: List<Passage>?
)
