/*
 * Holds a syllable's content with a color string and a Double score.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Syllable(
    val color: String,
    val content: String,
    val score: Double
) : Serializable
