/*
 * Holds bonus totals, acception and invitation counts, remaining hours, and a nullable detail list
 * with its paging info.
 */
package com.dratevex.ielts.ui.home.entity

import com.dratevex.apebase.base.BasePageInfo

data class BonusInfo(
    val acception_bonus: Int,
    val acception_count: Int,
    val detail: List<BonusInfoItem>?,
    val invitation_bonus: Int,
    val invitation_count: Int,
    val page_info: BasePageInfo,
    val remaining_hours: Int,
    val total_bonus: Int
)
