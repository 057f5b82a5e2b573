/*
 * Message code that the deletion popup's timer posts and its handler checks.
 */
@file:JvmName("DeleteAccountPopupWindowKt")

package com.dratevex.ielts.weight.popupwindow

const val MSG_WHAT = 34
