/*
 * Holds a label, a value and a mutable selected flag; ReadingSelectOptionAdapter reads and writes
 * that flag.
 */
package com.dratevex.ielts.weight.popupwindow.entity

import java.io.Serializable

data class SelectOption(
    val label: String,
    val value: String,
    var selected: Boolean = false
) : Serializable
