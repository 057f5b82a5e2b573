/*
 * Pairs a display title with a web address string.
 */
package com.dratevex.ielts.ui.home.entity

data class Item(
    val title: String,
    val web_url: String
)
