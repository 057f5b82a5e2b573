/*
 * Wraps a list of AiTalk entries in a single ai_talks property.
 */
package com.dratevex.ielts.ui.aichat.entity

data class AICurrents(val ai_talks: List<AiTalk>)
