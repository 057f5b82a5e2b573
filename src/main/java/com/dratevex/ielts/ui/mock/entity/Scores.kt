/*
 * Groups per-part components with an overall score of the same Component type.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Scores(
    val components: List<Component>,
    val details_version: DetailsVersion,
    val overall: Component
): Serializable
