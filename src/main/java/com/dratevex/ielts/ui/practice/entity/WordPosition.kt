/*
 * Mutable span from startP to endP with optional color, content, num, nestNum and image; color
 * defaults to 0, the rest to null.
 */
package com.dratevex.ielts.ui.practice.entity

data class WordPosition(
    var startP: Int,
    var endP: Int,
    var color: Int? = 0,
    var content: String? = null,
    var num: String? = null,
    var nestNum: String? = null,
    var image: Int? = null
)
