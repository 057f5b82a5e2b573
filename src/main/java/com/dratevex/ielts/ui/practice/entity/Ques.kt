/*
 * Holds one question item together with the user's answer and its correctness state.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * The content, answer, correctAnswer, isCorrect and selected fields can change; isCorrect and
 * selected start as false.
 */
data class Ques(
    val type: String?,  // 这里将 type 定义为可空类型
    var content: String?,
    val num: String?,
    val question: String?,
    val nesting: Int?,

    var answer: String?, var correctAnswer: String?,  var  isCorrect: Boolean = false,
    var selected: Boolean = false
): Serializable
