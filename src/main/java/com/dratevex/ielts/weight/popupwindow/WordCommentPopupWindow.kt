package com.dratevex.ielts.weight.popupwindow

/**
 * Package-level constant, 0x0010 = 16.
 */
const val WHAT_MSG = 0x0010
