/*
 * Wraps exactly one non-null AIMessage; unlike its sibling entities, it is immutable.
 */
package com.dratevex.ielts.ui.aichat.entity

data class SysMessage(
    val message: AIMessage
)
