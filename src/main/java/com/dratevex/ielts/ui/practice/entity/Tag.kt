/*
 * A plain key and label pair, with both fields non-null.
 */
package com.dratevex.ielts.ui.practice.entity

data class Tag(
    val key: String,
    val label: String
)
