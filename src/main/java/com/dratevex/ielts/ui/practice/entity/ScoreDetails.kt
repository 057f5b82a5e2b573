/*
 * Bundles optional annotation tags, grammar and pronunciation results into one immutable value.
 */
package com.dratevex.ielts.ui.practice.entity

data class ScoreDetails(
    val annotations: List<TagItem>?,
    val grammar: Grammar?,
    val pronunciation: Pronunciation?
)
