/*
 * Holds a question's id and text with a count of practices.
 */
package com.dratevex.ielts.ui.practice.entity

data class Question(
    val id: Int, val text: String,  var practiced_count: Int = 0
)
