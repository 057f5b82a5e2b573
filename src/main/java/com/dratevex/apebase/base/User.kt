/*
 * Data class for a user whose token and login flag can change, with nullable VIP and coupon
 * details.
 */
package com.dratevex.apebase.base

data class User(
    var image: String,
    var nickname: String,
    var phone: String,
    val uuid: String,
    var token: String,
    var isLogin: Boolean,
    var vip_info: VipInfo?,
    var ai_score_coupons: AiScoreCoupons?
)
