/*
 * One filter choice; is_default and selected are mutable, and selected starts false.
 */
package com.dratevex.ielts.ui.practice.entity

data class SearchOption(
    val filters: SearchFilters?,
    val label: String,
    val value: String,
    var is_default: Boolean?,
    var selected: Boolean = false
)
