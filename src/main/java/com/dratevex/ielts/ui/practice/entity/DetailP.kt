/*
 * Immutable, Serializable record pairing a span and target string with a comment, plus nullable
 * score, color and syllables.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class DetailP(
    val beg_pos: Int,
    val color: String?,
    val comment: String,
    val end_pos: Int,
    val score: Double?,
    val syllables: List<Syllable>?,
    val target: String,
    val text_beg_pos: Int,
    val text_end_pos: Int,
    val type: String
) : Serializable
