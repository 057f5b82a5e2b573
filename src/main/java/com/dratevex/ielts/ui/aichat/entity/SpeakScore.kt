/*
 * Holds the same score data as ScoreMsg, without a message id and with snake_case names.
 */
package com.dratevex.ielts.ui.aichat.entity

data class SpeakScore(
    var pullId: String? = null,
    var score_status: String? = null,
    var score_details: ScoreDetail? = null
)
