/*
 * Holds a labelled value, optional filter groups and a tag list that can be replaced or set to
 * null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.util.ArrayList

data class ReadItem(
    val filters: List<ReadFilter>?,
    val label: String,
    var tag: ArrayList<TagItem>?,
    val value: String
)
