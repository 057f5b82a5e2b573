/*
 * Carries an overall score and an optional maximum score that may be null.
 */
package com.dratevex.ielts.ui.mock.entity

data class ScoringDetails(
    val overall_score: Double,
    val max_score: Double?
)
