/*
 * Pairs a nullable list of CollectDetail entries with a required BasePageInfo.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class CollectList(
    val collections: List<CollectDetail>?,
    val page_info: BasePageInfo
)
