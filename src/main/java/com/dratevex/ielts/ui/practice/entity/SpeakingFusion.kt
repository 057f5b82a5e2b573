/*
 * Speaking entry bundling its circle questions, optional user, status and a mutable open flag
 * defaulting to false.
 */
package com.dratevex.ielts.ui.practice.entity

data class SpeakingFusion(
    val content: String,
    val id: Int,
    val questions: List<CircleQuestion>,
    val title: String,
    val updated_at: String,
    val user: User?,
    var open: Boolean = false,
    val status: String
)
