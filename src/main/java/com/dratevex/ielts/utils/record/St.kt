/*
 * Holds two strings, a nullable Rt list and a type string.
 */
package com.dratevex.ielts.utils.record

data class St(
    val bg: String,
    val ed: String,
    val rt: List<Rt>?,
    val type: String
)
