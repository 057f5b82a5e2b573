/*
 * Wraps one AsrInfo, so the count is read as asr_info.filler_count.
 */
package com.dratevex.ielts.ui.practice.entity

data class AsrParam(
    val asr_info: AsrInfo
)
