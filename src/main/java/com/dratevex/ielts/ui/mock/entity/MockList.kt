/*
 * Holds one page of mock exams; the list may be null, but page info is required.
 */
package com.dratevex.ielts.ui.mock.entity

import com.dratevex.apebase.base.BasePageInfo

data class MockList(
    val mock_exam_list: List<MockExam>?,
    val page_info: BasePageInfo
)
