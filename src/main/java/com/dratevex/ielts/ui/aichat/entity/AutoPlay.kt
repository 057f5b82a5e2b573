package com.dratevex.ielts.ui.aichat.entity

/**
 * 进入聊天时自动播放的最后一条消息
 */
data class AutoPlay(val audio_url: String?, val id: Long?)
