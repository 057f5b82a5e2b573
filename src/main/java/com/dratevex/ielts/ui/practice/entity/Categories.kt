/*
 * Groups a non-null list of ReadItem entries under a single string key.
 */
package com.dratevex.ielts.ui.practice.entity

data class Categories(
    val items: List<ReadItem>,
    val key: String
)
