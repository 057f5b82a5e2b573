/*
 * Runs a bottom sheet that records an answer, plays it back and hands results to a
 * RecordMenuListener, with pupType choosing the mode. upDatePupType is the switch. PUP_RECORD
 * starts an AsrRecord and a one-second Timer whose ticks post PASSED_TIMER to MyHandler. When time
 * runs out or the main button is pressed, the recorder stops and FINISH_TIMER moves the sheet to
 * PUP_PLAY_ANSWER. Playback modes build a SimpleExoPlayer, and a SeekBarThread polls its position
 * into ReadHandler to move the seek bar. Every teardown path cancels the timer, recorder and
 * player and clears both handlers' queues.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar

import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.utils.record.AsrRecord
import com.google.gson.Gson

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import app.databinding.RecordAudioPopupBinding

import analytics.EventTracker

const val PUP_RECORD = "pup_record"
const val PUP_PLAY = "pup_play"
const val PUP_SCORE = "PUP_SCORE"

const val TIME_ADD = 16
const val TIME_FINISH_RECORD = 17

const val PUP_START_SCORE = "PUP_START_SCORE"

const val PUP_MOCK_ANSWER = "PUP_MOCK_ANSWER"

/**
 * maxTime is in seconds and must be non-null whenever pupType is PUP_RECORD, because the timer and
 * MyHandler both unwrap it with !!. recordPath is the file played in the playback modes, and it is
 * overwritten with the recorder's output when a recording stops.
 */
