/*
 * Wraps one non-null Overall value as the score result.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadScore(
    val overall: Overall,
)
