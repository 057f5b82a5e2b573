/*
 * Shows the detail of one speaking question: the question text, an optional explanation and the
 * first demo answer. Each text goes through WordHighlighter, so tapping a word opens a lookup
 * popup and tapping a sentence opens a collect popup. onCreate reads the intent extras, asks
 * SpeakingViewModel2 to load the explanation and observes LiveData from both view models.
 * observeExplain fills the views and, when the demo has audio, starts a polling thread and an
 * ExoPlayer. The polling thread moves to the UI thread every 20 ms, and ProgressHandler updates
 * the seek bar and the time label. Each close path shown here resets the word highlights and puts
 * the speaking button back at a 64dp bottom margin.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import practice.viewmodel.CollectViewModel
import practice.viewmodel.SpeakingViewModel2

import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectInfo
import com.dratevex.ielts.ui.practice.entity.QuestionExplan
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity

import app.databinding.TopicDetailActivityBinding
import app.teltevel.SentenceClickListener
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter

import navigation.ActivityNavigator
import analytics.EventTracker
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer

import java.lang.ref.WeakReference
import java.util.HashMap

class TopicDetailActivity : BaseActivity() {
    private var binding: TopicDetailActivityBinding? = null
    private var viewModel: SpeakingViewModel2? = null

    // --- Intent 传入字段与播放状态 ---
    private var speakingId: Int? = null
    private var partTitle: String? = null
    /**
     * Created on the first loadAudio call and reused for later sources; stopped and released in
     * onDestroy.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Counts re-prepare attempts after playback errors, capped at 3; only loadAudio resets it.
     */
    private var retryCount = 0
    /**
     * Set when playback reaches the end state, so the next play click seeks to 0 instead of
     * calling play.
     */
    private var audioEnded = false
    /**
     * Becomes true only once the ready state reports a duration of at least 1 ms; onPlayClick
     * calls play only while this holds.
     */
    private var audioReady = false
    private var paused = false
    private var partType: String? = null
    private var userText: String? = null
    private var appInfo: AppInfo? = null

    // --- 词汇点击相关 ---
    private var checkWordPopup: CheckWordPopupWindow? = null
    private var wordViewModel: CollectViewModel? = null
    private var scrollingPopup: ScrollingPopupWindow? = null
    /**
     * Holds the wordId reported by the highlighter, not the word text, and is required by the
     * popup's collect callback.
     */
    private var currentWord: String? = null
    /**
     * Last isSelect flag from a word tap, handed to the popup together with the lookup result.
     */
    private var wordChecked = false
    /**
     * Collection id of the first demo answer; any value above -1 counts as collected in
     * updateCollectButton.
     */
    private var answerCollectId: Int? = null
    private var demoId: Int? = null
    private var optionPopup: MutableOptionPopupWindow? = null
    private var explanationId: Int? = null
    /**
     * Last touch position recorded in dispatchTouchEvent, used to place the sentence popup near
     * the tap.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Latest vertical scroll of msContent, passed to the sentence popup as its initial offset.
     */
    private var scrollY = 0

    // --- 懒加载 View ---
    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }

    // --- 进度条轮询 ---
    private val progressHandler = ProgressHandler(this)
    /**
     * Volatile because onDestroy writes it on the main thread while the poller thread reads it in
     * its loop.
     */
    @Volatile
    private var running = true

    /**
     * 初始化页面视图与事件绑定。
     */
    private fun initViews() {
        applyStatusBarTopMargin(binding!!.includeAudio.layout)
        // appInfo is read in onCreate before initViews runs; a null appInfo leaves the speaking
        // button visible.
        if (appInfo != null && appInfo!!.isDev_newtb) {
            binding?.btnSpeaking?.visibility = View.GONE
        } else {
            binding?.btnSpeaking?.visibility = View.VISIBLE
        }
        ivBack.setOnClickListener { view: View -> this.onBackClick(view) }
        binding?.btnSpeaking?.setOnClickListener { view -> this.onSpeakingClick(view!!) }
        binding?.ivPlay?.setOnClickListener { view -> this.onPlayClick(view!!) }
        binding?.tvCopy?.setOnClickListener { view -> this.onCopyClick(view!!) }
        // Stores the scroll offset and moves any open sentence popup, so it stays next to the
        // sentence as the content scrolls.
        binding?.msContent?.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            this@TopicDetailActivity.scrollY = scrollY
            this@TopicDetailActivity.runOnUiThread {
                scrollingPopup?.updatePosition(
                    scrollX,
                    scrollY
                )
            }
        })
        binding?.tvCollect?.setOnClickListener { view -> this.onAnswerCollectClick(view!!) }
        binding?.tvMoreBc?.setOnClickListener { view -> this.onExplainClick(view!!) }
        binding?.tvMore?.setOnClickListener { view -> this.onDemoClick(view!!) }
    }

    /**
     * 点击收藏或取消收藏答案。
     */
    private fun onAnswerCollectClick(view: View) {
        // A non-null collection id, including -1, goes to collectAnswer. Otherwise a demo id goes
        // to addAnswerCollect. With neither id the click does nothing. The result comes back
        // through observeAnswer.
        if (answerCollectId != null) {
            viewModel?.collectAnswer(answerCollectId!!)
        } else if (demoId != null) {
            val map: MutableMap<String, String> = HashMap()
            map["answer_category"] = ""
            EventTracker.trackWithParams(
                context,
                "",
                map
            )
            viewModel?.addAnswerCollect(demoId!!)
        }
    }

    /**
     * 点击解释区域举报。
     */
    private fun onExplainClick(view: View) {
        // Does nothing until observeExplain has stored an explanation id; the report carries the
        // explanation's current text.
        if (explanationId != null) {
            showReportPopup(
                explanationId.toString(), binding?.tvExplan?.text?.toString(),
                "QuestionExplain"
            )
        }
    }

    /**
     * 点击示例区域举报。
     */
    private fun onDemoClick(view: View) {
        // Reports the demo answer by its demo id; no popup opens before a demo has loaded.
        if (demoId != null) {
            showReportPopup(
                demoId.toString(), binding?.tvAnswer?.text?.toString(), "SpeakingDemo"
            )
        }
    }

    /**
     * With the word popup showing, the first tap closes both popups and restores the button
     * margin; only a tap with no word popup finishes the activity.
     */
    private fun onBackClick(view: View) {
        // 关闭单词 popup
        if (checkWordPopup != null && checkWordPopup!!.isShowing) {
            scrollingPopup?.dismiss()
            scrollingPopup = null
            checkWordPopup!!.dismiss()
            checkWordPopup = null
            WordHighlighter.resetHighlights()
            val params: ConstraintLayout.LayoutParams =
                binding?.btnSpeaking?.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin = DensityUtils.dp2px(context, 64f)
            binding?.btnSpeaking?.setLayoutParams(params)
        } else {
            appManager.finishActivity(this)
        }
    }

    /**
     * Closes the popups first, then passes part type, speaking id, user text, the shown topic text
     * and the part title to the practice screen through the inherited bundle field.
     */
    private fun onSpeakingClick(view: View) {
        dismissPopups()
        EventTracker.track(context, "")
        bundle = Bundle()
        bundle!!.putSerializable("PART_TYPE", partType)
        bundle!!.putSerializable("SPEAKING_ID", speakingId)
        bundle!!.putSerializable("USER_TEXT", userText)
        bundle!!.putSerializable("QUESTION_TITLE", binding?.tvTopic?.getText().toString())
        bundle!!.putSerializable("TITLE_P", partTitle)
        ActivityNavigator.toSpeakingPractice(context, bundle)
    }

    /**
     * Resets highlights even when no popup is open; the button margin is restored only if a word
     * popup existed.
     */
    fun dismissPopups() {
        WordHighlighter.resetHighlights()
        if (scrollingPopup != null) {
            scrollingPopup!!.dismiss()
            scrollingPopup = null
        }
        if (checkWordPopup != null) {
            checkWordPopup!!.dismiss()
            checkWordPopup = null
            val params = binding?.btnSpeaking?.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin = DensityUtils.dp2px(context, 64f)
            binding?.btnSpeaking?.setLayoutParams(params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // The view models are fetched before the binding is inflated, and initViews runs only
        // after setContentView because it dereferences binding with !!.
        viewModel = ViewModelProvider(this).get(SpeakingViewModel2::class.java)
        wordViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        binding = TopicDetailActivityBinding.inflate(getLayoutInflater())
        setContentView(binding!!.getRoot())

        // getIntExtra returns -1 when the extra is missing, so speakingId is never null here; the
        // > 0 check below filters out that default.
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        partTitle = intent.getStringExtra("TITLE_P")
        partType = intent.getStringExtra("PART_TYPE")
        userText = intent.getStringExtra("USER_TEXT")
        appInfo = SPUtils.getApeInfo(context)

        if (speakingId != null && speakingId!! > 0) {
            viewModel?.loadQuestionExplain(speakingId!!.toInt())
        }
        // An empty or missing title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(partTitle)) {
            tvTitle.setText(partTitle)
        }

        initViews()
        // Each observer forwards to one observe* method. The word, sentence and collect results
        // arrive here in reply to calls made from the highlighter and popup callbacks.
        viewModel?.getQuestionExplain()?.observe(this) { explan ->
            this@TopicDetailActivity.observeExplain(
                explan
            )
        }
        wordViewModel?.wordInfoLiveData?.observe(this) { info ->
            this@TopicDetailActivity.observeWord(
                info
            )
        }
        wordViewModel?.collectInfoLiveData?.observe(this) { info ->
            this@TopicDetailActivity.observeCollect(
                info
            )
        }
        wordViewModel?.sentenceInfoLiveData?.observe(this) { info ->
            this@TopicDetailActivity.observeSentence(
                info
            )
        }
        wordViewModel?.cancelCollectLiveData?.observe(this) { collect ->
            this@TopicDetailActivity.observeCancel(
                collect
            )
        }
        viewModel?.getAnswerCollect()?.observe(this) { collect ->
            this@TopicDetailActivity.observeAnswer(
                collect
            )
        }
    }

    private fun observeExplain(explan: QuestionExplan?) {
        // A null explanation leaves all views as they are.
        explan ?: return

        // The question, explanation and demo texts are highlighted with separate keys but the same
        // behaviour. A word tap closes an open sentence popup only when the word becomes selected,
        // stores the tap state, opens or refreshes the word popup and requests a lookup that
        // returns through observeWord. A sentence tap requests collectSentence, whose result
        // reaches showSentencePopup through observeSentence.
        WordHighlighter.highlightWords(
            context,
            binding?.tvTopic,
            explan.question_text,
            "SPEAKING_ART_TITLE",
            object : WordCheckListener {
                override fun onWordSelected(
                    word: String,
                    wordId: String?,
                    isSelect: Boolean
                ) {
                    if (isSelect && scrollingPopup != null) {
                        scrollingPopup!!.dismiss()
                        scrollingPopup = null
                    }
                    wordChecked = isSelect
                    currentWord = wordId
                    showWordPopup(word)
                    wordViewModel?.lookupWord(word)
                }
            },
            clickable = true,
            sentenceClickListener = object : SentenceClickListener {
                override fun onSentenceClick(sentence: String, position: String?) {
                    val sentenceInfo = SentenceInfo(sentence, position)
                    wordViewModel?.collectSentence(sentenceInfo)
                }
            }
        )
        // 记录解释 ID
        explanationId = explan.explanation_id
        // 解释区域
        if (!TextUtils.isEmpty(explan.explanation)) {
            WordHighlighter.highlightWords(
                context,
                binding?.tvExplan,
                explan.explanation,
                "SPEAKING_ART_EXPLAN",
                object : WordCheckListener {
                    override fun onWordSelected(
                        word: String,
                        wordId: String?,
                        isSelect: Boolean
                    ) {
                        if (isSelect && scrollingPopup != null) {
                            scrollingPopup!!.dismiss()
                            scrollingPopup = null
                        }
                        wordChecked = isSelect
                        currentWord = wordId
                        showWordPopup(word)
                        wordViewModel?.lookupWord(word)
                    }
                },
                clickable = true,
                sentenceClickListener = object : SentenceClickListener {
                    override fun onSentenceClick(sentence: String, position: String?) {
                        val sentenceInfo = SentenceInfo(sentence, position)
                        wordViewModel?.collectSentence(sentenceInfo)
                    }
                }
            )
            binding?.tvExplan?.visibility = View.VISIBLE
            binding?.tvETs?.visibility = View.VISIBLE
        } else {
            binding?.tvExplan?.visibility = View.GONE
            binding?.tvETs?.visibility = View.GONE
        }
        // Demo/答案区域
        if (explan.demos.isNotEmpty()) {
            binding?.clDemo?.visibility = View.VISIBLE
            demoId = explan.demos[0].demo_id
            answerCollectId = explan.demos[0].speaking_answer_collection_id
            // Runs after answerCollectId is set so the button matches the loaded demo.
            updateCollectButton()
            WordHighlighter.highlightWords(
                context,
                binding?.tvAnswer,
                explan.demos[0].text,
                "SPEAKING_ART_EXAMPLE",
                object : WordCheckListener {
                    override fun onWordSelected(
                        word: String,
                        wordId: String?,
                        isSelect: Boolean
                    ) {
                        if (isSelect && scrollingPopup != null) {
                            scrollingPopup!!.dismiss()
                            scrollingPopup = null
                        }
                        wordChecked = isSelect
                        currentWord = wordId
                        showWordPopup(word)
                        wordViewModel?.lookupWord(word)
                    }
                },
                clickable = true,
                sentenceClickListener = object : SentenceClickListener {
                    override fun onSentenceClick(sentence: String, position: String?) {
                        val sentenceInfo = SentenceInfo(sentence, position)
                        wordViewModel?.collectSentence(sentenceInfo)
                    }
                }
            )
            // Only the first audio entry is played. The poller starts before loadAudio and stays
            // idle until a player exists and is playing. Each pass through this branch starts
            // another poller thread.
            if (explan.demos[0].audios.isNotEmpty()) {
                binding?.ctlAudio?.visibility = View.VISIBLE
                Thread(ProgressPoller()).start()
                loadAudio(explan.demos[0].audios[0].url)
            } else {
                binding?.ctlAudio?.visibility = View.GONE
            }
        } else {
            binding?.clDemo?.visibility = View.GONE
        }
    }

    /**
     * 更新收藏按钮 UI：包含已收藏和未收藏两种状态。
     */
    private fun updateCollectButton() {
        // For example, an id of 0 or 12 shows the collected state, while null or -1 shows the
        // uncollected one.
        if (answerCollectId != null && answerCollectId!! > -1) {
            // 已收藏
            binding?.tvCollect?.setText(context.getString(R.string.tv_collect_answer_yes))
            binding?.tvCollect?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_answer_collected,
                0,
                0,
                0
            )
        } else {
            // 未收藏
            binding?.tvCollect?.setText(context.getString(R.string.tv_collect_answer_not))
            binding?.tvCollect?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_answer_uncollect,
                0,
                0,
                0
            )
        }
    }

    /**
     * 释放播放器资源。
     */
    private fun releasePlayer() {
        // Clears queued progress messages so none update the views after the player is gone.
        progressHandler.removeCallbacksAndMessages(null)
        if (player != null) {
            player!!.stop()
            player!!.release()
        }
    }

    /* ----------------- 单词弹窗相关代码 ----------------- */
    private fun showWordPopup(s: String) {
        // Hides the word-check hint while a word popup is in use; onResume may show it again.
        binding?.ivWordNt?.visibility = View.GONE
        binding?.tvNt?.visibility = View.GONE
        // The popup is built once and reused. Each close path sets it to null, so the next tap
        // builds a fresh one.
        if (checkWordPopup == null) {
            checkWordPopup = CheckWordPopupWindow(
                context, object : CheckWordPopupWindow.OnCloseListener {
                    override fun close() {
                        WordHighlighter.resetHighlights()
                        if (scrollingPopup != null) {
                            scrollingPopup!!.dismiss()
                            scrollingPopup = null
                        }
                        val params: ConstraintLayout.LayoutParams =
                            binding?.btnSpeaking?.getLayoutParams() as ConstraintLayout.LayoutParams
                        params.bottomMargin = DensityUtils.dp2px(context, 64f)
                        binding?.btnSpeaking?.setLayoutParams(params)
                    }

                    override fun collect(wordInfo: WordInfo?) {
                        // Needs both the lookup result and the tapped wordId; without either the
                        // tap on collect is ignored.
                        if (wordInfo != null && currentWord != null) {
                            wordViewModel?.collectWord(wordInfo.word, currentWord!!, wordInfo.word_id)
                        }
                    }

                    override fun cancelCollect(collectId: Long) {
                        wordViewModel?.cancelCollect(collectId)
                    }
                }
            )
        }
        // If the popup is already showing, only its word changes and the button keeps the raised
        // margin.
        checkWordPopup?.setWord(s)
        if (!checkWordPopup!!.isShowing) {
            checkWordPopup?.show(tvTitle)
            val params: ConstraintLayout.LayoutParams =
                binding?.btnSpeaking?.getLayoutParams() as ConstraintLayout.LayoutParams
            // Raises the speaking button to 360dp while the popup is showing; each close path
            // resets it to 64dp.
            params.bottomMargin = DensityUtils.dp2px(context, 360f)
            binding?.btnSpeaking?.setLayoutParams(params)
        }
    }

    /**
     * Replaces any open sentence popup with a new one anchored to tvAnswer, whichever text was
     * tapped. It is placed from the last touch position and scroll offset.
     */
    private fun showSentencePopup(info: SentenceInfo) {
        scrollingPopup?.dismiss()
        scrollingPopup = ScrollingPopupWindow(
            context, binding!!.tvAnswer, info,
            object : ScrollingPopupWindow.CollectListener {
                override fun collect(sentenceInfo: SentenceInfo) {
                    // Collecting is skipped when the sentence info has no sentences value.
                    if (sentenceInfo.sentences != null) {
                        if (wordViewModel != null) {
                            wordViewModel?.collectWord(
                                sentenceInfo.sentence,
                                sentenceInfo.sentences!!
                            )
                        }
                    }
                }

                override fun cancelCollect(collId: Long) {
                    wordViewModel?.cancelCollect(collId, false)
                }
            }
        )
        scrollingPopup!!.setInitialOffset(touchX.toInt(), touchY.toInt(), scrollY)
        scrollingPopup!!.show()
    }

    /**
     * 加载并初始化音频播放器。
     */
    private fun loadAudio(url: String?) {
        // A null or empty URL returns before any player is created, so the play button stays
        // inert.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Resets the progress, retry count and play icon for the new source before it is prepared.
        binding?.sbRedio?.progress = 0
        retryCount = 0
        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)

        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else if (player!!.isPlaying) {
            player?.stop()
        }

        player?.setMediaItem(MediaItem.fromUri(url!!.replace("http:", "https:")))
        player?.prepare()
        // Prepared without autoplay; playback waits for onPlayClick.
        player?.setPlayWhenReady(false)
        // A new listener is added on every loadAudio call.
        player?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // 准备就绪
                    3 -> {
                        val duration = player!!.duration
                        // For a duration under 1 ms a toast is shown and audioReady stays false,
                        // so onPlayClick will not call play.
                        if (duration < 1) {
                            ToastUtils.getInstance(context).shortToast("音频文件有误，请换一个试试")
                            return
                        }
                        audioReady = true
                        audioEnded = false
                        // The seek bar runs in milliseconds. For example, a 95,000 ms clip gets
                        // max 95000, and the label shows that length in FORMAT_MM_SS.
                        binding?.sbRedio?.max = player!!.duration.toInt()
                        binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(
                            player?.duration!!,
                            DateUtils.FORMAT_MM_SS,
                            true
                        )
                    }

                    // 播放结束
                    4 -> {
                        audioEnded = true
                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    }

                    else -> {}
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Re-prepares the same media item up to 3 times; later errors are left alone until
                // the next loadAudio.
                if (retryCount < 3) {
                    player?.prepare()
                    retryCount++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // 拖动进度后继续播放
                if (reason == 1) {
                    player?.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            }
        })
        binding?.sbRedio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires when ProgressHandler sets the progress, so the label follows playback as
            // well as dragging.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding?.tvAudioTimes?.text =
                    DateUtils.timeStampToDateStr(progress.toLong(), DateUtils.FORMAT_MM_SS, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Pausing during the drag stops the poller from sending positions, because
                // postProgress sends only while playing, so the thumb is not pulled back.
                if (player != null && player!!.isPlaying) {
                    player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is already in milliseconds, so it is passed to seekTo directly.
                player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    private fun onPlayClick(view: View) {
        // An audio entry with an empty URL shows the panel but loads no player.
        if (player == null) return
        if (player!!.isPlaying) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        } else {
            EventTracker.track(context, "")
            if (audioEnded) {
                // The ready-state branch then clears audioEnded, and onPositionDiscontinuity
                // starts playback.
                player?.seekTo(0L)
            } else if (audioReady) {
                player?.play()
            }
            binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
        }
    }

    // 复制答案文本到剪贴板
    private fun onCopyClick(view: View) {
        EventTracker.track(context, "")
        // Copies the current answer text; the toast appears only when the copy reports success.
        if (TextViewUtils.copy(context, binding?.tvAnswer?.getText().toString())) {
            toastUtils.shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
        }
    }

    /**
     * Loops until running is false. Each pass posts postProgress to the UI thread, where the
     * player is used, then sleeps 20 ms, which gives about 50 updates per second. Exceptions are
     * printed and the loop goes on, so only the running flag stops it.
     */
    inner class ProgressPoller : Runnable {
        override fun run() {
            while (running) {
                try {
                    runOnUiThread { this@ProgressPoller.postProgress() }
                    Thread.sleep(20)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Sends the position as the message's what. For example, at 12,345 ms what is 12345, which
         * becomes the seek bar progress and the label.
         */
        private fun postProgress() {
            if (player == null) return
            if (player!!.isPlaying) {
                progressHandler.sendEmptyMessage(player!!.currentPosition.toInt())
            }
        }
    }

    /**
     * A nested class holding a WeakReference, so queued messages do not keep the activity alive.
     * Once the activity is collected, messages are ignored.
     */
    class ProgressHandler(activity: TopicDetailActivity) : Handler() {
        private val activityRef: WeakReference<TopicDetailActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            if (activity != null) {
                activity.binding?.sbRedio?.setProgress(msg.what)
                activity.binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(
                    msg.what.toLong(), DateUtils.FORMAT_MM_SS, true
                )
            }
        }
    }

    /**
     * A new popup with a single report option is built only when none is showing. Choosing it
     * dismisses the popup and opens the report screen with the id, content and type.
     */
    private fun showReportPopup(
        reportId: String,
        reportContent: String?,
        reportType: String,
    ) {
        if (optionPopup?.isShowing != true) {
            optionPopup = MutableOptionPopupWindow(context, listOf<OptionEntity>(
                OptionEntity(
                    getString(R.string.tv_option_report), "REPORT_OPTION", R.color.color_648C
                )
            ), object : OptionItem {
                override fun itemClick(option: OptionEntity) {
                    optionPopup?.dismiss()
                    optionPopup = null
                    bundle = Bundle()
                    bundle!!.putSerializable("REPORT_ID", reportId)
                    bundle!!.putSerializable("REPORT_CONTENT", reportContent)
                    bundle!!.putSerializable("REPORT_TYPE", reportType)
                    ActivityNavigator.toReport(context, bundle)
                }
            })
        }
        // Stops a second show call while the existing popup is still visible.
        if (optionPopup!!.isShowing) {
            return
        }
        optionPopup?.showPopupWindow(binding!!.tvAnswer)
    }

    /**
     * A lookup result that arrives after the popup was closed is dropped.
     */
    private fun observeWord(it: WordInfo?) {
        if (checkWordPopup != null) {
            checkWordPopup?.showWordInfo(it, wordChecked)
        }
    }

    private fun observeCollect(it: CollectInfo?) {
        if (it == null) return
        // A non-null wordId marks a word collection; otherwise the result is treated as a sentence
        // collection and goes to the sentence popup.
        if (it.wordId != null) {
            toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
            checkWordPopup?.upDateCollect(it.wordId!!, it.collection_id)
        } else {
            toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
            scrollingPopup?.upDateColl(it.collection_id)
        }
    }

    private fun observeSentence(it: SentenceInfo?) {
        if (it != null) {
            showSentencePopup(it)
        }
    }

    private fun observeCancel(it: CancelCollect?) {
        if (it == null) return
        // The word flag picks which popup clears its collected state.
        if (it.word) {
            checkWordPopup?.cancelColl(it.collection_id)
        } else {
            scrollingPopup?.cancelColl(it.collection_id)
        }
    }

    private fun observeAnswer(it: AnswerCollect?) {
        if (it == null) return
        // A non-null id means the answer is now collected; null means the collection was removed.
        if (it.speaking_answer_collection_id != null) {
            toastUtils.shortToast(context.getString(R.string.tv_answer_collect_success))
        } else {
            toastUtils.shortToast(context.getString(R.string.tv_answer_collect_cancel))
        }
        // Storing the id, or null, decides whether the next click calls collectAnswer or
        // addAnswerCollect.
        answerCollectId = it.speaking_answer_collection_id
        updateCollectButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止进度轮询线程
        running = false
        releasePlayer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back with the word popup showing does the same cleanup as the back icon. It returns
        // false without calling super, so this press does not go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && checkWordPopup != null && checkWordPopup!!.isShowing) {
            checkWordPopup!!.dismiss()
            checkWordPopup = null
            if (scrollingPopup != null) {
                scrollingPopup!!.dismiss()
                scrollingPopup = null
            }
            WordHighlighter.resetHighlights()
            val params: ConstraintLayout.LayoutParams =
                binding?.btnSpeaking?.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin = DensityUtils.dp2px(context, 64f)
            binding?.btnSpeaking?.setLayoutParams(params)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Recorded for every event before dispatch, so click callbacks see the position of the
            // current tap. The raw Y is shifted up by a fixed 56dp.
            touchY = ev.getRawY() - DensityUtils.dp2px(context, 56f)
            touchX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here leaves audioReady and audioEnded unchanged, so a later play click resumes
        // from the same position.
        if (player != null && player!!.isPlaying) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        }
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // appInfo is read again on each resume. The word-check hint shows only when appInfo exists
        // and isWordCheck is false.
        appInfo = SPUtils.getApeInfo(context)
        paused = false
        if (binding?.ivWordNt != null) {
            binding?.ivWordNt?.visibility = if (appInfo == null || appInfo!!.isWordCheck) View.GONE else View.VISIBLE
        }
        binding?.tvNt?.visibility = if (appInfo == null || appInfo!!.isWordCheck) View.GONE else View.VISIBLE
    }
}
