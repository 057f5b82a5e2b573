/*
 * Serializable speaking item with reassignable open and selected flags.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class SeriesSpeaking(
    val id: Int,
    val text: String,
    val topic: SeriesTopic,
    var open: Boolean = false,
    var selected: Boolean = false,
): Serializable {
    /**
     * A text that starts with a newline gives an empty string, since endIndex is then 0.
     */
    fun shortText(): String = if (!text.contains("\n")) text else text.substring(
        startIndex = 0,
        endIndex = text.indexOf("\n")
    )
}
