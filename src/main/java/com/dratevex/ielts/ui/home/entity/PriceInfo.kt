/*
 * Holds a single integer price under the CNY field.
 */
package com.dratevex.ielts.ui.home.entity

data class PriceInfo(
    val CNY: Int
)
