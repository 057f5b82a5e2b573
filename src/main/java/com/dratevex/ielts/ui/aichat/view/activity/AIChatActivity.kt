/*
 * Runs one chat screen with an AI partner. User text or recorded voice is added locally with a
 * uuid, sent through AIChatViewModel, and matched back by that uuid when createMsgLiveData reports
 * the server ids. Each sent message then queues a pull for the AI reply, the optimization and, for
 * voice, a speaking score. startPendingPulls opens these streams through AIChatPullViewModel as
 * capacity allows, and a one-second timer retries those left waiting. Pulled fragments arrive off
 * the main thread, are applied on the UI thread to the message found by id, and that row is
 * refreshed. Start-up runs in a fixed order: setup info, then history, then an optional opening
 * message.
 */
package com.dratevex.ielts.ui.aichat.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import aichat.AIChatPullViewModel
import aichat.AIChatViewModel
import app.adapters.AIMessageAdapter
import app.databinding.AiChatActivityBinding
import app.teltevel.WordHighlighter
import callback.PullCallback
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.apebase.util.ted.TedPermissionUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.aichat.entity.AIMessage
import com.dratevex.ielts.ui.aichat.entity.AIMsgParam
import com.dratevex.ielts.ui.aichat.entity.MsgOptimized
import com.dratevex.ielts.ui.aichat.entity.OptimizedScore
import com.dratevex.ielts.ui.aichat.entity.PullMessage
import com.dratevex.ielts.ui.aichat.entity.ScoreDetail
import com.dratevex.ielts.ui.aichat.entity.SpeakScore
import com.dratevex.ielts.ui.aichat.entity.OP_APPEND
import com.dratevex.ielts.ui.aichat.entity.TAG_DONE
import com.dratevex.ielts.ui.aichat.entity.TAG_FAIL
import com.dratevex.ielts.ui.aichat.entity.TAG_FINISH
import com.dratevex.ielts.ui.aichat.entity.TYPE_OPTIMIZED
import com.dratevex.ielts.ui.aichat.entity.TYPE_REPLY_MESSAGE
import com.dratevex.ielts.ui.aichat.entity.TYPE_SPEAKING_SCORE
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.DetailP
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.alyoss.AliyOssUtils
import com.dratevex.ielts.utils.alyoss.listener.AliyunListener
import com.dratevex.ielts.utils.player.AudioStreamPlayer
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.popupwindow.AICheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.ChatRecordPopupWindow
import com.dratevex.ielts.weight.popupwindow.WordCommentPopupWindow
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import navigation.ActivityNavigator
import practice.viewmodel.CollectViewModel
import practice.viewmodel.SpeakingAnswerViewModel
import java.util.Timer
import java.util.UUID

/**
 * AI 伙伴聊天：文字或按住说话发消息，AI 回复、优化建议与发音评分经 pull（SSE）流式返回
 *
 * extras：AI_MODEL（character / guide / discuss）、SPEAKING_ID（-1 为无）、AI_CHARACTER_ID、AI_CHARACTER_NAME
 */
class AIChatActivity : BaseActivity() {

    private var binding: AiChatActivityBinding? = null
    internal var chatViewModel: AIChatViewModel? = null
    private var pullViewModel: AIChatPullViewModel? = null
    private var adapter: AIMessageAdapter? = null
    /**
     * The adapter is built on this list. Messages added through the adapter are later looked up
     * here by uuid, id or reply_id, and the notify calls use this list's indexes.
     */
    private val messages = ArrayList<AIMessage>()

    internal var aiModel: String? = null
    private var speakingId = -1
    private var character: String? = null
    /**
     * Set when the first history page arrives. It gates the initial scroll and the single request
     * for an opening message.
     */
    private var historyLoaded = false
    /**
     * True while an opening message is awaited. The next messagesLiveData value is then treated as
     * that message and appended at the end, not merged as history.
     */
    private var sysPending = false

    // 流式语音的播放器（按消息 id）与正在播放的消息
    internal val players = HashMap<String, AudioStreamPlayer>()
    internal var playingId: Any? = null
    internal var playingMsgId: Long? = null
    internal var playingUuid: String? = null
    internal var playingReplyId: Long? = null
    internal var player: SimpleExoPlayer? = null

