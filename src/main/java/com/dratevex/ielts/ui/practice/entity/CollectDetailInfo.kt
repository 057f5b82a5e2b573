/*
 * Wraps a CollectDetail that may be null, so callers must check collection before reading it.
 */
package com.dratevex.ielts.ui.practice.entity

data class CollectDetailInfo(
    val collection: CollectDetail?
)
