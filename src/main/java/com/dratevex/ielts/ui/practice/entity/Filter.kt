/*
 * Keyed, labeled filter group of TagItem choices; canCancel defaults true.
 */
package com.dratevex.ielts.ui.practice.entity

data class Filter(
    val items: List<TagItem>,
    val key: String,
    val label: String,
    val part:String? = null,//默认空
    var canCancel:Boolean = true
)
