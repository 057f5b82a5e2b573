package com.dratevex.ielts.ui.aichat.entity

/**
 * 发送消息的结果：id 为用户消息，reply_id 为 AI 回复（其内容随后经 pull 流式返回）。
 * uuid、audio 由客户端填写，用来对应本地待发送的消息；发送失败时只带 uuid。
 */
data class CreateMsg(
    val id: Long? = null,
    val reply_id: Long? = null,
    val session_id: Long? = null,
    val timestamp: Long? = null,
    var uuid: String? = null,
    var audio: Boolean = false
)
