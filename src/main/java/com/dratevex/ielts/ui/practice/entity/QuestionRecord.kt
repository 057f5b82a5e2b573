/*
 * Pairs a speaking question id with how many times it was practised.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionRecord(
    val speaking_id: Int,
    val practiced_count: Int
)
