/*
 * Immutable VIP status; it is Serializable, and remaining_days may be null.
 */
package com.dratevex.apebase.base

import java.io.Serializable

data class VipInfo(
    val free_trial: Boolean,
    val is_vip: Boolean,
    val remaining_days: Int?,
    val status: String
) : Serializable
