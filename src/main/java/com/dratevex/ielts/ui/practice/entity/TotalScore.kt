package com.dratevex.ielts.ui.practice.entity

/**
 * Nothing here checks the format of color or the range of score.
 */
data class TotalScore(
    val color: String,
    val score: Double
)
