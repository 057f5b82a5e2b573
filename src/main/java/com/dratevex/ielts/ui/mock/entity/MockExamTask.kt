/*
 * Describes one task: a Data item with its id, model, sequence and a flag for whether it needs
 * submission.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockExamTask(
    val item: Data,
    val mock_exam_task_id: Int,
    val model: String,
    val need_submission: Boolean,
    val sequence: Int
)
