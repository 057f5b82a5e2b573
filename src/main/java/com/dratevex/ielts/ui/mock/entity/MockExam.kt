/*
 * Mock exam summary: id and title are required, while the latest-record fields and permission may
 * be null.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockExam(
    val latest_record_id: Long?,
    val latest_record_status: String?,
    val mock_exam_id: Long,
    val mock_exam_title: String,
    val permission: String?
)
