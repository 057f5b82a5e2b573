/*
 * On each timer tick, posts message 1 to the chat page's playerHandler, which then handles it on
 * its own thread.
 */
package com.dratevex.ielts.ui.aichat.view.activity

import java.util.TimerTask

/**
 * 定时任务
 *
 * 作用：
 * - 每次执行时向页面的 Handler 发送消息 1。
 */
internal class MessagePollTask(private val activity: AIChatActivity) : TimerTask() {
    override fun run() {
        activity.playerHandler.sendEmptyMessage(1)
    }
}
