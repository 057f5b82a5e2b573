/*
 * Wraps one non-null ExamRecall value; the field cannot be absent.
 */
package com.dratevex.ielts.ui.practice.entity

data class SPDetail(
    val exam_recall: ExamRecall,
)
