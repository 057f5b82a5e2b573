/*
 * Mutable Serializable record where callers must pass topicId, tag and partType, while the other
 * four properties default to null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Mp3SaveInfo(
    var topicId: Int?,
    var speakingId: Int? = null,
    var tag: String?,
    var filter: String? = null,
    var partType: String?,
    var topicTitle: String? = null,
    var speakingTitle: String? = null,
) : Serializable
