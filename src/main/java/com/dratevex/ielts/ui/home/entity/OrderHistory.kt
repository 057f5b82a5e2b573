/*
 * Holds one page of orders, where the list may be null, with its paging info.
 */
package com.dratevex.ielts.ui.home.entity

import com.dratevex.apebase.base.BasePageInfo

/**
 * Status text that marks an order as expired.
 */
const val ORDER_EXPIRED = "expired"
data class OrderHistory(
    val orders: List<Order>?,
    val page_info: BasePageInfo
)
