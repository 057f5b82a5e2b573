/*
 * Mutable holder for a nullable collection id and an optional collect type.
 */
package com.dratevex.ielts.ui.practice.entity

data class AnswerCollect(
    var speaking_answer_collection_id: Int? = null,
    var collectType: Int?
)
