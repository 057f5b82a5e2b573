/*
 * Immutable data class holding one product's listing: its category, currency symbols, prices both
 * as Double and as preformatted description strings, two Fulfillment values, price info and
 * untyped tags.
 */
package com.dratevex.ielts.ui.home.entity

data class Product(
    val category: String,
    val currency: String,
    val currency_symbol: String,
    val currency_symbol_without_text: String,
    val description: String,
    val format_fulfillment: Fulfillment,
    val fulfillment: Fulfillment,
    val id: Int,
    val label: String,
    val original_price: Double,
    val original_price_desc: String,
    val price: Double,
    val price_desc: String,
    val price_info: PriceInfo,
    val sequence: Int,
    val status: String,
    val tags: List<Any>,
    val unique_name: String
)
