/*
 * Serializable record of one question, where open is the only reassignable field and shortText
 * gives the first line of text.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable
import java.util.ArrayList

data class SeriesQuestion(
    val answer_status: String?,
    val id: Int,
    val speaking_id: Int,
    val speaking_topic_id: Int,
    val text: String,
    val title: String,
    var open: Boolean = false,
    val labels: ArrayList<TagItem>?,
    val prediction: Boolean,
    val details: List<DetailItem>?,
    val synopsis: String?,
    val next_question:NextQues?
): Serializable {
    /**
     * Returns text up to the first newline, so "Q1\nmore" gives "Q1"; text with no newline comes
     * back whole.
     */
    fun shortText(): String = if (!text.contains("\n")) text else text.substring(
        startIndex = 0,
        endIndex = text.indexOf("\n")
    )
}
