/*
 * Wraps a single non-null filler_count integer in a read-only data class.
 */
package com.dratevex.ielts.ui.practice.entity

data class AsrInfo(
    val filler_count: Int
)
