/*
 * Status record for a submitted answer, holding the overall, audio, grammar and pronunciation
 * scoring states, an error message and coupons; expanded_points_exist defaults to false when
 * omitted.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.AiScoreCoupons

data class AnswerC(
    val answer_id: String?,
    /**
     * 用户答题
     */
    val ai_answer_id: String?,
    val score_status: String?,
    val error_msg: String?,
    val ai_score_coupons: AiScoreCoupons?,
    /**
     * 录音评估状态
     */
    val audio_status: String?,

    val expanded_points_exist: Boolean = false,

    val grammar_score_status: String?,
    val pronunciation_score_status: String?
    )
