/*
 * Wraps a nullable WritingQues, so readers must handle an absent question.
 */
package com.dratevex.ielts.ui.practice.entity

data class WritingDetail(
    val question: WritingQues?
)
