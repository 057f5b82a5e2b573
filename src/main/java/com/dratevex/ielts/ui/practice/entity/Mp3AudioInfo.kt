/*
 * Holds two nullable lists, speaking_ids and speakings, either of which may be absent.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mp3AudioInfo(
    val speaking_ids: List<Int>?,
    val speakings: List<Mp3Speaking>?
)
