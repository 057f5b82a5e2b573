/*
 * Describes one exam part: its id, its title and the tasks it contains.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockExamSpecification(
    val mock_exam_part_id: Int,
    val mock_exam_part_title: String,
    val mock_exam_tasks: List<MockExamTask>
)
