/*
 * Serializable answer record whose score_status alone can be reassigned.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Improved(
    val ai_answer_id: String?,
    var score_status: String,
    val text: String?,
    val timetaken: Int?,
    val word_count: Int?,
    val word_limit: String?
) : Serializable {
    /**
     * Builds a record from the id and status only, leaving text, timetaken, word_count and
     * word_limit null.
     */
    constructor(ai_answer_id: String?, score_status: String) : this(
        ai_answer_id,
        score_status,
        null,
        null,
        null,
        null
    )
}
