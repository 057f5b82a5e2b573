/*
 * Header data with mutable pageMsg and filter; both secondary constructors set filter to false.
 */
package com.dratevex.ielts.ui.practice.entity

data class TopicHeader(
    val pageType: String, var pageMsg: String?, val tagList: ArrayList<TagItem>, var filter: Boolean
) {
    constructor(pageType: String, pageMsg: String, tagList: ArrayList<TagItem>) : this(
        pageType, pageMsg, tagList, false
    )

    /**
     * Omits the message, so pageMsg starts as null.
     */
    constructor(pageType: String, tagList: ArrayList<TagItem>) : this(
        pageType, null, tagList, false
    )
}
