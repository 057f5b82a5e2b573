/*
 * Data class of three mutable counts and a fixed coupon type; equality compares all four fields.
 */
package com.dratevex.apebase.base

data class AiScoreCoupons(
    var ai_s_count: Int,
    var ai_w_count: Int,
    val coupon_type: String,
    var ai_t_count: Int

)
