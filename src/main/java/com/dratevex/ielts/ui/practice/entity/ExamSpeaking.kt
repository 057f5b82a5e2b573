/*
 * Holds nullable part and tag lists of ExamTag, without implementing Serializable.
 */
package com.dratevex.ielts.ui.practice.entity

data class ExamSpeaking(
    val part: ArrayList<ExamTag>?,
    val tag: ArrayList<ExamTag>?
) {
}
