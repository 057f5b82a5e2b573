/*
 * Mutable pair of an id and optimized text, both defaulting to null.
 */
package com.dratevex.ielts.ui.aichat.entity

data class OptimizedScore(
    var pullId: String? = null,
    var optimized_text: String? = null
)
