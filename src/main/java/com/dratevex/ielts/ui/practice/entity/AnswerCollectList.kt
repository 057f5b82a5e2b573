/*
 * One page of collected entries, pairing BasePageInfo paging data with AnswerCollectInfo items.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class AnswerCollectList(
    val page_info: BasePageInfo,
    val collections: List<AnswerCollectInfo>
)
