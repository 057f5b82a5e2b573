/*
 * Wraps an optional pronunciation result, null until set, for scoring messages.
 */
package com.dratevex.ielts.ui.aichat.entity

import com.dratevex.ielts.ui.practice.entity.Pronunciation

data class ScoreDetail(
    var pronunciation: Pronunciation? = null
)
