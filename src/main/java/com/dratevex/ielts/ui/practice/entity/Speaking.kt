/*
 * Groups filter, part, sort and tag lists; sort holds untyped values and tag is a mutable
 * ArrayList.
 */
package com.dratevex.ielts.ui.practice.entity

data class Speaking(
    val filter: List<Filter>,
    val part: List<TagItem>,
    val sort: List<Any>,
    val tag: ArrayList<TagItem>
)
