/*
 * Wraps a nullable list of Group entries, so callers must check for null first.
 */
package com.dratevex.ielts.ui.home.entity

data class VipProblem(
    val groups: List<Group>?
)
