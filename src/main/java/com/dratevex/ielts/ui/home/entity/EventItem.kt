/*
 * Groups one item's strings, an id and a type. All nine fields are nullable, so each must be
 * checked before use.
 */
package com.dratevex.ielts.ui.home.entity

data class EventItem(
    val image_url: String?,
    val ads_txt: String?,
    val ads_url: String?,
    val img_url: String?,
    val item_id: Int?,
    val item_type: String?,
    val title: String?,
    val web_url: String?,
    val link_url: String?
)
