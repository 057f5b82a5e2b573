/*
 * Serializable pair of a color string and a Double score.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class TotalScore(
    val color: String,
    val score: Double
) : Serializable
