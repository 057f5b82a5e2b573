/*
 * Mutable retry record in which score_status is the only required, non-null field.
 */
package com.dratevex.ielts.ui.aichat.entity

data class RetryScore(
    var msgId: Long? = null,
    var scoreType: String? = null,
    val score_status: String,
    var pullId: String? = null,
)