class RecordAudioPopupWindow(
    val context: Context,
    private var pupType: String?,
    private val maxTime: Int?,
    private var recordPath: String?,
    val listener: RecordMenuListener
) {
    private var audioUtils: AsrRecord? = null
    /**
     * This is the elapsed recording time in milliseconds. MyHandler advances it by 1000 on its own
     * thread for each PASSED_TIMER, and the timer thread reads it to decide when to stop.
     */
    private var currentTime: Int = 0
    private var timer: Timer? = null
    // Set once FINISH_TIMER is queued; the tick and the finish button stop the recorder under one lock.
    private var finishQueued = false
    private val readHandler = ReadHandler(this)
    private val handler = MyHandler(this)
    private var player: SimpleExoPlayer? = null
    /**
     * Set when the player reaches the ready state. The play button only calls play() after this.
     */
    private var isPrepare = false
    /**
     * Set when playback ends, so the next press on play rewinds to 0 first.
     */
    private var playFinish = false
    /**
     * Counts how often the player was prepared again after an error, up to 3. It is reset only
     * when entering PUP_RECORD.
     */
    private var retry = 0
    /**
     * Duration of the loaded audio in milliseconds. It is taken when the player becomes ready and
     * passed to commitAnswer.
     */
    private var time = 0
    private var fillerCount = 0
    private var audioContent: String? = null
    /**
     * Keeps SeekBarThread looping. Every teardown sets it false, so the thread exits after its
     * current 20 ms sleep.
     */
    private var isThisWindowAlive = true
    /**
     * When true, the player waits for a press on the play button instead of starting as soon as it
     * is ready. The value is loaded from the stored AppInfo and saved back to it.
     */
    private var stopAutoPlay: Boolean = false
    private var binding: RecordAudioPopupBinding? = null
    private var view: View? = null
    private var pupWindow: PopupWindow? = null
    private var apeInfo: AppInfo? = null

    /**
     * Constructor for playback and scoring. It passes no maxTime, so it must not be used with
     * PUP_RECORD.
     */
    constructor(context: Context, pupType: String?, recordPath: String?, listener: RecordMenuListener) : this(
        context,
        pupType,
        null,
        recordPath,
        listener
    )

    /**
     * Constructor for recording. It starts in PUP_RECORD, so recording begins during construction.
     */
    constructor(
        context: Context,
        maxTime: Int?,
        listener: RecordMenuListener
    ) : this(context, "pup_record", maxTime, null, listener)


    /**
     * initView calls upDatePupType, so in PUP_RECORD the recorder and timer are running before
     * show is ever called.
     */
    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RecordAudioPopupBinding.inflate(inflater)
        view = binding?.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // The window is neither focusable nor outside-touchable, so a tap beside the sheet does
        // not close it. Only the buttons or dismiss() close it.
        pupWindow?.isFocusable = false
        val dw = BitmapDrawable()
        //设置弹出窗体的背景
        pupWindow?.setBackgroundDrawable(dw)

        pupWindow?.isOutsideTouchable = false

        // The interceptor returns false for every event, so the window's own views handle touches
        // as usual.
        pupWindow?.setTouchInterceptor { v, event ->
            false
        }

    }

    private fun initView() {
        upDatePupType(pupType)
        // Gives up the recording in favour of createAnswer. It stops all work and marks the window
        // dead so SeekBarThread ends, then notifies the listener and closes.
        binding?.tvAiUrl?.setOnClickListener {
            EventTracker.track(context, "1001019")
            handler.removeCallbacksAndMessages(null)
            readHandler.removeCallbacksAndMessages(null)
            timer?.cancel()
            audioUtils?.cancel()
            player?.stop()
            player?.release()
            isThisWindowAlive = false
            listener.createAnswer()
            pupWindow?.dismiss()
        }
        binding?.btnMain?.setOnClickListener {
            when (pupType) {
                // Commits the recording with the duration from the player plus the recognised text
                // and filler count from the recorder. Nothing is sent when recordPath is empty.
                PUP_PLAY_ANSWER -> {
                    EventTracker.track(context, "1001016")
                    audioContent = audioUtils?.audioContent
                    fillerCount = audioUtils?.fillerCount ?: 0
                    if (!TextUtils.isEmpty(recordPath)) {
                        listener.commitAnswer(time, recordPath!!, audioContent, fillerCount)
                    }
                }
                PUP_SCORE -> {
                    EventTracker.track(context, "1001018")
                    listener.scoreAnswer()
                }
                PUP_START_SCORE -> {
                    EventTracker.track(context, "1001018")
                    listener.scoreAnswer()
                }
                // Uses the same lock and flag as the timer's stop path. A button press racing the
                // final tick therefore stops the recorder and queues FINISH_TIMER only once.
                PUP_RECORD -> synchronized(this@RecordAudioPopupWindow) {
                    if (finishQueued) return@setOnClickListener
                    timer?.cancel()
                    audioUtils?.let {
                        try {
                            it.stopRecord()
                            recordPath = it.audioPath
                            handler.sendEmptyMessage(FINISH_TIMER)
                            finishQueued = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // This runs without a queued finish when there is no recorder or stopRecord
                    // threw. The listener is told the recording ended, but the sheet stays in
                    // PUP_RECORD.
                    if (!finishQueued) {
                        listener.finishRecord()
                    }
                }
            }
        }
        // Cancel does the same teardown as the AI link but reports cancel() instead.
        binding?.btnCancel?.setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            readHandler.removeCallbacksAndMessages(null)
            timer?.cancel()
            audioUtils?.cancel()
            player?.stop()
            player?.release()
            isThisWindowAlive = false
            listener.cancel()
            pupWindow?.dismiss()
        }
        // Runs the same teardown and cancel() as btnCancel. Only the mock mode shows this button.
        binding?.btnMock?.setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            readHandler.removeCallbacksAndMessages(null)
            timer?.cancel()
            audioUtils?.cancel()
            player?.stop()
            player?.release()
            isThisWindowAlive = false
            listener.cancel()
            pupWindow?.dismiss()
        }
    }


    /**
     * Creates a new recorder each time and clears finishQueued before the timer starts, so a new
     * recording can be finished again.
     */
    private fun record() {
        audioUtils = AsrRecord(context)
        audioUtils?.startRecord()
        finishQueued = false
        timer = Timer()
        // Ticks every 1000 ms starting at once. While currentTime is at most maxTime*1000, each
        // tick posts PASSED_TIMER. For example, with maxTime 30 the label counts up to about
        // 00:30, and the first tick that sees 31000 stops the recorder and queues FINISH_TIMER.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (currentTime > maxTime!! * 1000) {
                    synchronized(this@RecordAudioPopupWindow) {
                        if (finishQueued) return
                        timer?.cancel()
                        audioUtils?.let {
                            try {
                                it.stopRecord()
                                recordPath = it.audioPath
                                handler.sendEmptyMessage(FINISH_TIMER)
                                finishQueued = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    handler.sendEmptyMessage(PASSED_TIMER)
                }
            }

        }, 0, 1000)
    }

    /**
     * Does nothing unless a player exists and url is non-empty. Each call starts another
     * SeekBarThread and adds another player listener.
     */
    private fun startSound(url: String?) {
        if (player != null && url != null && !TextUtils.isEmpty(url)) {
            Thread(SeekBarThread()).start()
            // Rewrites "http:" to "https:" before loading. A local file path contains no "http:"
            // and passes through unchanged.
            val item = MediaItem.fromUri(url.replace("http:", "https:"))
            binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)
            player?.setMediaItem(item)
            player?.prepare()
            // Toggles playback. When playing, it pauses. Otherwise it rewinds if playback had
            // ended and plays only once the player is prepared, though the icon switches to stop
            // either way.
            binding?.ivPlay?.setOnClickListener {
                val ply = player!!
                if (ply.isPlaying) {
                    ply.pause()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)
                } else {
                    if (playFinish) {
                        ply.seekTo(0)
                    }
                    if (isPrepare) {
                        ply.play()
                    }
                    binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
                }
            }
            player?.addListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    // Prepares the player again after an error, at most three times in total,
                    // because retry is reset only in PUP_RECORD.
                    if (retry < 3) {
                        player?.prepare()
                        retry++
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // ready to play
                        3 -> {
                            isPrepare = true
                            playFinish = false
                            // A duration under 1 ms is treated as a bad file. A toast is shown,
                            // and the seek bar range, the duration, the time label and auto-play
                            // are all left unset.
                            if (player!!.getDuration()<1) {
                                ToastUtils.getInstance(context)
                                    .shortToast("音频文件有误，请换一个试试")
                                return
                            }
                            // The seek bar range equals the duration in milliseconds, which
                            // matches the positions ReadHandler writes to it.
                            binding?.sbRedio?.max = player!!.getDuration().toInt()
                            time = player!!.getDuration().toInt()
                            if (!stopAutoPlay) {
                                player?.play()
                                binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
                            }
                            binding?.tvAudioTimes?.text =
                                DateUtils.timeStampToDateStr(
                                    player!!.getDuration().toLong(),
                                    DateUtils.FORMAT_MM_SS,
                                    true
                                )
                        }
                        // playback finished
                        4 -> {
                            playFinish = true
                            binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)
                        }
                        else -> {
                        }

                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                }

                override fun onPositionDiscontinuity(reason: Int) {
                    super.onPositionDiscontinuity(reason)
                    // A discontinuity with reason 1 resumes playback and shows the stop icon, even
                    // if playback was paused before.
                    if (1 == reason) {
                        player?.play()
                        binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
                    }
                }

            })
            binding?.sbRedio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Refreshes the time label for both user drags and the progress values
                    // ReadHandler sets.
                    binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(
                        progress.toLong(),
                        DateUtils.FORMAT_MM_SS,
                        true
                    )
                }

                // Pauses while the user drags. On release, playback seeks to the chosen
                // millisecond.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    if (player != null) {
                        if (player?.isPlaying == true) {
                            player?.pause()
                        }
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    player?.seekTo(seekBar.progress.toLong())
                }
            })
        }
    }

    /**
     * Full teardown: it ends the SeekBarThread loop, then stops the timer, recorder and player. It
     * also drops queued handler messages, so a pending FINISH_TIMER or position update cannot
     * reach the view after closing. The player is nulled here, so a second dismiss skips it.
     */
    fun dismiss() {
        isThisWindowAlive = false
        timer?.cancel()
        audioUtils?.cancel()
        if (player!=null){
            player?.stop()
            player?.release()
            player = null
        }
        handler.removeCallbacksAndMessages(null)
        readHandler.removeCallbacksAndMessages(null)
        pupWindow?.dismiss()
    }

    /**
     * Recognition results are read from the recorder. Before any recording exists, content and
     * isAsrError are null and getFillerCount returns 0.
     */
    val content: String? get() = audioUtils?.audioContent

    fun getFillerCount(): Int {
        return audioUtils?.fillerCount ?: 0
    }

    val isAsrError: Boolean? get() = audioUtils?.asrError

    val isShowing: Boolean get() = pupWindow!!.isShowing

    fun show(showView: View) {
        // context must be an Activity or the cast throws. Nothing is shown once the Activity is
        // finishing.
        if (!(context as Activity).isFinishing) {
            pupWindow?.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * When disabled, the button shows the submitting text; when enabled, it shows the re-submit
     * text. Both are formatted with btnContent.
     */
    fun upDataType(enable: Boolean, btnContent: String?){
        if (!enable) {
            binding?.btnMain?.isEnabled = false
            binding?.btnMain?.let {
                val format = context.getString(R.string.tv_submiting)
                it.text = String.format(format, btnContent)
            }
        } else {
            binding?.btnMain?.isEnabled = true
            binding?.btnMain?.let {
                val format = context.getString(R.string.tv_re_submit)
                it.text = String.format(format, btnContent)
            }
        }
    }

    /**
     * An empty type leaves the current mode unchanged. Each mode sets which views are visible and
     * re-enables the main button. PUP_PLAY_ANSWER always builds a new player, while
     * PUP_START_SCORE and PUP_MOCK_ANSWER build one only when recordPath is non-empty.
     */
    fun upDatePupType(pupType: String?){
        if (TextUtils.isEmpty(pupType)) return
        this.pupType = pupType
        binding?.btnMain?.isEnabled = true
        when (this.pupType) {
            PUP_SCORE -> {
                binding?.tvRecordTime?.visibility = View.GONE
                binding?.gifView?.visibility = View.GONE
                binding?.tvAiUrl?.visibility = View.GONE
                binding?.tvTitle?.visibility = View.VISIBLE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.tvAtPlay?.visibility = View.VISIBLE
                binding?.btnMain?.text = context.getString(R.string.tv_auto_score)
            }
            PUP_START_SCORE -> {
                if (!TextUtils.isEmpty(recordPath)) {
                    player = SimpleExoPlayer.Builder(context).build()
                    startSound(recordPath)
                }

                // The auto-play choice comes from the stored AppInfo. Toggling the checkbox writes
                // the whole AppInfo back as JSON under app_key.
                apeInfo = SPUtils.getApeInfo(context)
                if (apeInfo != null) {
                    stopAutoPlay = apeInfo!!.isStopAutoPlay
                }
                isThisWindowAlive = true
                binding?.cbPlay?.isChecked = stopAutoPlay
                binding?.cbPlay?.setOnCheckedChangeListener { _, isChecked ->
                    stopAutoPlay = isChecked
                    if (apeInfo == null) apeInfo = AppInfo()
                    apeInfo?.isStopAutoPlay = isChecked
                    val datas: MutableMap<String, String> = HashMap()
                    datas["app_key"] = Gson().toJson(apeInfo)
                    SPUtils.saveDatas(context, "other_file", 0, datas)
                }
                binding?.sbRedio?.progress = 0
                binding?.tvRecordTime?.visibility = View.GONE
                binding?.gifView?.visibility = View.GONE
                binding?.tvAiUrl?.visibility = View.GONE
                binding?.tvTitle?.visibility = View.VISIBLE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.cbPlay?.visibility = View.VISIBLE
                binding?.tvAtPlay?.visibility = View.VISIBLE
                binding?.btnMain?.text = context.getString(R.string.tv_auto_score)
            }
            PUP_PLAY_ANSWER -> {

                player = SimpleExoPlayer.Builder(context).build()

                apeInfo = SPUtils.getApeInfo(context)
                if (apeInfo != null) {
                    stopAutoPlay = apeInfo!!.isStopAutoPlay
                }
                isThisWindowAlive = true
                binding?.cbPlay?.isChecked = stopAutoPlay
                binding?.cbPlay?.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        EventTracker.track(context, "1001020")
                    }
                    stopAutoPlay = isChecked
                    if (apeInfo == null) apeInfo = AppInfo()
                    apeInfo?.isStopAutoPlay = isChecked
                    val datas: MutableMap<String, String> = HashMap()
                    datas["app_key"] = Gson().toJson(apeInfo)
                    SPUtils.saveDatas(context, "other_file", 0, datas)
                }
                binding?.sbRedio?.progress = 0
                binding?.tvRecordTime?.visibility = View.GONE
                binding?.gifView?.visibility = View.GONE
                binding?.tvAiUrl?.visibility = View.GONE
                binding?.tvTitle?.visibility = View.VISIBLE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.cbPlay?.visibility = View.VISIBLE
                binding?.tvAtPlay?.visibility = View.VISIBLE
                binding?.btnMain?.text = context.getString(R.string.tv_commit_record)
                startSound(recordPath)
            }
            // Resets the counters and starts recording at once. The AI link is hidden when
            // AppInfo's isDev_newtb flag is set.
            PUP_RECORD -> {
                currentTime = 0
                time = 0
                retry = 0
                apeInfo = SPUtils.getApeInfo(context)
                if (apeInfo != null && apeInfo!!.isDev_newtb) {
                    binding?.tvAiUrl?.visibility = View.GONE
                } else {
                    binding?.tvAiUrl?.visibility = View.VISIBLE
                }
                binding?.tvRecordTime?.visibility = View.VISIBLE
                binding?.gifView?.visibility = View.VISIBLE
                binding?.tvTitle?.visibility = View.GONE
                binding?.ivPlay?.visibility = View.GONE
                binding?.tvAtPlay?.visibility = View.GONE
                binding?.cbPlay?.visibility = View.GONE
                binding?.tvRecordTime?.let {
                    val format = context.getString(R.string.tv_time_passed_)
                    it.text = String.format(format, "00:00")
                }
                binding?.gifView?.setGifResource(R.drawable.gf_record)
                val content = SpannableString(context.getString(R.string.tv_ai_url))
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                binding?.tvAiUrl?.text = content
                binding?.btnMain?.text = context.getString(R.string.tv_finish_record)
                record()
            }
            // Mock mode hides the main and cancel buttons, so btnMock is the only way to close the
            // sheet.
            PUP_MOCK_ANSWER -> {
                if (!TextUtils.isEmpty(recordPath)) {
                    player = SimpleExoPlayer.Builder(context).build()
                    startSound(recordPath)
                }
                isThisWindowAlive = true
                binding?.sbRedio?.progress = 0
                binding?.tvRecordTime?.visibility = View.GONE
                binding?.gifView?.visibility = View.GONE
                binding?.tvAiUrl?.visibility = View.GONE
                binding?.tvTitle?.visibility = View.VISIBLE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.cbPlay?.visibility = View.GONE
                binding?.tvAtPlay?.visibility = View.GONE
                binding?.btnMain?.visibility = View.GONE
                binding?.view7?.visibility = View.GONE
                binding?.btnCancel?.visibility = View.GONE
                binding?.btnMock?.visibility = View.VISIBLE
            }
            else -> {}
        }

    }

    /**
     * MyHandler uses the Looper of the thread that constructed the popup, so currentTime updates
     * and view changes run there. The popup is held weakly and fetched again for each message.
     */
    class MyHandler(popupwindow: RecordAudioPopupWindow) :
        Handler() {
        private val reference: WeakReference<*> =
            WeakReference<Any?>(popupwindow)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val popupwindow: RecordAudioPopupWindow =
                reference.get() as RecordAudioPopupWindow
            when (msg.what) {
                PASSED_TIMER -> {
                    // Past the limit the label is left as it is, but currentTime still advances.
                    if (popupwindow.currentTime > popupwindow.maxTime!! * 1000) {
                    } else {
                        popupwindow.binding?.tvRecordTime?.let {
                            val format = popupwindow.context.getString(R.string.tv_time_passed_)
                            it.text = String.format(format, DateUtils.timeStampToDateStr(
                                (popupwindow.currentTime).toLong(),
                                DateUtils.FORMAT_MM_SS,
                                true
                            ))
                        }
                    }
                    popupwindow.currentTime += 1000
                }
                // Switching to PUP_PLAY_ANSWER builds a player and loads recordPath, which the
                // stop path has just set to the recorder's output.
                FINISH_TIMER -> try {
                    EventTracker.track(popupwindow.context, "1001015")
                    popupwindow.listener.finishRecord()
                    popupwindow.pupType = PUP_PLAY_ANSWER
                    popupwindow.upDatePupType(popupwindow.pupType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every 20 ms it posts to the UI thread and, while audio plays, sends the position in
     * milliseconds as the message's what field, truncated to Int.
     */
    inner class SeekBarThread : Runnable {
        override fun run() {
            while (isThisWindowAlive) {
                try {
                    if (context is Activity) {
                        (context as Activity).runOnUiThread {
                            if (player != null) {
                                if (player?.isPlaying == true) {
                                    readHandler.sendEmptyMessage(player!!.getCurrentPosition().toInt())
                                }
                            }
                        }
                    }
                    Thread.sleep(20)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * msg.what carries a millisecond position, not a message type. It is applied to both the seek
     * bar and the time label.
     */
    class ReadHandler(popupwindow: RecordAudioPopupWindow) :
        Handler() {
        private val reference: WeakReference<*> =
            WeakReference<Any?>(popupwindow)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val popupwindow: RecordAudioPopupWindow =
                reference.get() as RecordAudioPopupWindow
            popupwindow.binding?.sbRedio?.progress = msg.what
            popupwindow.binding?.tvAudioTimes?.text =
                DateUtils.timeStampToDateStr(msg.what.toLong(), DateUtils.FORMAT_MM_SS, true)
        }
    }

    /**
     * createAnswer and scoreAnswer have empty defaults. Implementers must supply the other three
     * methods.
     */
    interface RecordMenuListener {
        fun commitAnswer(time: Int, recordPath: String, content: String?, fillerCount: Int?)

        fun createAnswer(){}

        fun scoreAnswer(){}

        fun finishRecord()

        fun cancel()

    }

    /**
     * PASSED_TIMER and FINISH_TIMER are the message codes that MyHandler tells apart.
     */
    companion object {
        private const val PASSED_TIMER = 16
        private const val FINISH_TIMER = 17
        const val PUP_RECORD = "pup_record"
        const val PUP_PLAY_ANSWER = "pup_play"
        const val PUP_SCORE = "PUP_SCORE"
        const val PUP_START_SCORE = "PUP_START_SCORE"

        const val PUP_MOCK_ANSWER = "PUP_MOCK_ANSWER"
    }
}
