/*
 * Declares three string constants, and JvmName sets the Java facade class name to FreeVipInfoKt.
 */
@file:JvmName("FreeVipInfoKt")

package com.dratevex.ielts.ui.home.entity

const val SHARING = "sharing"
const val DISABLE = "disable"
const val VIP_FREE = "vip_free"
