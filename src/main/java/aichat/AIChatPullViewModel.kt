/*
 * Manages server-sent-event streams that deliver pulled chat content, one stream per message id,
 * all held in the sources map. startPull builds a GET request from the stored pull URL plus query
 * parameters, opens the stream through the shared OpenIdManager client, and registers it under the
 * message id. Each event's JSON is parsed into a PullMessage and handed to the caller's
 * PullCallback. On close or failure the entry is removed on the main thread, which frees a slot
 * for canOpenMore and lets the id be pulled again.
 */
package aichat

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.OpenIdManager
import com.dratevex.apebase.base.User
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.aichat.entity.AIMsgParam
import com.dratevex.ielts.ui.aichat.entity.PullMessage
import com.dratevex.ielts.utils.SystemUtils
import com.google.gson.Gson
import com.umeng.commonsdk.utils.UMUtils
import callback.PullCallback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class AIChatPullViewModel : ViewModel() {

    /**
     * Read once when the view model is created; its token goes into every pull URL built later.
     */
    private var user: User? = SPUtils.getUserInfo(Utils.context)
    /**
     * Message id to open stream; startPull adds entries, and cancel and cancelAll remove them.
     */
    private val sources = mutableMapOf<Long, EventSource>()
    private val main = Handler(Looper.getMainLooper())

    private var gson: Gson? = Gson()

    /**
     * Caps how many streams are open at once; with retryCount 3 and two open streams this is true,
     * with three it is false.
     */
    fun canOpenMore(): Boolean = sources.size < ApiHelper.retryCount

    fun isOpen(id: Long): Boolean = sources.containsKey(id)

    /**
     * An unknown id is a no-op, since both the safe call and remove ignore missing keys.
     */
    fun cancel(id: Long) {
        sources[id]?.cancel()
        sources.remove(id)
    }

    fun startPull(
        messageId: Long,
        msgType: String,
        entities: List<AIMsgParam>,
        callback: PullCallback?
    ) {
        // A second call for an id that is still open returns here, so no second stream opens and
        // the new callback is never used.
        if (sources.containsKey(messageId)) {
            return
        }
        // The pull URL (ApiHelper.signingKey) is set by AIChatViewModel.fetchSetupInfo, so that
        // must succeed first; toHttpUrl throws on a malformed URL.
        val builder = ApiHelper.signingKey.toHttpUrl().newBuilder()
            .addQueryParameter("token", user?.token)
            .addQueryParameter("locale", "zh-CN")
            .addQueryParameter(
                "device_type", "and-" + SystemUtils.getVersionName(Utils.context) + "-" + UMUtils.getChannel(Utils.context) + "-" + SystemUtils.getSystemModel() + "-" + SystemUtils.getSystemVersion()
            )
            .addQueryParameter(
                "message_type", if (msgType == "character") msgType else "question"
            )
            .addQueryParameter("message_id", messageId.toString())
            .addQueryParameter("entities", gson?.toJson(entities))
        // The query carries the token, a fixed locale, a dash-joined device string, message_type
        // (any value other than "character", such as "story", is sent as "question"), the id, and
        // the entities list serialized as one JSON string.
        val url = builder.build()

        val request = Request.Builder().url(url).build()
        // The !! below throws if the holder has no client yet.
        val client = OpenIdManager.Holder.getInstance().client
        // OkHttp's factory starts the call as soon as the source is created, and the listener
        // methods run on OkHttp threads rather than the main thread.
        val source = EventSources.createFactory(client!!).newEventSource(
            request,
            object : EventSourceListener() {
                override fun onClosed(eventSource: EventSource) {
                    super.onClosed(eventSource)
                    if (ApiHelper.isDevBuild) {
                        Log.e("TAG", "onClosed:")
                    }
                    // Removing the entry frees a slot for canOpenMore and lets the same id be
                    // pulled again; on the main thread, so it follows the registration below.
                    main.post { cancel(messageId) }
                }

                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    super.onEvent(eventSource, id, type, data)
                    if (ApiHelper.isDevBuild) {
                        Log.e("TAG", "onEvent: $data")
                    }
                    try {
                        // Each event is parsed on its own, so a malformed payload is caught below
                        // and the stream keeps running; onMessage runs on the delivering thread,
                        // not the main one.
                        val message = gson?.fromJson(data, PullMessage::class.java)
                        if (message != null) {
                            callback?.onMessage(message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?
                ) {
                    super.onFailure(eventSource, t, response)
                    if (ApiHelper.isDevBuild) {
                        Log.e("TAG", "onFailure:" + t?.printStackTrace())
                    }
                    // The entry is removed before onError, so the callback can restart a pull for
                    // the same id; on the main thread, so a stream that fails at once is not
                    // registered after its removal.
                    main.post {
                        cancel(messageId)
                        callback?.onError(messageId)
                    }
                }

                override fun onOpen(eventSource: EventSource, response: Response) {
                    super.onOpen(eventSource, response)
                }
            })
        // The source is registered only after newEventSource returns; the removals posted by
        // onClosed and onFailure run later on the main thread.
        sources[messageId] = source
    }

    /**
     * After clearing, cancel calls posted by streams that close later find no entry and do
     * nothing.
     */
    fun cancelAll() {
        sources.forEach { entry ->
            entry.value?.cancel()
        }
        sources.clear()
    }
}
