/*
 * Wraps a single locale string in an immutable data class.
 */
package com.dratevex.ielts.ui.home.entity

data class Condition(
    val locale: String
)
