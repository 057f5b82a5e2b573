/*
 * Word record in which only prons and word are required; collection_id is mutable and nullable,
 * and new_word_id is typed Any?, so its shape is unchecked.
 */
package com.dratevex.ielts.ui.practice.entity

data class WordInfo(
    val prons: List<Pron>,
    val word: String,
    val egs: List<Eg>?,
    val form: String?,
    val means: List<Mean>?,
    val new_word_id: Any?,
    val origin: String?,
    val spellings: List<String>?,
    val word_added: Boolean?,
    val word_id: Int?,
    val word_set_id: Int?,
    val word_set_nameid: String?,
    val word_set_parent_id: Int?,
    var collection_id:Long?
)

const val ORIGIN: String = "origin"
const val VARIANT: String = "variant"
