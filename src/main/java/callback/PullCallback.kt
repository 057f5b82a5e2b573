/*
 * Receives each item pushed by a message pull, and the failure of that pull by message id.
 */
package callback

import com.dratevex.ielts.ui.aichat.entity.PullMessage

/**
 * AI 消息拉取（SSE）的回调：每条推送一次 onMessage，连接失败时 onError
 */
interface PullCallback {
    fun onMessage(message: PullMessage)

    fun onError(messageId: Long)
}
