/*
 * Nullable avatar URL, display name and nameid values for an AI character.
 */
package com.dratevex.ielts.ui.aichat.entity

data class PushAiCharacter(
    val avatar_url: String?,
    val display_name: String?,
    val nameid: String?
)
