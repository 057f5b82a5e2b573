/*
 * Holds three strings, two doubles and two ints as an immutable data class.
 */
package com.dratevex.ielts.utils.record

data class Cw(
    val rl: String,
    val sc: Double,
    val w: String,
    val wb: Int,
    val wc: Double,
    val we: Int,
    val wp: String
)
