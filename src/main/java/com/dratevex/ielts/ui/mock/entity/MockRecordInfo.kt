/*
 * Holds the state of one record: status, scoring status and a timeout flag; elapsed time and
 * latest task id may be null.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockRecordInfo(
    val elapsed_time: Int?,
    val is_timesup: Boolean,
    val latest_task_id: Int?,
    val mock_exam_id: Long,
    val scoring_status: String,
    val status: String
)
