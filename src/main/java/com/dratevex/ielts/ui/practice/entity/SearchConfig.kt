/*
 * Wraps one optional SearchFilters as the root of a filter tree.
 */
package com.dratevex.ielts.ui.practice.entity

data class SearchConfig(
    val filters: SearchFilters?
)
