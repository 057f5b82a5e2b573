/*
 * Three nullable tags; writing reuses the Speaking type, as speaking does.
 */
package com.dratevex.ielts.ui.practice.entity

data class TopicTag(
    val speaking: Speaking?,
    val writing: Speaking?,
    val reading: ReadingTag?
)
