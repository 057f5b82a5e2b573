/*
 * Wraps a mock exam title with a details list that may be null.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class RecordDetails(
    val details: List<Detail>?,
    val mock_exam_title: String
): Serializable
