/*
 * Serializable user record; only vip_info is mutable and may be null.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.VipInfo
import java.io.Serializable

data class User(
    val image: String, val nickname: String, val uuid: String, var vip_info: VipInfo?
):Serializable
