/*
 * Links a submission id to an answer and a question, either of which may be null.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Submission(
    val answer: Answer?,
    val mock_exam_submission_id: Long,
    val question: Question?
): Serializable
