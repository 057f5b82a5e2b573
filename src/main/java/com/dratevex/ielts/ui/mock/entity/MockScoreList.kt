/*
 * Pairs paging info with record details, which can be null.
 */
package com.dratevex.ielts.ui.mock.entity

import com.dratevex.apebase.base.BasePageInfo

data class MockScoreList(
    val page_info: BasePageInfo,
    val record_details: RecordDetails?
)
