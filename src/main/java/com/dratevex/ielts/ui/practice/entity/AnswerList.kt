/*
 * Bundles a list of Answer items with a PageInfo value; both fields are non-null and read-only.
 */
package com.dratevex.ielts.ui.practice.entity

data class AnswerList(
    val answers: List<Answer>,
    val page_info: PageInfo
)
