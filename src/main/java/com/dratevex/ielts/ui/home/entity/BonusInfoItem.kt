/*
 * Holds one bonus record: acceptance and invitation amounts and counts, a total, and the user's
 * id, image and nickname. bonus, the friend fields, way and activated may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class BonusInfoItem(
    val acception_bonus: Int,
    val acception_count: Int,
    val invitation_bonus: Int,
    val invitation_count: Int,
    val bonus: Int?,
    val total_bonus: Int,
    val user_id: Int,
    val user_image_url: String,
    val user_nickname: String,
    val friend_nickname: String?,
    val friend_image_url: String?,
    val way: String?,
    val activated: Boolean?
)
