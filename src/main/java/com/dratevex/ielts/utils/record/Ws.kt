/*
 * Pairs a nullable Cw list with two integer fields, wb and we.
 */
package com.dratevex.ielts.utils.record

data class Ws(
    val cw: List<Cw>?,
    val wb: Int,
    val we: Int,
)
