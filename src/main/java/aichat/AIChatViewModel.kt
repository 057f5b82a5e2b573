/*
 * Drives the AI chat screen by calling chat REST endpoints through BaseSubscriber and publishing
 * each result or failure to LiveData. fetchSetupInfo must succeed first, because it stores app
 * info and sets ApiHelper.signingKey, the pull URL that AIChatPullViewModel uses. loadHistory
 * pages backward through a cursor kept in lastMessageId. processMessages reverses each batch and
 * sets its display fields, carrying session and auto-play state from one call to the next.
 * sendMessage, retryScore and sendSysMessage echo request values onto their results so observers
 * can tell which request a result belongs to.
 */
package aichat

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.aichat.entity.AIMessage
import com.dratevex.ielts.ui.aichat.entity.AIMessages
import com.dratevex.ielts.ui.aichat.entity.AutoPlay
import com.dratevex.ielts.ui.aichat.entity.CreateMsg
import com.dratevex.ielts.ui.aichat.entity.RetryScore
import com.dratevex.ielts.ui.aichat.entity.SysMessage
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import api.ChatApi
import api.ApiService

class AIChatViewModel : ViewModel() {

    private val api by lazy { ChatApi() }
    /**
     * Loaded from preferences at construction; fetchSetupInfo fills it in, creating it first if
     * nothing was stored.
     */
    private var appInfo: AppInfo? = SPUtils.getApeInfo(Utils.context)
    val setupInfoLiveData = MutableLiveData<SetupInfo>()
    val messagesLiveData = MutableLiveData<ArrayList<AIMessage>>()
    val createMsgLiveData = MutableLiveData<CreateMsg>()
    private val aiMessageLiveData = MutableLiveData<AIMessage>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val retryScoreLiveData = MutableLiveData<RetryScore>()
    val autoPlayLiveData = MutableLiveData<AutoPlay>()

    /**
     * On success it copies the app id and upload settings, saves appInfo as JSON under "app_key"
     * in "other_file", and posts the data; on error it posts null, so observers must handle null.
     */
    fun fetchSetupInfo() {
        BaseSubscriber.closeCurrentLoadingDialog()
        val apiService = ApiService()
        apiService.getSetup(
            BaseSubscriber(Utils.context, { t ->
                if (appInfo == null) {
                    appInfo = AppInfo()
                }
                val maps: HashMap<String, String> = HashMap()
                appInfo?.appId = t.data.app_id
                appInfo?.region = t.data.uploader.region
                appInfo?.bucket = t.data.uploader.bucket
                appInfo?.path = t.data.uploader.path
                appInfo?.m = t.data.uploader.m
                appInfo?.type = t.data.uploader.type
                // If talk_message or pull_url is missing, the safe calls leave signingKey null and
                // later pulls cannot build a URL.
                ApiHelper.signingKey = t.data?.talk_message?.pull_url
                maps["app_key"] = Gson().toJson(appInfo)
                SPUtils.saveDatas(Utils.context, "other_file", 0, maps)
                setupInfoLiveData.postValue(t.data)
            }, {
                setupInfoLiveData.postValue(null)
            }),
            ParamUtils.convertParam(null)
        )
    }

