/*
 * Details one order with its product, provider and status; payment may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class OrderInfo(
    val currency: String,
    val id: Int,
    val order_no: String,
    val payment: Payment?,
    val product: ProductOder,
    val provider: String,
    val status: String,
    val total_amount: Int
)
