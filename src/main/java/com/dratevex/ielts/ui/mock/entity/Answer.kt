package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

/**
 * 答
 * @param answer_id 答案的id
 * @param answer_type 答案的类型
 * @param audio 答案的录音
 * @param is_vip vip
 * @param total_score 大分
 */
data class Answer(
    val algo: Algo,
    val answer_id: String,
    val answer_type: String,
    val audio: String?,
    val created_at: Long,
    val is_vip: Boolean = false,
    val max_score: Double,
    val score_status: String?,
    val scores: Scores?,
    val tags: List<Any>?,
    val timetaken: Int?,
    val total_score: Double,
    val user: User
) : Serializable
