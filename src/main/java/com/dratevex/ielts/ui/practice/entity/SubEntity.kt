/*
 * Groups Sub entries under a title, and the list of entries may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class SubEntity(
    val sub_list: List<Sub>?,
    val title: String
)
