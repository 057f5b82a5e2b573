/*
 * Read-only label and url string pair; data class equality compares both fields.
 */
package com.dratevex.ielts.ui.practice.entity

data class Audio(
    val label: String,
    val url: String
)
