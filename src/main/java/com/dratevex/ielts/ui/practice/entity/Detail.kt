/*
 * Serializable entry with beg_pos and end_pos integers plus content, title and word strings.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Detail(
    val beg_pos: Int,
    val content: String,
    val end_pos: Int,
    val title: String,
    val word: String
) : Serializable
