/*
 * Bundles a TopicX and a TopicAddition with a list of string keys.
 */
package com.dratevex.ielts.ui.practice.entity

data class Topic(
    val e_keys: List<String>,
    val topic: TopicX,
    val topic_addition: TopicAddition
)
