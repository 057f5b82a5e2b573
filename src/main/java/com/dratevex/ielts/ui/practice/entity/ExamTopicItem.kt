/*
 * Topic entry by name and id, with mutable selection and partType.
 */
package com.dratevex.ielts.ui.practice.entity

data class ExamTopicItem(
    val name: String,
    val topic_id: Int,
    var selected: Boolean = false,
    var partType: String? = null
)
