/*
 * Wraps one integer count in a data class with generated equality.
 */
package com.dratevex.ielts.ui.practice.entity

data class TopicAddition(
    val question_practiced_count: Int
)
