/*
 * Serializable record of two ids, a question count, a generated_answer flag, and a nullable title
 * and content.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class QuesFusion(
    val id: Int,
    val title: String?,
    val content: String?,
    val question_count: Int,
    val generated_answer: Boolean,
    val question_id: Int
): Serializable
