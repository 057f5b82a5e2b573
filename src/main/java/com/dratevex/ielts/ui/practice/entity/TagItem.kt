/*
 * Describes a selectable tag that can nest more TagItem filters, and selected and visiblePosition
 * are var so they can change after creation.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class TagItem(
    val key: String,
    val label: String,
    val color: String?,
    val value: String?,
    var selected :Boolean,
    val filters: List<TagItem>?,
    val showFilter: Boolean?,
    var visiblePosition :Int = 0
) : Serializable{
    /**
     * The secondary constructors set any fields they leave out to null, showFilter to false and
     * visiblePosition to 0.
     */
    constructor(key: String,label: String,selected :Boolean):this(key,label,null,null,selected,null,false,0)

    constructor(key: String,label: String,color: String?,selected :Boolean):this(key,label,color,null,selected,null,false,0)

    /**
     * This constructor takes a non-null filters list and leaves color null.
     */
    constructor(key: String,label: String,selected :Boolean,filters: List<TagItem>,showFilter: Boolean?):this(key,label,null,null,selected,filters,showFilter,0)
    constructor(key: String,label: String,color: String?,selected :Boolean,filters: List<TagItem>?,showFilter: Boolean?):this(key,label,color,null,selected,filters,showFilter,0)
}
