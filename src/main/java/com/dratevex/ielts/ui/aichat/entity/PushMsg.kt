/*
 * Declares one string constant, AI_TALK_MESSAGE, and no types or functions.
 */
package com.dratevex.ielts.ui.aichat.entity

const val AI_TALK_MESSAGE = "ai_talk_message"
