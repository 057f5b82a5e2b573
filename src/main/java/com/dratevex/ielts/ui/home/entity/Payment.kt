/*
 * Holds payment data, where the alipay string may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class Payment(
    val alipay: String?
)
