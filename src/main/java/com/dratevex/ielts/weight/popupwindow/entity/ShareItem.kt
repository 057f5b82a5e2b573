/*
 * Pairs a drawable resource and a string resource, both shown by ShareUIAdapter, with a share type
 * string.
 */
package com.dratevex.ielts.weight.popupwindow.entity

data class ShareItem(
    val resId: Int,
    val textId: Int,
    val shareType: String
)
