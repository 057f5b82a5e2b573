/*
 * String constants for the tag, type, op and content_type fields of PullMessage, which holds one
 * pulled chunk; only id, message_id and type are non-nullable.
 */
package com.dratevex.ielts.ui.aichat.entity

const val TAG_START = "[START]"
const val TAG_DONE = "[DONE]"
const val TAG_FINISH = "[FINISHED]"
const val TAG_FAIL = "[FAIL]"

const val TYPE_REPLY_MESSAGE = "reply_message"
const val TYPE_MESSAGE_AUDIO = "message_audio"
const val TYPE_OPTIMIZED = "optimized"
const val TYPE_SPEAKING_SCORE = "speaking_score"

/**
 * Candidate values for op; the field is a plain nullable String, so nothing restricts it to these.
 */
const val OP_REPLACE = "replace"
const val OP_APPEND = "append"

const val CONTENT_TYPE_STRING = "string"
const val CONTENT_TYPE_JSON = "json"
const val CONTENT_TYPE_AUDIO_URL = "audio_url"
const val CONTENT_TYPE_AUDIO_PART = "audio_part"

data class PullMessage(
    val content: String?,
    val content_type: String?,
    val id: String,
    val message_id: String,
    val op: String?,
    val type: String,
    val tag: String?,
    var object_class: String? = null,
    var object_id: Long? = null
)
