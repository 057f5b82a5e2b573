/*
 * Shows one AI-generated speaking answer and keeps it updated until generation finishes. The
 * activity reads the answer id and page context from the intent, asks SpeakingAnswerViewModel for
 * the detail, and bindAnswerDetail renders one of three states: waiting, failed or completed.
 * While scoring or audio is pending, the LiveData observers post delayed messages to
 * StatusPollHandler, which calls the view model again until a result is no longer "waiting" and
 * the detail is reloaded. Once an audio URL is known, playAudio prepares one ExoPlayer instance,
 * and ProgressRunnable with ProgressHandler feed its position into the seek bar and time label.
 * onDestroy stops that loop, drops queued polls and releases the player.
 */
package com.dratevex.ielts.ui.practice.view.activity

import analytics.EventTracker
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.AnswerDetail
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.AudioSelectPopupWindow
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.AudioSelectAdapter
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity
import com.google.gson.Gson
import app.databinding.AiAnswerCreatingBinding
import app.practice.event.FlagEvent
import java.lang.ref.WeakReference
import navigation.ActivityNavigator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import practice.viewmodel.SpeakingAnswerViewModel

class AIAnswerCreatingActivity : BaseActivity() {

    /**
     * Clearing running ends every ProgressRunnable loop. Removing all messages stops queued polls
     * from reaching the view model after teardown. Nulling the player makes the play button's null
     * guard ignore taps.
     */
    override fun onDestroy() {
        super.onDestroy()
        running = false
        statusHandle.removeCallbacksAndMessages(null)
        player?.release()
        player = null
    }

    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }

    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }

    private lateinit var binding: AiAnswerCreatingBinding

    private lateinit var viewModel: SpeakingAnswerViewModel

    private var aiAnswerId: String? = null

    private var partType: String? = null

    /**
     * getIntExtra defaults to -1, so this holds -1 rather than null when the extra is absent.
     */
    private var speakingId: Int? = null

    /**
     * The bottom button checks this: "waiting" makes it leave the page, and any other value makes
     * it start scoring.
     */
    private var scoreStatus: String? = null

    private var answerDetail: AnswerDetail? = null

    private var answerTitle: String? = null

    /**
     * This is the status the caller passed in. bindAnswerDetail posts a FlagEvent when the server
     * reports a different status.
     */
    private var answerStatus: String? = null

    /**
     * Set from the aiAnswer result's error_msg. The failed state shows it when it is non-empty and
     * falls back to a fixed string otherwise.
     */
    private var errorMessage: String? = null

    private var vipCardPopup: FreeVipCardPopupWindow? = null

    private var audioSelectPopup: AudioSelectPopupWindow? = null


    private var player: SimpleExoPlayer? = null
    private var playerListener: Player.EventListener? = null

    /**
     * Counts re-prepare attempts after player errors. playAudio resets it to 0, and onPlayerError
     * stops retrying once it reaches 3.
     */
    private var retryCount: Int = 0

    /**
     * Set by the ended state and cleared by the ready state. While true, the play button seeks to
     * 0 instead of calling play.
     */
    private var playbackEnded =
        false // Track if playback ended
    private var prepared = false // Flag to check if media is prepared

    private var playing =
        false

    /**
     * Holds the server's audio state. "waiting" blocks the audio button, "failed" makes it
     * re-request the audio, and anything else opens the voice selector.
     */
    private var audioStatus: String? = null

    private var audioUrl: String? = null

    private var appInfo: AppInfo? = null

    /**
     * A non-null value above -1 means the answer is collected. Tapping collect sends this id to
     * collectSpeakingAnswer; when it is null, the tap calls updateAnswerCollect with the answer id
     * instead.
     */
    private var speakingCollectionId: Int? = null

    /**
     * Recomputed in bindAnswerDetail from the answer's user uuid. Only when it is true do the
     * collect button and its divider show.
     */
    private var ownAnswer: Boolean = true

    private var optionPopup: MutableOptionPopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // Inflated before setContentView(binding.root). setupViews and the observers below all
        // assume binding is already set.
        binding = AiAnswerCreatingBinding.inflate(layoutInflater)
        // 关键点：使用 Activity 作为 ViewModel 的 owner


        viewModel = ViewModelProvider(this)[SpeakingAnswerViewModel::class.java]
        setContentView(binding.root)


        // 获取传递参数
        aiAnswerId = intent.getStringExtra("AI_ANSWER_ID")
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        partType = intent.getStringExtra("PART_TYPE")
        answerTitle = intent.getStringExtra("TITLE_P")
        answerStatus = intent.getStringExtra("AI_ANSWER_STATUS")

        // Supplies the polling intervals. When it or its apiPolling is null, both polls fall back
        // to 5 seconds.
        appInfo = SPUtils.getApeInfo(context)

        // 初始化界面
        setupViews()

        // 加载AI回答

        if (!TextUtils.isEmpty(aiAnswerId)) {
            // The detail is requested only for a non-empty id. Without one, the page keeps its
            // layout defaults and no observer fires from this call.
            viewModel.fetchAiAnswerDetail(aiAnswerId!!)
        }


        // 观察ViewModel LiveData
        viewModel.answerDetail.observe(this) { detail ->
            detail?.let {
                bindAnswerDetail(it)
            }
        }

        // While the score is still "waiting", this observer schedules another poll; once it is
        // final, it reloads the detail so bindAnswerDetail can draw the result.
        viewModel.aiAnswer.observe(this) { detail ->
            detail?.let {
                // Coupon counts are merged into the cached user: an existing coupon object only
                // gets the new ai_s_count, and a missing one is replaced whole. The user is then
                // serialized with Gson and stored under "user_key" in "user_file".
                it.ai_score_coupons?.let { coupons ->
                    user.ai_score_coupons?.let { coupons1 ->
                        coupons1.ai_s_count = coupons.ai_s_count
                    } ?: run { user.ai_score_coupons = it.ai_score_coupons }

                    val userMap = HashMap<String, String>()
                    val gson = Gson()
                    val userJson = gson.toJson(user)
                    userMap["user_key"] = userJson
                    //存储用户信息
                    SPUtils.saveDatas(Utils.context, "user_file", 0, userMap)
                }

                // Posted on every result, whether or not the status changed.
                RxBus.getDefault().post(FlagEvent())

                errorMessage = it.error_msg

                if (it.score_status == "waiting") {
                    // For example, a speaking_ai_answer_generated_score of 3 gives 3 * 1000 = 3000
                    // ms. Without polling settings the delay stays 5000 ms. StatusPollHandler
                    // handles "what" 3 by calling fetchAiAnswerFeedback with the id carried in
                    // obj.
                    var delayed = 1000 * 5L
                    appInfo?.apiPolling?.let { polling ->
                        delayed = (polling.speaking_ai_answer_generated_score * 1000).toLong()
                    }
                    //5s获取ai打分结果
                    val uiMessage = Message()
                    uiMessage.obj = it.ai_answer_id
                    uiMessage.what = 3
                    statusHandle.sendMessageDelayed(uiMessage, delayed)
                } else {
                    // A non-waiting status ends this poll. Reloading the detail sends the final
                    // state through bindAnswerDetail.
                    if (!TextUtils.isEmpty(aiAnswerId)) {
                        viewModel.fetchAiAnswerDetail(aiAnswerId!!)
                    }
                }
            }
        }

        // This observer handles the audio request result. It mirrors the score observer but uses
        // message "what" 5, which makes StatusPollHandler call fetchAiAnswer again.
        viewModel.aiAnswerResult.observe(this) { detail ->
            detail?.let {
                it.ai_score_coupons?.let { coupons ->
                    if (user != null) {
                        user.ai_score_coupons?.let { coupons1 ->
                            coupons1.ai_s_count = coupons.ai_s_count
                        } ?: run { user.ai_score_coupons = it.ai_score_coupons }
                        val userMap = HashMap<String, String>()
                        val gson = Gson()
                        val userJson = gson.toJson(user)
                        userMap["user_key"] = userJson
                        //存储用户信息
                        SPUtils.saveDatas(Utils.context, "user_file", 0, userMap)
                        // AnswerDetailActivity 没有 refreshVipState，且 context 是本页而非 AnswerDetailActivity，故此调用不启用：
                        // (context as? AnswerDetailActivity)?.refreshVipState()
                    }
                }

                //更新音频
                if (it.audio_status == "waiting") {
                    audioStatus = "waiting"
                    binding.btnAudio.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                    binding.btnAudio.text = context.getString(R.string.tv_gotting_audio)

                    // For example, a speaking_ai_answer_generate_audio of 4 gives 4000 ms between
                    // audio requests. Without settings the delay is 5000 ms.
                    var delayed = 1000 * 5L
                    appInfo?.apiPolling?.let { polling ->
                        delayed = (polling.speaking_ai_answer_generate_audio * 1000).toLong()
                    }
                    //5s获取ai音频结果
                    val uiMessage = Message()
                    uiMessage.obj = it.ai_answer_id
                    uiMessage.what = 5
                    statusHandle.sendMessageDelayed(uiMessage, delayed)
                } else {
                    // audioReady is cleared before the reload, so when the new audio reaches the
                    // ready state playAudio does not auto-start it. Only the first load of an
                    // answer that already has audio plays on its own.
                    audioReady = false
                    if (!TextUtils.isEmpty(aiAnswerId)) {
                        viewModel.fetchAiAnswerDetail(aiAnswerId!!)
                    }
                }
            }
        }

        // 收藏/取消收藏
        viewModel.answerCollect.observe(this) { collect ->
            collect?.let {
                // The toast follows the response rather than the previous state: a returned
                // collection id means the answer is now collected.
                if (it.speaking_answer_collection_id != null) {
                    toastUtils.shortToast(context.getString(R.string.tv_answer_collect_success))
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_answer_collect_cancel))
                }
                // Storing the returned id, or null, makes the next tap on collect take the other
                // branch, so the button toggles.
                speakingCollectionId = collect.speaking_answer_collection_id
                updateCollectState()
            }
        }

    }

    /**
     * Pausing here and resetting the icon keeps the play button in line with the player when the
     * user returns.
     */
    override fun onPause() {
        super.onPause()
        if (player != null && player!!.isPlaying) {
            player!!.pause()
            binding.ivPlay.setImageResource(R.drawable.ic_play_audio)
        }
    }

    /**
     * Switches to the loading layout and starts scoring. It needs answerDetail and its
     * ai_answer_id to be non-null; the bottom button checks answerDetail before reaching here.
     * Setting scoreStatus to "waiting" turns the bottom button into "back to practice".
     */
    private fun showLoadingState() {
        scoreStatus = "waiting"
        binding.ctlStatus.visibility = View.VISIBLE
        binding.clDetail.visibility = View.GONE
        binding.gfLoading.visibility = View.VISIBLE
        binding.tvAiLoadingTitle.text = context.getString(R.string.tv_ai_answer_loading)
        binding.ivLoadingBg.setImageResource(R.mipmap.ic_ai_loading_bg)
        binding.gfLoading.setGifResource(R.drawable.gf_ai_loading)
        binding.tvAiLoadingMsg.text = context.getString(R.string.tv_ai_answer_loading_tip)
        binding.ctlStatus.setBackgroundResource(R.drawable.bg_648c_circle_24)
        binding.btnSure.text = context.getString(R.string.tv_back_to_practice)
        binding.btnSure.setTextColor(context.getColor(R.color.color_3B60))

        viewModel.fetchAiAnswerFeedback(answerDetail!!.ai_answer_id!!, true)
    }

    /**
     * Offers a single report option. The popup is rebuilt only when none is showing. Choosing the
     * option dismisses and clears it, then opens the report page with the answer id and text.
     */
    private fun showReportMenu(reportId: String?, reportContent: String?) {
        val opNames = arrayOf(
            OptionEntity(
                getString(R.string.tv_option_report), "REPORT_OPTION", R.color.color_648C,
            ),
        )
        val list = opNames.toList()

        if (optionPopup?.isShowing != true) {
            optionPopup = MutableOptionPopupWindow(context, list, object : OptionItem {
                override fun itemClick(option: OptionEntity) {
                    optionPopup?.dismiss()
                    optionPopup = null
                    bundle = Bundle()
                    bundle?.putSerializable("REPORT_ID", reportId)
                    bundle?.putSerializable("REPORT_CONTENT", reportContent)
                    ActivityNavigator.openReport(context, bundle)
                }
            })
        }
        // False only for a popup that exists but is hidden. A tap while the popup is already open
        // does nothing.
        if (optionPopup?.isShowing == false) {

            optionPopup?.showPopupWindow(binding.tvAnswer)
        }
    }

    /**
     * Each call builds a new selector popup. Picking a voice requests the audio for that voice id,
     * and nothing happens while aiAnswerId is null.
     */
    private fun showAudioSelector() {
        EventTracker.track(context, "")
        audioSelectPopup = AudioSelectPopupWindow(context, object : AudioSelectAdapter.AudioSelectListener {
            override fun selectAudio(voice: AppInfo.VoiceOption) {
                //选中voice
                aiAnswerId?.let {
                    viewModel.fetchAiAnswer(it, voice.id)
                }
            }

        })
        audioSelectPopup?.show(binding.tvAnswer)
    }


    /**
     * Non-owners never see the collect control. For owners, the label and icon follow
     * speakingCollectionId.
     */
    private fun updateCollectState() {
        if (ownAnswer) {
            binding.tvCollect.visibility = View.VISIBLE
            binding.vD.visibility = View.VISIBLE

            // For example, an id of 0 counts as collected, while -1 or null shows the uncollected
            // label.
            if (speakingCollectionId != null && speakingCollectionId!! > -1) {
                binding.tvCollect.text = context.getString(R.string.tv_collect_yes)
                binding.tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_answer_collected,
                    0,
                    0,
                    0,
                )
            } else {
                binding.tvCollect.text = context.getString(R.string.tv_collect_not)
                binding.tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_answer_uncollect,
                    0,
                    0,
                    0,
                )
            }
        } else {
            binding.tvCollect.visibility = View.GONE
            binding.vD.visibility = View.GONE
        }
    }

    /**
     * fromScore is true when called from the bottom button and false when called from the audio
     * button. startScore then either starts scoring or resumes the audio flow the user asked for.
     */
    private fun showVipCard(fromScore: Boolean = true) {
        // The listener keeps this call's fromScore, so each call builds its own popup.
        vipCardPopup = FreeVipCardPopupWindow(context, 2, object : FreeVipCardPopupWindow.OnButtonCLickListener {
            override fun getMore() {
                vipCardPopup = null
                ActivityNavigator.openVip(context)
            }

            override fun startScore() {
                vipCardPopup = null
                if (fromScore) {
                    showLoadingState()
                } else {
                    // This repeats the audio button's VIP branch. A failed audio is requested
                    // again directly, and any other state opens the voice selector.
                    if ("failed" == audioStatus) {
                        viewModel.fetchAiAnswer(aiAnswerId!!)
                    } else {
                        showAudioSelector()
                    }
                }
            }

        })
        vipCardPopup?.show(binding.tvAnswer)
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread. Here that is the
     * main thread, since the field is set when the activity is built.
     */
    private val statusHandle: StatusPollHandler = StatusPollHandler(this)

    private val progressHandle: ProgressHandler = ProgressHandler(this)

    /**
     * Loop flag shared with every ProgressRunnable thread. Only onDestroy clears it.
     */
    private var running: Boolean = true

    /**
     * Decides whether the ready state starts playback by itself. It starts true and is cleared
     * once an audio request completes.
     */
    private var audioReady: Boolean = true

    /**
     * 轮询AI回答状态Handler
     */
    class StatusPollHandler(context: Context) : Handler() {
        /**
         * Held weakly so that delayed poll messages, which can wait several seconds, do not keep a
         * destroyed activity reachable.
         */
        private val activity = WeakReference(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activity.get() == null) {
                // WeakReference到的Activity已经释放，不再处理
                return
            }
            // The cast holds because the only instance is built with this activity.
            val act = activity.get() as AIAnswerCreatingActivity
            // Code 3 is posted by the score observer and code 5 by the audio observer. In both,
            // obj carries the ai_answer_id string.
            when (msg.what) {
                3 -> {

                    // A finishing page issues no new request, so the poll chain ends there.
                    if (!act.isFinishing) {
                        //判断当前页面是否存活
                        act.viewModel.fetchAiAnswerFeedback(msg.obj as String, false)
                    }

                }

                5 -> {

                    if (!act.isFinishing) {
                        //判断当前页面是否存活
                        act.viewModel.fetchAiAnswer(msg.obj as String)
                    }

                }
            }

        }
    }

    /**
     * 播放进度Handler
     */
    class ProgressHandler(activity: AIAnswerCreatingActivity?) : Handler() {
        /**
         * Receives the playback position in milliseconds as the message's "what". ProgressRunnable
         * sends it with sendEmptyMessage, which carries nothing else.
         */
        private val activity = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activity.get() == null) {
                // WeakReference到的Activity已经释放，不再处理
                return
            }
            val thearder = activity.get()
            // Setting the progress also fires the seek bar's onProgressChanged, which rewrites the
            // same time label.
            thearder!!.binding.sbRedio.progress = msg.what
            thearder.binding.tvAudioTimes.text =
                DateUtils.timeStampToDateStr(
                    (msg.what.toLong()),
                    DateUtils.FORMAT_MM_SS,
                    true,
                )
        }
    }

    /**
     * Runs on a plain background thread started by playAudio and loops until running is cleared in
     * onDestroy.
     */
    inner class ProgressRunnable : Runnable {
        /**
         * 每隔20毫秒切到主线程，播放中时把当前播放位置发给进度Handler
         */
        override fun run() {
            while (running) {
                try {
                    // The player is read only inside runOnUiThread, because ExoPlayer expects
                    // calls on the thread that owns it. The background thread only paces the
                    // updates.
                    runOnUiThread {
                        if (player?.isPlaying == true) {
                            val msgP = Message()
                            msgP.what = player?.currentPosition!!.toInt()
                            progressHandle.sendEmptyMessage(msgP.what)
                        }

                    }
                    // With a 20 ms pause, the label and bar are refreshed about 50 times a second
                    // while audio plays.
                    Thread.sleep(20)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 视图初始化

    private fun setupViews() {
        // 处理系统状态栏
        applyStatusBarTopMargin(binding.includeBar.layout)
        tvTitle.text = getString(R.string.tv_ai_create_answer_title)

        ivBack.setOnClickListener {
            appManager.finishActivity(this)
        }

        // 底部重新生成
        binding.btnSure.setOnClickListener {
            // While scoring is pending, the button closes both this page and TopicDetailActivity.
            if (scoreStatus == "waiting") {
                appManager.finishActivity(TopicDetailActivity::class.java)
                appManager.finishActivity(this)
            } else {
                if (answerDetail == null) return@setOnClickListener
                // With no cached user, the tap does nothing. VIP users start scoring at once, and
                // others see the free-card popup first.
                user?.let {
                    if (it.vip_info?.is_vip == true) {
                        showLoadingState()
                    } else
                        showVipCard()
                }

            }
        }

        // 重新生成
        binding.btnRecreate.setOnClickListener {
            EventTracker.track(context, "")
            // Passes the part, speaking id, the user's text, the topic and the title to the share
            // page, so the answer can be generated again from the same input.
            bundle = Bundle()
            bundle!!.putSerializable("PART_TYPE", partType)
            bundle!!.putSerializable("SPEAKING_ID", speakingId)
            bundle!!.putSerializable("USER_TEXT", binding.tvMyInput.text.toString())
            bundle!!.putSerializable("QUESTION_TITLE", binding.tvTopic.text.toString())
            bundle!!.putSerializable("TITLE_P", answerTitle)
            ActivityNavigator.openShare(context, bundle)
        }

        // 复制回答
        binding.tvCopy.setOnClickListener {
            EventTracker.track(context, "")
            // The toast appears only when TextViewUtils.copy reports success.
            if (TextViewUtils.copy(context, binding.tvMyInput.text.toString())) {
                toastUtils.shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
            }
        }

        binding.tvCopyAi.setOnClickListener {
            EventTracker.track(context, "")
            if (TextViewUtils.copy(context, binding.tvAnswer.text.toString())) {
                toastUtils.shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
            }
        }

        // 播放控制
        binding.ivPlay.setOnClickListener {
            // Taps are ignored until playAudio has built a player.
            if(player == null) return@setOnClickListener
            if (player?.isPlaying == true) {
                player?.pause()
                binding.ivPlay.setImageResource(R.drawable.ic_play_audio)
            } else {
                // After playback ends, seeking to 0 fires onPositionDiscontinuity, and that
                // callback calls play. In every non-playing case the icon switches to the stop
                // image.
                if (playbackEnded) {
                    player?.seekTo(0L)
                } else if (prepared) {
                    player?.play()
                }
                binding.ivPlay.setImageResource(R.drawable.ic_stop_audio)
            }
        }

        // For VIP users, a failed audio is re-requested, a pending one is ignored, and any other
        // state opens the voice selector. Non-VIP users get the free-card popup unless audio is
        // pending, and nothing happens without a cached user.
        binding.btnAudio.setOnClickListener {
            if (aiAnswerId == null)
                return@setOnClickListener

            user?.let {
                if (it.vip_info?.is_vip == true) {
                    if ("failed" == audioStatus) {
                        viewModel.fetchAiAnswer(aiAnswerId!!)
                    } else if ("waiting" != audioStatus) {
                        showAudioSelector()
                    }
                } else if ("waiting" != audioStatus) {
                    showVipCard(false)
                }
            }
        }

        // 默念跟读
        binding.llFollow.setOnClickListener {
            EventTracker.track(context, "")
            bundle = Bundle()
            // The follow page receives the displayed answer text and audioUrl, which stays null
            // until an answer with audio has been bound.
            bundle!!.putSerializable("FOLLOW_CONTENT", binding.tvAnswer.text.toString())
            bundle!!.putSerializable("FOLLOW_AUDIO_URL", audioUrl)
            ActivityNavigator.openFollow(context, bundle)
        }

        // 收藏
        binding.tvCollect.setOnClickListener {
            // An existing collection id goes to collectSpeakingAnswer; otherwise, with a non-empty
            // answer id, the tap is tracked and the answer is collected with
            // updateAnswerCollect(…, true).
            speakingCollectionId?.let { id ->
                viewModel.collectSpeakingAnswer(id)
            } ?: run {
                if (!TextUtils.isEmpty(aiAnswerId)) {
                    val params = HashMap<String, String>()
                    params["answer_category"] =""
                    EventTracker.trackWithParams(context, "", params)
                    viewModel.updateAnswerCollect(aiAnswerId!!, true)
                }
            }
        }

        // 更多（举报）
        binding.tvMore.setOnClickListener {
            // The report menu opens only for a known answer id and carries the currently shown
            // answer text.
            if (!TextUtils.isEmpty(aiAnswerId)) {
                showReportMenu(aiAnswerId!!, binding.tvAnswer.text?.toString())
            }
        }

    }

    /**
     * Renders one detail result. Both the first load and every reload after a poll come through
     * here.
     */
    private fun bindAnswerDetail(detail: AnswerDetail) {
        answerDetail = detail
        // False when there is no cached user, so the collect control is hidden.
        ownAnswer = user != null && detail.user.uuid == user.uuid
        val newStatus = detail.score_status
        scoreStatus = newStatus
        // For example, a page opened with "waiting" that receives "completed" posts one FlagEvent.
        // A null answerStatus never posts.
        if (answerStatus != null && answerStatus != newStatus) {
            RxBus.getDefault().post(FlagEvent())
        }
        when (detail.score_status) {
            "waiting" -> {
                // A detail that is still waiting requests feedback right away and shows the same
                // loading layout as showLoadingState.
                viewModel.fetchAiAnswerFeedback(detail.ai_answer_id!!, false)

                binding.ctlStatus.visibility = View.VISIBLE
                binding.clDetail.visibility = View.GONE
                binding.gfLoading.visibility = View.VISIBLE
                binding.tvAiLoadingTitle.text = context.getString(R.string.tv_ai_answer_loading)
                binding.ivLoadingBg.setImageResource(R.mipmap.ic_ai_loading_bg)
                binding.gfLoading.setGifResource(R.drawable.gf_ai_loading)
                binding.tvAiLoadingMsg.text = context.getString(R.string.tv_ai_answer_loading_tip)
                binding.ctlStatus.setBackgroundResource(R.drawable.bg_648c_circle_24)
                binding.btnSure.text = context.getString(R.string.tv_back_to_practice)
                binding.btnSure.setTextColor(context.getColor(R.color.color_3B60))

            }

            "failed" -> {

                binding.ctlStatus.visibility = View.VISIBLE
                binding.clDetail.visibility = View.GONE
                binding.gfLoading.visibility = View.GONE
                binding.ivLoadingBg.setImageResource(R.mipmap.ic_ai_answer_failed)
                binding.tvAiLoadingTitle.text = context.getString(R.string.tv_ai_answer_failed)
                // When errorMessage is empty the fixed failure text is shown; otherwise the
                // server's message is shown.
                if (TextUtils.isEmpty(errorMessage))
                    binding.tvAiLoadingMsg.text = context.getString(R.string.tv_ai_answer_failed_msg)
                else
                    binding.tvAiLoadingMsg.text = errorMessage

                binding.ctlStatus.setBackgroundResource(R.drawable.bg_fb96_circle_24)
                binding.btnSure.text = context.getString(R.string.tv_recreate_ai_answer)
                binding.btnSure.setTextColor(context.getColor(R.color.color_6318))
            }

            "completed" -> {
                binding.clDetail.visibility = View.VISIBLE
                binding.ctlStatus.visibility = View.GONE
                // 显示回答内容
                binding.tvAnswer.text = detail.text

                // timetaken is taken as seconds and converted to milliseconds for formatting; for
                // example, "90" becomes 90000. A null timetaken leaves that part of the text
                // empty.
                binding.tvTime.text = String.format(
                    context.getString(R.string.tv_create_answer_use_time),
                    detail.word_count,
                    detail.timetaken?.let {
                        DateUtils.timeStampToDateStr(
                            it.toInt() * 1000L,
                            DateUtils.FORMAT_MM_SS,
                            true,
                        )
                    } ?: "")

                speakingCollectionId = detail.speaking_answer_collection_id
                updateCollectState()

                // The notice row and its icon show only when the server sends a word_limit
                // message.
                if (TextUtils.isEmpty(detail.word_limit)) {
                    binding.ivAliter.visibility = View.GONE
                    binding.tvNotice.visibility = View.GONE
                } else {
                    binding.ivAliter.visibility = View.VISIBLE
                    binding.tvNotice.visibility = View.VISIBLE
                    binding.tvNotice.text = detail.word_limit
                }


                // 显示音频播放或获取音频
                if (TextUtils.isEmpty(detail.audio_url)) {
                    binding.btnAudio.visibility = View.VISIBLE
                    binding.ctlAudio.visibility = View.GONE
                    binding.llFollow.visibility = View.GONE
                    audioStatus = detail.audio_status
                    if ("waiting" == audioStatus) {
                        binding.btnAudio.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                        binding.btnAudio.text = context.getString(R.string.tv_gotting_audio)
                        // While audio is still being made, the page asks for it again at once;
                        // later retries come from the audio observer's delayed messages.
                        aiAnswerId?.let {
                            viewModel.fetchAiAnswer(it)
                        }
                    } else if ("failed" == audioStatus) {
                        binding.btnAudio.setBackgroundResource(R.drawable.bg_fb96_to_fab6_circle_24)
                        binding.btnAudio.text = context.getString(R.string.tv_got_audio_failed)
                    } else {
                        binding.btnAudio.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                        binding.btnAudio.text = context.getString(R.string.tv_get_audio)
                    }
                } else {
                    // With a URL, the player and follow-read controls replace the button, and
                    // playback is prepared.
                    binding.btnAudio.visibility = View.GONE
                    binding.ctlAudio.visibility = View.VISIBLE
                    binding.llFollow.visibility = View.VISIBLE
                    audioUrl = detail.audio_url
                    playAudio(detail.audio_url)
                }

            }
        }

        // The topic and the user's input are filled for every status, including waiting and
        // failed.
        detail.let {
            // Topic and User Input
            detail.question?.let { question ->
                binding.tvTopic.text = question.text
            }
            if (!TextUtils.isEmpty(detail.user_text)) {
                binding.tvMyInput.text = detail.user_text
            }
        }
    }

    /**
     * A blank URL returns before any thread or player work. Otherwise the single player is reused:
     * it is stopped if playing, loaded with the new item and prepared without auto-play, and
     * whether to start is left to the ready callback.
     */
    private fun playAudio(url: String?) {

        if (TextUtils.isEmpty(url)) {
            return
        }

        //播放进度
        Thread(ProgressRunnable()).start()

        binding.sbRedio.progress = 0
        retryCount = 0
        binding.ivPlay.setImageResource(R.drawable.ic_play_audio)



        // Initialize player
        if (player == null) {
            // Build player instance
            player = SimpleExoPlayer.Builder(context).build()
        } else {
            if (player?.isPlaying == true) {
                player?.stop()
            }
        }


        // Prepare MediaItem

        val mediaItem = MediaItem.fromUri(url!!.replace("http:", "https:"))
        // Set MediaItem and prepare player
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.setPlayWhenReady(false)
        // Add listener to track player state/progress

        playerListener?.let { player?.removeListener(it) }
        playerListener = object : Player.EventListener {

            override fun onIsPlayingChanged(newIsPlaying: Boolean) {
                super.onIsPlayingChanged(newIsPlaying)
                playing = newIsPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // ready
                    3 -> {
                        // ExoPlayer's ready (3) state with a duration below 1 ms, including an
                        // unknown negative duration, is treated as bad audio. In that case
                        // prepared stays unchanged and the seek bar is not set up.
                        if (player!!.duration < 1) {
                            // 音频有误
                            ToastUtils.getInstance(context).shortToast("音频文件有误，请换一个试试")
                            return
                        } else {
                            prepared = true
                            playbackEnded = false

                            // Only the first load auto-plays; after a fresh audio request,
                            // audioReady is false and the user must tap play.
                            if (audioReady) {
                                player?.play()
                                binding.ivPlay.setImageResource(R.drawable.ic_stop_audio)
                            }

                            // The bar's max is the duration in milliseconds, so ProgressHandler
                            // can pass currentPosition straight in as progress.
                            binding.sbRedio.max = player!!.duration.toInt()
                            binding.tvAudioTimes.text = DateUtils.timeStampToDateStr(
                                player!!.duration,
                                DateUtils.FORMAT_MM_SS,
                                true,
                            )
                        }
                    }

                    // ended
                    4 -> {
                        // Marks the end so the next tap on play seeks to the start.
                        playbackEnded = true
                        binding.ivPlay.setImageResource(R.drawable.ic_play_audio)
                    }
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // seek
                if (reason == 1) {
                    player?.play()
                    binding.ivPlay.setImageResource(R.drawable.ic_stop_audio)
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Each error re-prepares the same item, up to three times per playAudio call;
                // after that, errors are left alone.
                if (retryCount < 3) {
                    player?.prepare()
                    retryCount++
                }
            }

        }
        player?.addListener(playerListener!!)

        binding.sbRedio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires both for user drags and for ProgressHandler updates, so the label follows
            // either source.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvAudioTimes.text = DateUtils.timeStampToDateStr(
                    progress.toLong(),
                    DateUtils.FORMAT_MM_SS,
                    true,
                )
            }

            // Pausing while the user drags keeps the player from moving the thumb under their
            // finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (player?.isPlaying == true) {
                    player?.pause()
                }
            }

            // The seek lands at the released position in milliseconds; the resulting discontinuity
            // resumes playback.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player?.seekTo(seekBar.progress.toLong())
            }
        })
    }
}
