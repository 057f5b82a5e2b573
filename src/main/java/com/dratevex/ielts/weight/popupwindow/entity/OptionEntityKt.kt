/*
 * String constants, reachable from Java as static fields of OptionEntityKt.
 */
@file:JvmName("OptionEntityKt")

package com.dratevex.ielts.weight.popupwindow.entity

const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
const val REPORT_OPTION = "REPORT_OPTION"
