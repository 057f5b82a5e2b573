/*
 * Wraps a nullable list of Rule entries, so readers must handle null before iterating.
 */
package com.dratevex.ielts.ui.home.entity

data class ShareRuleInfo(
    val rules: List<Rule>?
)
