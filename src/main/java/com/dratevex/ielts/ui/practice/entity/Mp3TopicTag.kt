/*
 * Groups filter, part and tag lists plus an untyped sort list; only tag is declared as a mutable
 * ArrayList.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mp3TopicTag(
    val filter: List<Filter>,
    val part: List<TagItem>,
    val sort: List<Any>,
    val tag: ArrayList<TagItem>
)
