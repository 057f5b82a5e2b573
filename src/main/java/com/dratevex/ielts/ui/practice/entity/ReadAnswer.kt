package com.dratevex.ielts.ui.practice.entity

import java.util.ArrayList

/**
 * 成绩信息实体类
 */
data class ReadAnswer(
    val answers: ArrayList<AnswerInner>?,
    val created_at: Long,
    val id: String,
    val max_score: Int,
    val score_status: String,
    val scores: ReadScore,
    val timetaken: Int,
    val user: User?,
    val readings: ArrayList<Reading>?,
    val reading_passage: ReadPassage?
)
