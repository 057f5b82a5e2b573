/*
 * Holds one page of exam records; the list may be null, but page info is required.
 */
package com.dratevex.ielts.ui.mock.entity

import com.dratevex.apebase.base.BasePageInfo

data class MockRecord(
    val mock_exam_record_list: List<MockExamRecord>?,
    val page_info: BasePageInfo
)
