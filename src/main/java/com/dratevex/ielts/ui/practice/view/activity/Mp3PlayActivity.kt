/*
 * Drives a listening screen on top of PlayerService. The activity binds the service and asks
 * SpeakingAudioViewModel for both the question list and the starting question. Only once all three
 * have arrived does it build one SpeakingItem per playable question and hand the list to the
 * service. After that the service owns playback and question changes. The activity polls the
 * player every 200 ms for the seek bar and play icon, and redraws the text when an Mp3LockEvent
 * asks for a UI update. Each question shown is saved per user and part in shared preferences as
 * the resume point.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import app.databinding.Mp3PlayActivityBinding
import app.practice.event.Mp3LockEvent
import app.practice.event.Mp3PlayEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Mp3SaveInfo
import com.dratevex.ielts.ui.practice.entity.Mp3Speaking
import com.dratevex.ielts.ui.service.PlayerService
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.cache.createCacheDataSourceFactory
import com.dratevex.ielts.weight.popupwindow.ButtonPopupWindow
import com.dratevex.ielts.weight.popupwindow.Mp3SettingPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.ButtonPopAdapter
import com.dratevex.ielts.weight.popupwindow.entity.PointEntity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import model.SpeakingItem
import practice.viewmodel.SpeakingAudioViewModel
import rx.Subscription

/**
 * 听力模式播放页：绑定 PlayerService 播放所选部分、标签、筛选下的题目队列（题目音频后接参考答案），
 * 从所点话题（或上次收听的题目）开始；可切换循环模式、倍速、仅题目/题目+答案，定时关闭。
 * 锁屏页的按钮经 Mp3PlayEvent 转到这里交给服务。
 */
class Mp3PlayActivity : BaseActivity() {
    private var binding: Mp3PlayActivityBinding? = null
    private var viewModel: SpeakingAudioViewModel? = null
    private var service: PlayerService? = null

    private var partType: String? = null
    private var topicTag: String? = null
    private var topicFilter: String? = null
    /**
     * Defaults to 0 when the intent has no TOPIC_ID. speakingId below instead stays null when
     * absent, and both go to loadSpeaking unchanged.
     */
    private var topicId = 0
    private var speakingId: Int? = null

    /**
     * Set by the list observer and cleared to null by startQueue once consumed, so it also serves
     * as the start-once guard. A later emission of the list sets it again and would start a fresh
     * queue.
     */
    private var queue: List<Mp3Speaking>? = null
    /**
     * Stays set after startQueue, so a re-emitted list still finds a start question.
     */
    private var firstSpeaking: Mp3Speaking? = null
    /**
     * Lookup from question ID to its Mp3Speaking, used by showQuestion for part_type and history.
     * It is keyed by id, so a duplicate ID keeps the last entry.
     */
    private val speakings = HashMap<Int, Mp3Speaking>()
    /**
     * The activity's copy of the content mode. It starts as question-plus-answer and reaches the
     * service only when changeContentMode toggles it.
     */
    private var contentMode = PlayerService.ContentMode.QUESTION_AND_ANSWER

