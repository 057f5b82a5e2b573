/*
 * Holds one numbered question's given answers, correct answers and a correctness flag, and
 * implements Serializable, so every field type must also be serializable.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class AnswerInner(
    val answer: ArrayList<String>,
    val correct_answer: ArrayList<String>,
    val is_correct: Boolean,
    val question_num: String
): Serializable
