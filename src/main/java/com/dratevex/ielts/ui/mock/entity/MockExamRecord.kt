/*
 * Describes one mock exam record: its ids, title, status, last submission time and a permission
 * that may be null.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockExamRecord(
    val last_submission_at: Long,
    val mock_exam_id: Long,
    val mock_exam_record_id: Long,
    val mock_exam_title: String,
    val status: String,
    val permission: String?
)