    private var speedPopup: ButtonPopupWindow? = null
    private var settingPopup: Mp3SettingPopupWindow? = null
    private var sleepTimer: CountDownTimer? = null
    private var lockSubscription: Subscription? = null
    /**
     * While true, the ticker leaves the seek bar's progress alone, so a drag is not overwritten
     * every 200 ms.
     */
    private var isDragging = false
    private val handler = Handler(Looper.getMainLooper())

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // If the binder is not a PlayerBinder, this returns with service still null, and
            // startQueue can never run.
            service = (binder as? PlayerService.PlayerBinder)?.getService() ?: return
            // 13 及以上服务创建时不启动前台通知（通知权限在首页申请），绑定后在这里启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) service?.startForegroundNotification()
            // Binding may finish before or after the two view-model results arrive. Each of the
            // three callbacks therefore calls startQueue, and whichever arrives last actually
            // starts playback.
            startQueue()
            showPlayMode()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /** 每 200 ms 刷新进度与播放按钮 */
    private val progressTicker = object : Runnable {
        override fun run() {
            service?.player?.let { player ->
                if (player.duration > 0) {
                    // Max and progress are both in milliseconds, so the dragged progress can be
                    // passed straight to seekTo later.
                    binding?.sbRedio?.max = player.duration.toInt()
                    binding?.tvTotalTime?.text = DateUtils.timeStampToDateStr(player.duration, DateUtils.FORMAT_MM_SS, true)
                }
                if (!isDragging) binding?.sbRedio?.progress = player.currentPosition.toInt()
                binding?.tvCurrentTime?.text = DateUtils.timeStampToDateStr(player.currentPosition, DateUtils.FORMAT_MM_SS, true)
                binding?.ivPlay?.setImageResource(if (player.playWhenReady) R.drawable.ic_mp3_stop else R.drawable.ic_mp3_play)
            }
            // Reschedules itself even while no service is bound. Only onDestroy's
            // removeCallbacksAndMessages stops the loop.
            handler.postDelayed(this, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = Mp3PlayActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        viewModel = ViewModelProvider(this).get(SpeakingAudioViewModel::class.java)

        partType = intent?.getStringExtra("PART_TYPE")
        topicTag = intent?.getStringExtra("TOPIC_TAG")
        topicFilter = intent?.getStringExtra("TOPIC_FILTER")
        topicId = intent?.getIntExtra("TOPIC_ID", 0) ?: 0
        // The cast to Int? makes a missing extra null rather than 0.
        speakingId = intent?.getSerializableExtra("SPEAKING_ID") as Int?

        initViews()
        subscribeEvents()

        viewModel?.getSpeakingList()?.observe(this) { list ->
            queue = list?.filterNotNull() ?: emptyList()
            queue?.forEach { speakings[it.id] = it }
            startQueue()
        }
        viewModel?.getSpeaking2()?.observe(this) { speaking ->
            if (speaking != null) {
                firstSpeaking = speaking
                startQueue()
            }
        }
        // Without a part type nothing is requested, so neither observer fires and playback never
        // starts.
        if (!TextUtils.isEmpty(partType)) {
            viewModel?.loadSpeakings(partType!!, topicTag ?: "all", topicFilter)
            viewModel?.loadSpeaking(topicId, speakingId)
        }

        // BIND_AUTO_CREATE creates PlayerService if needed. Its lifetime then follows this binding
        // until unbindService in onDestroy.
        bindService(Intent(this, PlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
        handler.post(progressTicker)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the progress ticker along with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null)
        sleepTimer?.cancel()
        lockSubscription?.unsubscribe()
        settingPopup?.dismiss()
        // 离开播放页即停止收听，服务随解绑销毁
        unbindService(connection)
        service = null
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding?.inTop?.layout)
        binding?.inTop?.titleView?.text = getString(R.string.tv_home_mp3_t)
        binding?.inTop?.backIcon?.setOnClickListener { appManager.finishActivity(this) }

        binding?.ivPlay?.setOnClickListener { togglePlay() }
        binding?.ivLast?.setOnClickListener { service?.playPrevious() }
        binding?.ivNext?.setOnClickListener { service?.playNext() }
        binding?.tvModel?.setOnClickListener { changePlayMode() }
        binding?.tvSpeed?.setOnClickListener { showSpeedPopup(it) }
        binding?.tvZm?.setOnClickListener { changeContentMode() }
        binding?.ivSetting?.setOnClickListener { showSettingPopup() }
        binding?.tvSleep?.setOnClickListener { showSettingPopup() }

        binding?.sbRedio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Intermediate drag positions are ignored. The player seeks only once, on release.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isDragging = false
                service?.player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    private fun subscribeEvents() {
        // 服务切题时刷新页面
        lockSubscription = RxBus.getDefault().toObservable(Mp3LockEvent::class.java).subscribe { event ->
            if (event.isUpdateUI) showQuestion()
        }
        // 锁屏页的上一题、播放/暂停、下一题
        subscription = RxBus.getDefault().toObservable(Mp3PlayEvent::class.java).subscribe { event ->
            when (event.playType) {
                "com.dratevex.ielts.MP3_PREVIOUS" -> service?.playPrevious()
                "com.dratevex.ielts.MP3_PLAY_PAUSE" -> togglePlay()
                "com.dratevex.ielts.MP3_NEXT" -> service?.playNext()
            }
        }
    }

    /** 队列、起始题目与服务都就绪后开始播放，只开始一次 */
    private fun startQueue() {
        // Each of the three guards returns quietly until its piece is ready. See the connection
        // comment for why every source calls this.
        val list = queue ?: return
        val first = firstSpeaking ?: return
        val service = service ?: return
        // Marks the list as consumed, so later calls from the other callbacks stop at the first
        // guard.
        queue = null
        // Every media source reads through the cache-backed data source factory rather than
        // fetching each URL directly.
        val factory = ProgressiveMediaSource.Factory(createCacheDataSourceFactory(this))
        val items = ArrayList<SpeakingItem>()
        for (speaking in list) {
            // A question with no first-audio URL is left out of the playback queue entirely,
            // though it stays in the speakings map.
            val question = speaking.audios?.firstOrNull()?.url ?: continue
            val demo = speaking.speaking_demos?.firstOrNull()
            // The question clip comes first, then every non-null clip of the first demo only. For
            // example, one question URL plus two demo URLs gives three media sources in that
            // order.
            val urls = listOf(question) + (demo?.audios?.mapNotNull { it.url } ?: emptyList())
            items.add(
                SpeakingItem(speaking.id, speaking.speaking_topic_name, speaking.text, demo?.text,
                    urls.map { factory.createMediaSource(MediaItem.fromUri(it)) })
            )
        }
        // The service receives the start question's ID together with the items and decides where
        // playback begins. The screen is then drawn from its current question.
        service.setQuestions(first.id, items)
        showQuestion()
    }

    private fun showQuestion() {
        // Before the service has a current question, nothing is drawn.
        val item = service?.currentQuestion ?: return
        val speaking = speakings[item.id]
        // The two known part codes map to localized labels. Any other value, or null, is shown
        // raw.
        binding?.tvPartType?.text = when (speaking?.part_type) {
            "part1" -> getString(R.string.tv_sp_part_one)
            "part23" -> getString(R.string.tv_sp_part_two_three)
            else -> speaking?.part_type
        }
        binding?.tvTopic?.text = item.title
        binding?.tvContent?.text = item.content
        // In question-only mode the answer text is blanked and hidden, even though the item
        // carries one.
        val answer = if (contentMode == PlayerService.ContentMode.QUESTION_AND_ANSWER) item.answer else null
        binding?.tvAnswer?.text = answer
        binding?.tvAnswer?.visibility = if (TextUtils.isEmpty(answer)) View.GONE else View.VISIBLE
        // The divider copies the answer's visibility, so it never shows without an answer.
        binding?.ivDivide?.visibility = binding?.tvAnswer?.visibility ?: View.GONE
        // Each new question starts scrolled to the top.
        binding?.msContent?.scrollTo(0, 0)
        // History is written only for IDs found in the list, so the saved resume point always has
        // full details.
        if (speaking != null) saveHistory(speaking)
    }

    /** 记下本部分最后收听的题目，列表页据此显示“继续收听” */
    private fun saveHistory(speaking: Mp3Speaking) {
        // With no logged-in user, nothing is saved.
        val user = SPUtils.getUserInfo(context) ?: return
        val info = Mp3SaveInfo(
            speaking.speaking_topic_id, speaking.id, topicTag, topicFilter, partType,
            speaking.speaking_topic_name, speaking.text
        )
        // One entry per user and part, overwritten by every question shown. For example, uuid
        // "abc" with part "part1" uses key "abc_part1". A null partType produces "abc_null".
        SPUtils.saveDatas(context, "mp3_history", MODE_PRIVATE, mapOf(user.uuid + "_" + partType to gson.toJson(info)))
    }

    private fun togglePlay() {
        val player = service?.player ?: return
        // pause() and play() only flip playWhenReady. The new value is read back on the next line
        // for the lock-screen event.
        if (player.playWhenReady) player.pause() else player.play()
        RxBus.getDefault().post(Mp3LockEvent(player.playWhenReady, null, null, null, false, false))
    }

    /** 列表循环 → 单曲循环 → 单曲三遍 */
    private fun changePlayMode() {
        val service = service ?: return
        // Cycles through the three modes in a fixed order. Each tap advances one step and wraps
        // from SINGLE_MULTI back to LIST_LOOP.
        service.playMode = when (service.playMode) {
            PlayerService.PlayMode.LIST_LOOP -> PlayerService.PlayMode.SINGLE_LOOP
            PlayerService.PlayMode.SINGLE_LOOP -> PlayerService.PlayMode.SINGLE_MULTI
            PlayerService.PlayMode.SINGLE_MULTI -> PlayerService.PlayMode.LIST_LOOP
        }
        // The repeat count is reset to 3 on every mode change, whatever the new mode is.
        service.loopCount = 3
        showPlayMode()
    }

    private fun showPlayMode() {
        binding?.tvModel?.text = getString(
            when (service?.playMode) {
                PlayerService.PlayMode.SINGLE_LOOP -> R.string.tv_mp3_single_loop
                PlayerService.PlayMode.SINGLE_MULTI -> R.string.tv_mp3_single_multi
                else -> R.string.tv_mp3_list_loop
            }
        )
    }

    /** 仅题目 / 题目+答案，下一题起生效 */
    private fun changeContentMode() {
        contentMode = if (contentMode == PlayerService.ContentMode.QUESTION_AND_ANSWER) PlayerService.ContentMode.QUESTION_ONLY
        else PlayerService.ContentMode.QUESTION_AND_ANSWER
        // The text refresh on the last line applies at once, while playback follows the service's
        // own timing.
        service?.changeContentMode(contentMode)
        binding?.tvZm?.text = getString(
            if (contentMode == PlayerService.ContentMode.QUESTION_ONLY) R.string.tv_mp3_question_only else R.string.tv_mp3_question_answer
        )
        showQuestion()
    }

    private fun showSpeedPopup(view: View) {
        if (speedPopup == null) {
            // Each entry of the audio_speed array becomes a popup item. Its text is shown with an
            // "X" suffix and parsed as a float for setSpeed, so every entry must be a plain
            // number.
            val items = resources.getStringArray(R.array.audio_speed).map { PointEntity(it) }
            speedPopup = ButtonPopupWindow(context, items, object : ButtonPopAdapter.ItemClickListener {
                override fun selectItem(entity: PointEntity) {
                    binding?.tvSpeed?.text = "${entity.text}X"
                    service?.setSpeed(entity.text!!.toFloat())
                }
            })
        }
        // Built once and reused. The popup is shown offset toward the anchor's right edge, minus
        // 16 dp.
        speedPopup?.show(view, view.width - DensityUtils.dp2px(context, 16f), 0)
    }

    private fun showSettingPopup() {
        if (settingPopup == null) {
            settingPopup = Mp3SettingPopupWindow(context, object : Mp3SettingPopupWindow.SettingListener {
                override fun setDingS(time: Int) {
                    startSleepTimer(time)
                }
            })
        }
        settingPopup?.show(binding!!.root)
    }

    /** 定时关闭：到时暂停播放并取消服务的切题计时，0 为不定时 */
    private fun startSleepTimer(minutes: Int) {
        // Any earlier countdown is cancelled first, so only one sleep timer exists at a time and
        // the label resets.
        sleepTimer?.cancel()
        sleepTimer = null
        binding?.tvSleep?.text = getString(R.string.tv_mp3_sleep_timer)
        // Zero or a negative value simply clears the timer.
        if (minutes <= 0) return
        // For example, 15 minutes counts down 900000 ms, ticking each second to update the label
        // with the time left.
        sleepTimer = object : CountDownTimer(minutes * 60_000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.tvSleep?.text = getString(
                    R.string.tv_mp3_sleep_left,
                    DateUtils.timeStampToDateStr(millisUntilFinished, DateUtils.FORMAT_MM_SS, true)
                )
            }

            override fun onFinish() {
                sleepTimer = null
                service?.timer?.cancel()
                service?.timer = null
                service?.player?.pause()
                binding?.tvSleep?.text = getString(R.string.tv_mp3_sleep_timer)
                // Resets the popup's selected duration to 0 and posts a paused state for the lock
                // screen.
                settingPopup?.upDateDingS(0)
                RxBus.getDefault().post(Mp3LockEvent(false, null, null, null, false, false))
            }
        }.start()
    }
}
