/*
 * Wraps a single QuestionInfo in the question field.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionDetail(val question: QuestionInfo)
