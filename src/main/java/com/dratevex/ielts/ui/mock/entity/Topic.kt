/*
 * Names a topic together with its numeric id and question count.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Topic(
    val name: String,
    val question_count: Int,
    val topic_id: Int
): Serializable
