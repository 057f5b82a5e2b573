/*
 * Serializable value pairing an optional Detail list with an optional error_color string.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ScoreDetailsW(
    val details: List<Detail>?,
    val error_color: String?
) : Serializable
