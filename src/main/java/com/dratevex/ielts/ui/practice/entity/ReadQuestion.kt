/*
 * Holds one question with its options, sub-questions and answer state; because it implements
 * java.io.Serializable, non-null Option and Ques values must also be serializable, or
 * serialization fails at runtime.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * answer, correctAnswer, isCorrect and selected are var, so answer state is changed in place; both
 * flags start false.
 */
data class ReadQuestion(
    val title: String?,
    val content: String?,
    val type: String?,
    val num: String?,
    val options: List<Option>?,
    val questions: List<Ques>?,
    val option_title: String?,
    var answer: String?,
    var correctAnswer: String?,
    var isCorrect: Boolean = false,
    var selected: Boolean = false
) : Serializable
