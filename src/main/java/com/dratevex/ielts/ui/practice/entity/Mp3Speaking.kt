/*
 * Holds one speaking item with its audios, demos, topic and text; the lists, topic name and text
 * may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mp3Speaking(
    val audios: List<Mp3Audio>?,
    val id: Int,
    val part_type: String,
    val speaking_demos: List<SpeakingDemo>?,
    val speaking_topic_id: Int,
    val speaking_topic_name: String?,
    val text: String?
)
