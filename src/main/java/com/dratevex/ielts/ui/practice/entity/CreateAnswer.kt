/*
 * Wraps exactly one SeriesAnswer as the single field of an immutable value.
 */
package com.dratevex.ielts.ui.practice.entity

data class CreateAnswer(
    val answer: SeriesAnswer
)
