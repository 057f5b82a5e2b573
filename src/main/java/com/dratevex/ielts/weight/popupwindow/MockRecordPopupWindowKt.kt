/*
 * Message code that the recording timer posts once the time limit has passed.
 */
@file:JvmName("MockRecordPopupWindowKt")

package com.dratevex.ielts.weight.popupwindow

const val TIME_OVER = 0x22
