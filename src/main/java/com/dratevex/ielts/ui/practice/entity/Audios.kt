/*
 * Same label and url shape as Audio but a separate type, so an Audios never equals an Audio.
 */
package com.dratevex.ielts.ui.practice.entity

data class Audios(
    val label: String,
    val url: String
)
