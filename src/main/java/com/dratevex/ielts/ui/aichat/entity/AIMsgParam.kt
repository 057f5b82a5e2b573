package com.dratevex.ielts.ui.aichat.entity

/**
 * pull 请求要拉取的一项内容，type 为 PullMessage 的 type（reply_message、optimized、speaking_score）
 */
data class AIMsgParam(val type: String)
