/*
 * Pairs a topic id with its name, and is Serializable for Java serialization.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class SpeakingTopicInfo(
    val topic_id: Int,
    val name: String
) : Serializable
