/*
 * Declares the TIME_FULL message code used by ChatRecordPopupWindow's handler.
 */
package com.dratevex.ielts.weight.popupwindow

const val TIME_FULL = 9
