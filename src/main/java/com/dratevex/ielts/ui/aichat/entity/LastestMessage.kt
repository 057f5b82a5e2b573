/*
 * Data holder for a single nullable text value, nothing else.
 */
package com.dratevex.ielts.ui.aichat.entity

data class LastestMessage(
    val text: String?
)
