/*
 * Wraps a nullable list of chat messages, so callers must handle null.
 */
package com.dratevex.ielts.ui.aichat.entity

data class AIMessages(val messages: ArrayList<AIMessage>?)
