package com.dratevex.ielts.ui.home.entity

import com.dratevex.apebase.base.BasePageInfo

/**
*商品
*/
data class VipProduct(
    val page_info: BasePageInfo,
    val products: List<Product>?
)
