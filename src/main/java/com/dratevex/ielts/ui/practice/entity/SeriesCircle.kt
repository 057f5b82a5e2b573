/*
 * One page of SpeakingFusion items with BasePageInfo; a null list is distinct from an empty one.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class SeriesCircle(
    val page_info: BasePageInfo,
    val speaking_fusions: List<SpeakingFusion>?
)
