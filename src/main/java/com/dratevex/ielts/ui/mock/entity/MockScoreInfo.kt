/*
 * Holds a mock exam's scoring summary; scoring_details may be null, so check it before reading
 * scores.
 */
package com.dratevex.ielts.ui.mock.entity

data class MockScoreInfo(
    val category: String,
    val is_vip: Boolean,
    val last_submission_at: Long,
    val mock_exam_title: String,
    val scoring_details: ScoringDetails?,
    val scoring_status: String
)