    // 并发的 pull 有上限（AIChatPullViewModel.canOpenMore），排不上的由定时任务（消息 1）再试
    private val pendingPulls = ArrayList<Pair<Long, List<AIMsgParam>>>()
    private val pollTimer = Timer()
    /**
     * Main-looper handler: message 1 runs startPendingPulls on the UI thread, and sendRecognised
     * posts its delayed retries here too. Clearing its callbacks in onDestroy therefore stops
     * both.
     */
    internal val playerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) startPendingPulls()
        }
    }

    // 查词：AI 回复里点选的词、评分里点的词
    internal var wordViewModel: SpeakingAnswerViewModel? = null
    private var collectViewModel: CollectViewModel? = null
    private var checkWordPopup: AICheckWordPopupWindow? = null
    private var wordCommentPopup: WordCommentPopupWindow? = null
    /**
     * Sentence of the most recent lookup, used as the collection context; it falls back to the
     * word itself when absent.
     */
    private var checkSentence: String? = null

    internal var recordPermissionGranted = false
    internal var pendingScroll = 0
    internal val toast: ToastUtils get() = toastUtils
    private var recordPopup: ChatRecordPopupWindow? = null
    private var sendFailDialog: ToastDialogV2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AiChatActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        chatViewModel = ViewModelProvider(this)[AIChatViewModel::class.java]
        pullViewModel = ViewModelProvider(this)[AIChatPullViewModel::class.java]
        wordViewModel = ViewModelProvider(this)[SpeakingAnswerViewModel::class.java]
        collectViewModel = ViewModelProvider(this)[CollectViewModel::class.java]
        aiModel = intent.getStringExtra("AI_MODEL")
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        // 没有指定伙伴时用已绑定的伙伴；还没有伙伴就先去选择
        character = intent.getStringExtra("AI_CHARACTER_ID") ?: ApeApplication.pushKey
        // An empty id, meaning neither an extra nor a pushKey, sends the user to partner selection
        // and closes this screen before any view, observer or timer is set up.
        if (TextUtils.isEmpty(character)) {
            openFriendSelect()
            appManager.finishActivity(this)
            return
        }
        initViews()
        observeViewModels()
        // Scheduled only after the early return, so a screen closed for partner selection never
        // starts the retry task.
        pollTimer.schedule(MessagePollTask(this), 1000, 1000)
        // Starts the start-up chain. When setup info arrives, its observer calls loadHistory.
        chatViewModel?.fetchSetupInfo()
    }

    private fun initViews() {
        val bar = binding!!.include12
        applyStatusBarTopMargin(bar.container2)
        // The guide and discuss modes have fixed titles. Any other mode shows the partner name
        // extra, falling back to ApeApplication.crashKey.
        bar.tvTitle.text = when (aiModel) {
            "guide" -> getString(R.string.tv_ai_model_guide)
            "discuss" -> getString(R.string.tv_ai_model_discuss)
            else -> intent.getStringExtra("AI_CHARACTER_NAME") ?: ApeApplication.crashKey
        }
        bar.ivBack.setOnClickListener { appManager.finishActivity(this) }
        // 伙伴模式换伙伴，引导/讨论模式换模式
        bar.ivMore.visibility = View.VISIBLE
        bar.ivMore.setImageResource(R.drawable.ic_msg_open)
        bar.ivMore.setOnClickListener {
            if ("character" == aiModel) {
                openFriendSelect()
            } else {
                startActivity(Intent(context, AIIeltsModelActivity::class.java).putExtra("SPEAKING_ID", speakingId))
            }
        }

        // The adapter works directly on messages, so each change made below is followed by a
        // notify call or by refresh.
        adapter = AIMessageAdapter(this, messages, character, AIChatMessageListener(this))
        binding?.rvMsg?.layoutManager = LinearLayoutManager(context)
        binding?.rvMsg?.adapter = adapter
        // 下拉加载更早的消息
        binding?.srlContent?.setEnableLoadMore(false)
        // Each pull-down result comes back through messagesLiveData, whose observer ends the
        // refresh animation and puts the older page in front.
        binding?.srlContent?.setOnRefreshListener { chatViewModel?.loadHistory(character) }

        binding?.tvSend?.setOnClickListener { sendText() }
        binding?.ivInputWay?.setOnClickListener {
            // Voice mode is chosen when the speak button is currently hidden, and the text field
            // and send area hide with it. Switching into voice mode without record permission asks
            // for it here, as well as on touch.
            val voice = binding?.tvSpeak?.visibility != View.VISIBLE
            binding?.tvSpeak?.visibility = if (voice) View.VISIBLE else View.GONE
            binding?.etInput?.visibility = if (voice) View.GONE else View.VISIBLE
            binding?.crlBtn?.visibility = if (voice) View.GONE else View.VISIBLE
            if (voice && !recordPermissionGranted) {
                TedPermissionUtils.checkRecoder(context, PermissionResultListener(this, true))
            }
        }
        binding?.tvSpeak?.setOnTouchListener { _, event -> onSpeakTouch(event) }
    }

    private fun observeViewModels() {
        // 配置（含 pull 地址）到了再加载历史消息
        chatViewModel?.setupInfoLiveData?.observe(this) {
            chatViewModel?.loadHistory(character)
        }
        chatViewModel?.messagesLiveData?.observe(this) { list ->
            binding?.srlContent?.finishRefresh()
            // 开场消息接在最后；历史消息（更早的一页）插在最前
            if (sysPending) {
                sysPending = false
                // The opening messages are added at the end in arrival order; then the list is
                // redrawn and scrolled to the newest.
                list?.forEach { adapter?.addMessage(it) }
                adapter?.notifyDataSetChanged()
                scrollToBottom()
                return@observe
            }
            // 历史晚于刚发的消息到达时，已在列表里的不再重复
            list?.removeAll { m -> messages.any { it.id != null && it.id == m.id } }
            if (list != null) adapter?.appendMessages(list)
            // First page only: later pull-down pages neither scroll nor request another opening
            // message.
            if (!historyLoaded) {
                historyLoaded = true
                scrollToBottom()
                // 从题目进入时，由服务端发一条开场消息
                if (speakingId > -1) {
                    sysPending = true
                    chatViewModel?.sendSysMessage(character, speakingId, aiModel)
                }
            }
        }
        // Any result that is not true, including null, clears a pending opening message, so the
        // next history page is not mistaken for it.
        chatViewModel?.loadingLiveData?.observe(this) { success ->
            if (success != true) sysPending = false
        }
        wordViewModel?.getWordInfo?.observe(this) { word ->
            if (checkWordPopup?.isShowing() == true) checkWordPopup?.showWordInfo(word)
            // The comment popup gets only non-null word info, while the lookup popup also receives
            // null.
            if (word != null && wordCommentPopup?.isShowing() == true) wordCommentPopup?.checkWord(word)
        }
        collectViewModel?.wordInfoLiveData?.observe(this) { word ->
            if (checkWordPopup?.isShowing() == true) checkWordPopup?.showWordInfo(word)
        }
        collectViewModel?.collectInfoLiveData?.observe(this) { info ->
            if (info?.wordId != null) checkWordPopup?.upDateCollect(info.wordId!!, info.collection_id)
        }
        collectViewModel?.cancelCollectLiveData?.observe(this) { cancel ->
            if (cancel != null) checkWordPopup?.cancelColl(cancel.collection_id)
        }
        chatViewModel?.autoPlayLiveData?.observe(this) { playAudioUrlFor(it.audio_url) }
        chatViewModel?.createMsgLiveData?.observe(this) { created ->
            val msg = messages.find { it.uuid == created.uuid } ?: return@observe
            // A null id marks a failed send, where only the uuid comes back. The message is shown
            // as failed, and showSendFailDialogFor can resend it.
            if (created.id == null) {
                msg.createStatus = "MSG_CREATE_FAILED"
                refresh(msg)
                return@observe
            }
            // 历史先到、已带着这条消息和完整回复时，去掉本地这份，不再拉取
            if (messages.any { it !== msg && it.id == created.id }) {
                messages.remove(msg)
                adapter?.notifyDataSetChanged()
                return@observe
            }
            // Adopts the server id so that pulls and later id lookups find this message. The
            // optimization starts as waiting, so its row shows progress.
            msg.id = created.id
            msg.loading = false
            msg.createStatus = null
            msg.optimized_score = MsgOptimized(score_status = "waiting")
            // Every send pulls the reply and the optimization, and voice sends also pull a
            // speaking score. For example, a voice message with id 42 queues one pull for 42 with
            // three entries.
            val entities = arrayListOf(AIMsgParam(TYPE_REPLY_MESSAGE), AIMsgParam(TYPE_OPTIMIZED))
            if (created.audio) {
                msg.speaking_score = SpeakScore(score_status = "waiting")
                entities.add(AIMsgParam(TYPE_SPEAKING_SCORE))
            }
            // Placeholder for the AI reply. Its reply_id points at the user message, which is how
            // applyPull and markFailed find it, and MSG_CREATING shows it as in progress.
            val reply = AIMessage(id = created.reply_id, owner = "assistant", reply_id = created.id,
                session_id = created.session_id, timestamp = created.timestamp, createStatus = "MSG_CREATING")
            adapter?.addMessage(reply)
            adapter?.notifyDataSetChanged()
            scrollToBottom()
            queuePull(created.id, entities)
        }
        chatViewModel?.retryScoreLiveData?.observe(this) { retry ->
            val msgId = retry.msgId ?: return@observe
            // The retry type "reply" maps to the reply pull type, and any other scoreType is used
            // as it is. A null scoreType throws here.
            val type = if ("reply" == retry.scoreType) TYPE_REPLY_MESSAGE else retry.scoreType!!
            // A retry that the server already reports as failed marks the item failed without
            // opening a pull.
            if ("failed" == retry.score_status) {
                markFailed(msgId, listOf(AIMsgParam(type)))
                return@observe
            }
            // Retrying a reply first clears its partial text. Appended fragments from the new
            // stream would otherwise pile onto the old text.
            if (TYPE_REPLY_MESSAGE == type) {
                messages.find { it.owner != "user" && it.reply_id == msgId }?.let {
                    it.text = ""
                    it.createStatus = "MSG_CREATING"
                    refresh(it)
                }
            }
            queuePull(msgId, listOf(AIMsgParam(type)))
        }
    }

    /**
     * 发送输入框里的文字；空消息不发送
     */
    private fun sendText() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        // TextUtils.isEmpty also catches null when the binding or field is missing.
        val text = binding?.etInput?.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) return
        binding?.etInput?.setText("")
        // loading marks the message as waiting for createMsgLiveData, which finds it again by this
        // uuid.
        val msg = AIMessage(owner = "user", text = text, uuid = UUID.randomUUID().toString(), loading = true,
            timestamp = System.currentTimeMillis())
        adapter?.addMessage(msg)
        adapter?.notifyDataSetChanged()
        scrollToBottom()
        // Text messages send no audio URL.
        chatViewModel?.sendMessage(character, text, aiModel, null, msg.uuid)
    }

    /**
     * 按住说话：按下开始录音，上滑到取消区松开则取消，否则松开发送
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onSpeakTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Without permission the press only triggers the request, and the user must press
                // again once it is granted.
                if (!recordPermissionGranted) {
                    TedPermissionUtils.checkRecoder(context, PermissionResultListener(this, true))
                    return true
                }
                // A new popup is made for each press. Its finishRecord leads to sendVoice, and its
                // cancel does nothing here.
                recordPopup = ChatRecordPopupWindow(this, object : ChatRecordPopupWindow.RecordMenuListener {
                    override fun finishRecord(path: String?, time: Int) {
                        sendVoice(path, time)
                    }

                    override fun cancel() {}
                })
                recordPopup?.show(binding!!.root)
            }
            MotionEvent.ACTION_MOVE -> recordPopup?.let {
                // The cancel hint shows for any raw Y at or above deleteY plus 72 dp in pixels.
                // For example, with deleteY 400 and a density of 3, rawY up to 616 counts as
                // cancelling.
                it.showCancel(event.rawY <= it.deleteY + DensityUtils.dp2px(context, 72f))
            }
            // Releasing or cancelling only dismisses the popup; sending starts from its
            // finishRecord callback.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recordPopup?.dismiss()
        }
        return true
    }

    private fun sendVoice(path: String?, time: Int) {
        // 计时每秒加 1000，不足 2 秒算太短
        if (path == null || time < 2000) {
            toastUtils.shortToast(getString(R.string.tv_chat_record_short))
            return
        }
        // Captured now because a later press replaces recordPopup while recognition may still be
        // pending.
        val popup = recordPopup
        // Until the upload finishes, audio_url holds the local path. time is kept in whole
        // seconds, so 3500 ms becomes 3.
        val msg = AIMessage(owner = "user", audio_url = path, uuid = UUID.randomUUID().toString(), loading = true,
            time = time / 1000, timestamp = System.currentTimeMillis())
        adapter?.addMessage(msg)
        adapter?.notifyDataSetChanged()
        scrollToBottom()
        // The text is read lazily. An ASR error gives an empty string, while null means
        // recognition has not arrived yet, so sendRecognised waits for it.
        upload(msg, path) { if (popup?.isAsrError() == true) "" else popup?.getContent() }
    }

    /**
     * 把录音传到云存储，成功后连同识别出的文字发给 AI（失败时留着本地文件，可重新上传）
     */
    private fun upload(msg: AIMessage, path: String, content: () -> String?) {
        // The storage key is built from the user uuid (empty when there is no user), the question
        // id and the duration in seconds.
        val key = ApiHelper.buildTalkAudioPath(user?.uuid ?: "", speakingId.toLong(), (msg.time ?: 0).toLong())
        AliyOssUtils(context, 1, object : AliyunListener {
            override fun initFailed() = uploadFailed(msg)

            override fun getProcess(progress: Long, total: Long) {}

            // On success the remote URL replaces the local path, which is how a resend tells
            // uploaded messages from ones that still need uploading.
            override fun success(url: String) {
                msg.audio_url = url
                sendRecognised(msg, content, 10)
            }

            override fun failed(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) =
                uploadFailed(msg)
        }).upLoadFile(path, key, SPUtils.getApeInfo(context)?.part_size)
    }

    /**
     * 识别结果在录音结束后才到：还没到就稍后再取（最多 tries 次），然后连同语音地址发出
     */
    private fun sendRecognised(msg: AIMessage, content: () -> String?, tries: Int) {
        val text = content()
        // Starting from 10 tries at 300 ms apart, the last check comes about 3 seconds after
        // upload. If the text is still null then, it is sent as null.
        if (text == null && tries > 0) {
            playerHandler.postDelayed({ sendRecognised(msg, content, tries - 1) }, 300)
            return
        }
        msg.text = text
        // Clears an earlier failure status. The row is not refreshed here; the view updates when
        // createMsgLiveData arrives.
        msg.createStatus = null
        chatViewModel?.sendMessage(character, text, aiModel, msg.audio_url, msg.uuid)
    }

    private fun uploadFailed(msg: AIMessage) {
        msg.createStatus = "MSG_UPLOAD_FAILED"
        refresh(msg)
        toastUtils.shortToast(getString(R.string.tv_chat_upload_failed))
    }

    /**
     * 发送失败的消息：确认后重新上传或重新发送
     */
    internal fun showSendFailDialogFor(msg: AIMessage) {
        // Cancel only closes the dialog. Confirm clears the failed state and then picks the resend
        // path from audio_url.
        sendFailDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setMessage(getString(R.string.tv_chat_resend))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_chat_resend_ok))
            .setMainClickListener { sendFailDialog?.dismiss() }
            .setSecondaryClickListener {
                sendFailDialog?.dismiss()
                msg.createStatus = null
                refresh(msg)
                // A non-http audio_url is still the local recording, so it is uploaded again with
                // the text already known. Otherwise only the send is repeated.
                if (msg.audio_url != null && !msg.audio_url!!.startsWith("http")) {
                    upload(msg, msg.audio_url!!) { msg.text }
                } else {
                    chatViewModel?.sendMessage(character, msg.text, aiModel, msg.audio_url, msg.uuid)
                }
            }
            .create()
        sendFailDialog?.show()
    }

    /**
     * 查词：先显示点选的词，查到释义后再填充
     */
    internal fun showWordCheck(word: String, sentence: String?) {
        checkSentence = sentence
        // The popup is built once and reused. Its listener reads checkSentence when collecting, so
        // it uses the sentence from the latest lookup.
        if (checkWordPopup == null) {
            checkWordPopup = AICheckWordPopupWindow(this, object : AICheckWordPopupWindow.OnCloseListener {
                override fun close() {
                    WordHighlighter.clearSelected()
                }

                override fun cancelCollect(collectionId: Long) {
                    collectViewModel?.cancelCollect(collectionId)
                }

                override fun collect(word: WordInfo?) {
                    if (word != null) collectViewModel?.collectWord(word.word, checkSentence ?: word.word, word.word_id)
                }
            })
        }
        // The word is shown first. lookupWord's result arrives through wordInfoLiveData and fills
        // the popup if it is still showing.
        checkWordPopup?.setWord(word)
        collectViewModel?.lookupWord(word)
        if (checkWordPopup?.isShowing() != true) checkWordPopup?.show(binding!!.root)
    }

    /**
     * 发音评分里点的词：发音点评弹窗（点评、音节、英美音标）
     */
    internal fun showWordComment(detail: DetailP, comments: HashMap<String, String>?, colors: HashMap<String, String>, audio: String?) {
        // Unlike the lookup popup, this one is rebuilt each time, because the colors, comments and
        // audio go to its constructor.
        wordCommentPopup?.dismiss()
        wordCommentPopup = WordCommentPopupWindow(this, colors, comments, audio)
        wordCommentPopup?.loadData(detail, audio)
        wordCommentPopup?.show(binding!!.root)
    }

    internal fun openReportPopup(id: String, content: String, type: String) {
        val bundle = Bundle()
        bundle.putSerializable("REPORT_ID", id)
        bundle.putSerializable("REPORT_TYPE", type)
        bundle.putSerializable("REPORT_CONTENT", content)
        ActivityNavigator.openReport(context, bundle)
    }

    private fun openFriendSelect() {
        startActivity(Intent(context, AIFriendSelectActivity::class.java)
            .putExtra("FROM_CHAT", true).putExtra("AI_MODEL", aiModel).putExtra("SPEAKING_ID", speakingId))
    }

    internal fun playAudioUrlFor(url: String?) {
        if (url == null) return
        // One ExoPlayer is built lazily and shared. Each call stops the current item, loads the
        // new URL and prepares it.
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
            player?.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Playback starts from the listener once the item is ready.
                    if (playbackState == Player.STATE_READY) {
                        player?.play()
                    } else if (playbackState == Player.STATE_ENDED) {
                        // At the end, every message flagged as playing is cleared and redrawn,
                        // with no check of which message the player held.
                        messages.filter { it.playing }.forEach {
                            it.playing = false
                            refresh(it)
                        }
                    }
                }
            })
        }
        player?.stop()
        player?.setMediaItem(MediaItem.fromUri(url))
        player?.prepare()
    }

    private fun queuePull(messageId: Long, entities: List<AIMsgParam>) {
        // Appended at the end; startPendingPulls opens entries in list order, skipping those whose
        // message still has an open stream.
        pendingPulls.add(Pair(messageId, entities))
        startPendingPulls()
    }

    private fun startPendingPulls() {
        // Opens as many queued pulls as the view model allows. Nothing starts while
        // ApiHelper.signingKey is empty, and the entries wait for the timer.
        while (!TextUtils.isEmpty(ApiHelper.signingKey) && pullViewModel?.canOpenMore() == true) {
            // 同一条消息的流还开着时，这次 pull 留在队列里，等那条流结束后由定时任务再试
            val next = pendingPulls.firstOrNull { pullViewModel?.isOpen(it.first) != true } ?: break
            pendingPulls.remove(next)
            val (messageId, entities) = next
            // The mode falls back to character when the intent gave none.
            pullViewModel?.startPull(messageId, aiModel ?: "character", entities, object : PullCallback {
                override fun onMessage(message: PullMessage) {
                    // Pull callbacks come off the main thread, so both of them move to the UI
                    // thread before touching messages.
                    runOnUiThread { applyPull(message) }
                }

                override fun onError(messageId: Long) {
                    // markFailed gets this pull's own entities, so only what this stream was
                    // fetching is marked as failed.
                    runOnUiThread { markFailed(messageId, entities) }
                }
            })
        }
    }

    /**
     * 把拉到的一段内容写进对应的消息：回复文字按 op 替换或追加，优化建议与发音评分为 JSON
     */
    private fun applyPull(pull: PullMessage) {
        // message_id arrives as a string and is converted to compare with the numeric ids on
        // messages.
        val msgId = pull.message_id.toLongOrNull()
        val failed = TAG_FAIL == pull.tag
        // Both the done and finish tags complete the item. The fail tag marks it failed but keeps
        // any text already received.
        val done = TAG_DONE == pull.tag || TAG_FINISH == pull.tag
        when (pull.type) {
            TYPE_REPLY_MESSAGE -> {
                // The reply placeholder is found through reply_id, the id of the user message it
                // answers.
                val reply = messages.find { it.owner != "user" && it.reply_id == msgId } ?: return
                reply.pullId = pull.id
                if (pull.content != null) {
                    // The append op concatenates, so text "Hel" plus content "lo" becomes "Hello".
                    // Any other op replaces the whole text.
                    reply.text = if (OP_APPEND == pull.op) (reply.text ?: "") + pull.content else pull.content
                }
                if (failed) reply.createStatus = "MSG_CREATE_FAILED"
                if (done) {
                    // On completion the placeholder takes the pulled id when it is numeric and
                    // keeps its previous id otherwise.
                    reply.id = pull.id.toLongOrNull() ?: reply.id
                    reply.createStatus = null
                    reply.object_class = pull.object_class
                    reply.object_id = pull.object_id
                }
                refresh(reply)
                if (done) scrollToBottom()
            }
            TYPE_OPTIMIZED -> {
                // The optimization and the speaking score belong to the user message itself,
                // matched by its id.
                val msg = messages.find { it.owner == "user" && it.id == msgId } ?: return
                // Each result replaces the whole object. Content, when present, is parsed from
                // JSON by gson; without content the details stay null.
                msg.optimized_score = MsgOptimized(
                    score_status = if (failed) "failed" else "completed",
                    score_details = pull.content?.let { gson.fromJson(it, OptimizedScore::class.java) },
                    object_class = pull.object_class, object_id = pull.object_id
                )
                refresh(msg)
            }
            TYPE_SPEAKING_SCORE -> {
                val msg = messages.find { it.owner == "user" && it.id == msgId } ?: return
                msg.speaking_score = SpeakScore(pull.id, if (failed) "failed" else "completed",
                    pull.content?.let { gson.fromJson(it, ScoreDetail::class.java) })
                refresh(msg)
            }
        }
    }

    /**
     * pull 失败：这次要拉的回复与评分都标为失败，点击可重试
     */
    private fun markFailed(messageId: Long, entities: List<AIMsgParam>) {
        for (entity in entities) {
            when (entity.type) {
                // A reply failure goes on the assistant placeholder, and score failures go on the
                // user message. Entities with no matching message or score object change nothing.
                TYPE_REPLY_MESSAGE -> messages.find { it.owner != "user" && it.reply_id == messageId }?.createStatus = "MSG_CREATE_FAILED"
                TYPE_OPTIMIZED -> messages.find { it.id == messageId }?.optimized_score?.score_status = "failed"
                TYPE_SPEAKING_SCORE -> messages.find { it.id == messageId }?.speaking_score?.score_status = "failed"
            }
        }
        // One full redraw covers all of the changed entities.
        adapter?.notifyDataSetChanged()
    }

    private fun refresh(msg: AIMessage) {
        // A message no longer in the list is ignored. The payload passed with notifyItemChanged
        // lets the adapter rebind only part of the row.
        val index = messages.indexOf(msg)
        if (index >= 0) adapter?.notifyItemChanged(index, "play")
    }

    private fun scrollToBottom() {
        if (messages.isNotEmpty()) binding?.rvMsg?.scrollToPosition(messages.size - 1)
    }

    override fun onDestroy() {
        // The timer and the handler are stopped before cancelAll, so no retry opens a new pull
        // afterwards.
        pollTimer.cancel()
        playerHandler.removeCallbacksAndMessages(null)
        pullViewModel?.cancelAll()
        // The streaming players are stopped, and the shared ExoPlayer is released and cleared so
        // it is not reused.
        players.values.forEach { it.stop() }
        player?.release()
        player = null
        checkWordPopup?.dismiss()
        wordCommentPopup?.dismiss()
        super.onDestroy()
    }
}
