/*
 * Holds optional text, null by default, with a mutable selection flag.
 */
package com.dratevex.ielts.weight.popupwindow.entity

data class PointEntity(
    val text: String? = null,
    var isSelected: Boolean = false
)
