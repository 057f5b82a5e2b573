/*
 * Holds one share target's title, link and image URL, plus optional text content.
 */
package com.dratevex.ielts.ui.home.entity

data class ShareInfo(
    val content: String?,
    val image_url: String,
    val title: String,
    val url: String
)
