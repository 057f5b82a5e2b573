/*
 * Wraps one speaking record, which may be null, so callers must check speaking first.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mp3Single(
    val speaking: Mp3Speaking?
)
