/*
 * Holds collection state; only wordId is mutable, and it defaults to null.
 */
package com.dratevex.ielts.ui.practice.entity

const val COLLECT_SENTENCE = "phrase"
const val COLLECT_WORD = "word"

data class CollectInfo(
    val collection_id: Long?,
    val collected: Boolean?, var wordId: Int? = null
)
