/*
 * Wraps a single non-null list of Animation items.
 */
package com.dratevex.ielts.ui.mock.entity

data class Speaking(
    val animation: List<Animation>
)
