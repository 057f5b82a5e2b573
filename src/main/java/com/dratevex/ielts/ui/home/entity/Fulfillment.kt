/*
 * Pairs a required validity day count with a nullable list of untyped entries.
 */
package com.dratevex.ielts.ui.home.entity

data class Fulfillment(
    val paid_class: List<Any>?,
    val validity_days: Int
)
