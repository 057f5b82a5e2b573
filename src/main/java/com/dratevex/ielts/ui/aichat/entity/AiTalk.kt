package com.dratevex.ielts.ui.aichat.entity

import com.dratevex.apebase.base.AppInfo

/**
 * 与一个 AI 伙伴的对话：伙伴资料、最后一条消息、未读条数
 */
data class AiTalk(
    val ai_character: AppInfo.AICharacter,
    val lastest_message: LastestMessage,
    val unread_message_count: Int
)
