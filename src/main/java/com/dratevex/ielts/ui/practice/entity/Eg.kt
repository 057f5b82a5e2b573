/*
 * Wraps a single non-null String, e, in a data class.
 */
package com.dratevex.ielts.ui.practice.entity

data class Eg(
    val e: String
)
