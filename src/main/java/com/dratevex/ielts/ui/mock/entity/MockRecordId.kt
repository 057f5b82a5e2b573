/*
 * Wraps a single mock exam record id, stored as a Long.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockRecordId(
    val mock_exam_record_id: Long
)
