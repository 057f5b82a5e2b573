/*
 * Holds a required title and a nullable list of Item entries.
 */
package com.dratevex.ielts.ui.home.entity

data class Group(
    val items: List<Item>?,
    val title: String
)
