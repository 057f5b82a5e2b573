/*
 * Serializable topic reference with mutable part type, topic id and name.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class NewTopic(
    var partType: String,
    var topic_id: Int,
    var name: String
) : Serializable
