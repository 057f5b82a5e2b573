/*
 * Bundles a topic, its practice addition and a list of string keys.
 */
package com.dratevex.ielts.ui.practice.entity

data class QuestionListEntity(
    val e_keys: List<String>,
    val topic: QuestionTopic,
    val topic_addition: QuestionTopicAddition
)
