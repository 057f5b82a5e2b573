/*
 * Declares the Retrofit POST endpoints for AI-partner chat: listing talks, creating, fetching and
 * retrying messages, system messages and complaints. Each sends the caller's map as the request
 * body and returns an RxJava Observable of BaseEntity with the typed payload.
 * @JvmSuppressWildcards keeps the map parameter free of the wildcard type that Retrofit rejects.
 */
package api

import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.aichat.entity.AICurrents
import com.dratevex.ielts.ui.aichat.entity.AIMessages
import com.dratevex.ielts.ui.aichat.entity.CreateMsg
import com.dratevex.ielts.ui.aichat.entity.RetryScore
import com.dratevex.ielts.ui.aichat.entity.SysMessage
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * AI 伙伴聊天接口，请求参数以 JSON 请求体发送
 */
interface ChatApiManager {
    @POST("chat/talks")
    fun getCurrentTalks(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AICurrents>>

    @POST("chat/messages/create")
    fun createMessage(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CreateMsg>>

    @POST("chat/messages")
    fun fetchMessages(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AIMessages>>

    @POST("chat/messages/retry")
    fun postRetryScore(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<RetryScore>>

    @POST("chat/messages/system")
    fun postSysMessage(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SysMessage>>

    /**
     * This is the only path here outside chat/, and the only endpoint here with an untyped Any
     * payload.
     */
    @POST("complaints")
    fun postComplaint(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>
}
