/*
 * Mutable holder of sentence text; collection_id defaults to null when omitted.
 */
package com.dratevex.ielts.ui.practice.entity

data class SentenceInfo(
    var sentence: String,
    var sentences: String?,
    var collection_id: Long? = null,
)
