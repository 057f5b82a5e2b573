/*
 * One parsed result message; ls is copied into AsrRecord's finish flag.
 */
package com.dratevex.ielts.utils.record

data class AsrMsg(
    val cn: Cn?,
    val ls: Boolean,
    val seg_id: Int
)
