/*
 * Holds a count that defaults to zero and a nullable lastest_updated_id with no default.
 */
package com.dratevex.ielts.ui.practice.entity

data class DraftExamRecalls(
    val count: Int = 0,
    val lastest_updated_id: Long?
)
