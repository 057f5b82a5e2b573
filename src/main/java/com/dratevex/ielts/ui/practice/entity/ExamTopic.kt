/*
 * Wraps a nullable list of SpeakingTopic, so null and empty differ.
 */
package com.dratevex.ielts.ui.practice.entity

data class ExamTopic (
    val speaking_topics:List<SpeakingTopic>?
)
