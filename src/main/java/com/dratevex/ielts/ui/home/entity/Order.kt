/*
 * Describes one past order; its status may be null and its amount is an integer.
 */
package com.dratevex.ielts.ui.home.entity

data class Order(
    val currency_symbol: String,
    val expiry_date: String,
    val product_name: String,
    val status: String?,
    val total_amount: Int
)
