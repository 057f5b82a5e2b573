/*
 * One page of SearchQ items, with page_info and an e_keys list.
 */
package com.dratevex.ielts.ui.practice.entity

data class SearchQues(
    val e_keys: List<String>,
    val items: List<SearchQ>?,
    val page_info: PageInfo
)
