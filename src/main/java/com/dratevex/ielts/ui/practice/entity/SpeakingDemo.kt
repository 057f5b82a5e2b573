/*
 * Holds a speaking demo's id with optional text and an optional list of audio clips.
 */
package com.dratevex.ielts.ui.practice.entity

data class SpeakingDemo(
    val audios: List<Mp3Audio>?,
    val speaking_demo_id: Int,
    val text: String?
)
