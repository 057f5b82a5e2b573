/*
 * Holds one pronunciation entry with its dialect, sound and optional sym.
 */
package com.dratevex.ielts.ui.practice.entity

data class Pron(
    val dialect: String,
    val sound: String,
    val sym: String?
)
