/*
 * Pairs a list of available filters with the single filter that is displayed.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadFilter(
    val all_filters: List<Filter>,
    val display_filter: Filter
)
