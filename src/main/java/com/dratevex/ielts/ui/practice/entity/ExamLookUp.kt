/*
 * Wraps a nullable DraftExamRecalls, so readers must handle its absence.
 */
package com.dratevex.ielts.ui.practice.entity

data class ExamLookUp(
    val draft_exam_recalls: DraftExamRecalls?
)
