/*
 * Groups an optional answer, question and speaking fusion with an is_vip flag; any of the three
 * may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesAnswerDetail(
    val answer: SeriesAnswer?,
    val is_vip: Boolean,
    val question: SeriesQuestion?,
    val speaking_fusion: SpeakingFusion?
)
