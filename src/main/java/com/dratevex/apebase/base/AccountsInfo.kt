/*
 * Mutable class recording one stored account, its VIP state, update time and last-login flag.
 */
package com.dratevex.apebase.base

class AccountsInfo(
    var account: String?,
    var isVip: Boolean,
    var updateTime: Long,
    val isWechat: Boolean,
    var isLast: Boolean    // 记录上次登录
)
