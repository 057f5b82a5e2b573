/*
 * Starts the AI-partner chat requests. Each method builds an Observable from the matching
 * ChatApiManager endpoint with the caller's map unchanged, then passes it and the subscriber to
 * executor.toSubscribe. Results reach the caller only through the subscriber. AiTalkViewModel and
 * AIChatFragment both call getCurrentTalks, each through its own lazily created ChatApi.
 */
package api

import com.dratevex.apebase.api.ServiceCache
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.aichat.entity.AICurrents
import com.dratevex.ielts.ui.aichat.entity.AIMessages
import com.dratevex.ielts.ui.aichat.entity.CreateMsg
import com.dratevex.ielts.ui.aichat.entity.RetryScore
import com.dratevex.ielts.ui.aichat.entity.SysMessage

/**
 * AI 伙伴聊天请求：每个方法把调用方的参数原样交给 ChatApiManager，结果通过 subscriber 返回
 */
class ChatApi : ServiceCache() {
    /**
     * Fetched from ServiceCache under the key "chat" on every access. This is a different key from
     * the "api_service" key that ApiService uses.
     */
    private val chatApi: ChatApiManager
        get() = getService("chat", ChatApiManager::class.java) as ChatApiManager

    fun getCurrentTalks(subscriber: BaseSubscriber<BaseEntity<AICurrents>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.getCurrentTalks(map), subscriber)
    }

    fun createMessage(subscriber: BaseSubscriber<BaseEntity<CreateMsg>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.createMessage(map), subscriber)
    }

    fun fetchMessages(subscriber: BaseSubscriber<BaseEntity<AIMessages>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.fetchMessages(map), subscriber)
    }

    fun postRetryScore(subscriber: BaseSubscriber<BaseEntity<RetryScore>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.postRetryScore(map), subscriber)
    }

    fun postSysMessage(subscriber: BaseSubscriber<BaseEntity<SysMessage>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.postSysMessage(map), subscriber)
    }

    /**
     * The subscriber receives BaseEntity<Any>, so only the envelope of a complaint reply is typed.
     */
    fun postComplaint(subscriber: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(chatApi.postComplaint(map), subscriber)
    }
}
