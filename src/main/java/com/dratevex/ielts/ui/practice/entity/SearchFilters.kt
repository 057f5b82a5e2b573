/*
 * Names a filter by key; each option may nest further SearchFilters, so filters form a tree.
 */
package com.dratevex.ielts.ui.practice.entity

data class SearchFilters(
    val key: String,
    val options: List<SearchOption>?
)