    /**
     * Set by the first batch processed and never reset, so at most one message per view model
     * auto-plays.
     */
    private var autoPlayed = false
    /**
     * Kept across calls, so the first message of a new batch is compared with the last message of
     * the batch before it.
     */
    private var lastSessionId: Long? = null
    private var lastTimestamp: Long? = null
    private var lastMessageId: Long? = null
    /**
     * Null or empty input returns null, which loadHistory then posts, so observers see null both
     * for an empty page and for an error.
     */
    private fun processMessages(list: ArrayList<AIMessage>?, isSession: Boolean = true): ArrayList<AIMessage>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        // Reversing the input order: [c, b, a] becomes [a, b, c].
        val ml: List<AIMessage> = list.reversed()
        ml.withIndex().let { iv ->
            var timestamp: Long? = null
            for ((i, m) in iv) {
                // The time label appears only when the gap from the previous item exceeds 300000
                // ms. For timestamps 0, 200000 and 600000 this gives no label, no label (gap
                // 200000) and a label (gap 400000). The first item and any item next to a null
                // timestamp get no label.
                if (timestamp == null || m.timestamp == null || (m.timestamp!! - timestamp) <= 1000 * 60 * 5) {
                    m.showTime = null
                } else {
                    m.showTime = DateUtils.timeToDay(m.timestamp!!)
                }
                timestamp = m.timestamp

                if (isSession) {
                    // The new-session marker is set when session_id differs from the previous
                    // processed message; the very first message gets false because lastSessionId
                    // is still null.
                    m.showNewMsg = lastSessionId?.let { it != m.session_id } ?: false
                    lastSessionId = m.session_id
                } else {
                    // Single system messages overwrite the day label with an hour:minute string
                    // and are always marked new.
                    m.showTime = m.timestamp?.let {
                        DateUtils.timeStampToDateStr(
                            it,
                            DateUtils.FORMAT_H_M
                        )
                    }
                    m.showNewMsg = true
                }

                // After the reversal, the last index holds the first element of the input list.
                if (!autoPlayed && i == ml.size - 1) {
                    autoPlayed = true
                    // auto-play the last message once
                    if (m.showNewMsg && m.audio_url != null) {
                        m.playing = true
                        autoPlayLiveData.value = AutoPlay(m.audio_url, m.id)
                    }
                }
            }
        }
        // For history pages, the id of the first item becomes before_id for the next loadHistory page.
        if (isSession) {
            // Index 0 is the last element of the input list, which is where the next page's cursor
            // comes from.
            lastTimestamp = ml[0].timestamp
            lastMessageId = ml[0].id
        }
        val al = ArrayList<AIMessage>()
        ml.forEach {
            al.add(it)
        }
        return al
    }

    fun sendMessage(
        character: String?,
        content: String?,
        messageType: String?,
        audioUrl: String? = null,
        uuid: String? = null,
        generateAudio: Boolean = true
    ) {
        // Returns without posting anything, so an observer waiting on createMsgLiveData gets no
        // update.
        if (TextUtils.isEmpty(character) || TextUtils.isEmpty(messageType)) {
            return
        }
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["character"] = character
        // Empty content and audio_url are left out of the request, while generate_audio is always
        // sent (true by default).
        if (!TextUtils.isEmpty(content)) {
            map["content"] = content
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            map["audio_url"] = audioUrl
        }
        map["message_type"] = messageType
        map["generate_audio"] = generateAudio

        BaseSubscriber.closeCurrentLoadingDialog()
        api.createMessage(
            BaseSubscriber(Utils.context, { t ->
                t.data?.let {
                    // Echoing uuid lets observers match the reply to its request; on error a
                    // CreateMsg carrying only that uuid is posted instead.
                    it.uuid = uuid
                    it.audio = !TextUtils.isEmpty(audioUrl)
                    createMsgLiveData.value = it
                }
            }, {
                createMsgLiveData.value = CreateMsg(uuid = uuid)
            }),
            ParamUtils.convertParam(map)
        )
    }

    fun loadHistory(character: String?) {
        if (TextUtils.isEmpty(character)) {
            return
        }
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["character"] = character
        // The first call has no before_id because lastMessageId is still null; later calls page
        // back from the cursor that processMessages set.
        map["batch_size"] = 20
        lastMessageId?.let {
            map["before_id"] = it
        }
        api.fetchMessages(
            BaseSubscriber<BaseEntity<AIMessages>>(Utils.context, { t ->
                t.data?.let { response ->
                    messagesLiveData.value = processMessages(response.messages)
                }
            }, {
                messagesLiveData.value = null
            }),
            ParamUtils.convertParam(map)
        )
    }

    /**
     * Success copies msgId, scoreType and pullId onto the result; failure posts a RetryScore built
     * from the same values with "failed" as its third argument.
     */
    fun retryScore(msgId: Long, scoreType: String, msgType: String, pullId: String? = null) {
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["message_id"] = msgId
        map["message_type"] = msgType
        map["score_type"] = scoreType
        api.postRetryScore(
            BaseSubscriber<BaseEntity<RetryScore>>(Utils.context, { t ->
                t.data?.let {
                    it.msgId = msgId
                    it.scoreType = scoreType
                    it.pullId = pullId
                    retryScoreLiveData.value = it
                }
            }, {
                retryScoreLiveData.value = RetryScore(msgId, scoreType, "failed", pullId)
            }),
            ParamUtils.convertParam(map)
        )
    }

    /**
     * A null speakingId, or one below 0, is left out of the request, and then a successful reply
     * posts no message. Success sets loadingLiveData to true and failure sets it to false.
     */
    @SuppressLint("CheckResult")
    fun sendSysMessage(character: String?, speakingId: Int?, messageType: String?) {
        if (TextUtils.isEmpty(character) || TextUtils.isEmpty(messageType)) {
            return
        }
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["character"] = character
        map["message_type"] = messageType
        speakingId?.let {
            if (it > -1) {
                map["speaking_id"] = it
            }
        }
        api.postSysMessage(
            BaseSubscriber<BaseEntity<SysMessage>>(Utils.context, { t ->
                loadingLiveData.value = true

                t.data?.let {
                    speakingId?.let {
                        if (it > -1) {
                            val list = ArrayList<AIMessage>()
                            list.add(t.data.message)
                            // Processed in non-session mode, so it gets an hour:minute label and
                            // the new marker, and it moves neither lastMessageId nor
                            // lastSessionId.
                            messagesLiveData.value = processMessages(list, false)
                        }
                    }
                }
            }, {
                loadingLiveData.value = false
            }),
            ParamUtils.convertParam(map)
        )
    }
}
