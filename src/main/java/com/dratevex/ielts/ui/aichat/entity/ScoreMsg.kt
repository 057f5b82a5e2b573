/*
 * Ties a pull id and message id to a scoring status and detail; all fields default null.
 */
package com.dratevex.ielts.ui.aichat.entity

data class ScoreMsg(
    var pullId: String? = null,
    var msgId: Long? = null,
    var status: String? = null,
    var scoreDetail: ScoreDetail? = null
)
