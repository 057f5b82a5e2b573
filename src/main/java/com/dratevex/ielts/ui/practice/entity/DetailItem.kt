/*
 * Pairs a fixed question string with an answer that can be reassigned and may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class DetailItem(
    var answer: String?,
    val question: String
)
