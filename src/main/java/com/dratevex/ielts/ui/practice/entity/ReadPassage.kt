/*
 * Holds a reading passage record marked Serializable; its difficulty and tag entries are typed
 * Any, so callers must check their runtime types before use.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ReadPassage(
    val content: List<Content>?,
    val difficulty: Any,
    val id: Int,
    val introduction: String,
    val passage_id: Int,
    val tags_list: List<Any>,
    val title: String,
    val passage_type_info: QuestionNameInfo?
) : Serializable
