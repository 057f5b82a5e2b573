/*
 * Shows one mock-test submission: the question text, the recorded answer's date, time taken and
 * score, and, for part1 and part3 questions that carry an audio URL, plays the question audio with
 * ExoPlayer. onCreate reads the Submission from the intent, and handData fills the views, then
 * starts a polling thread and prepares the player. PlayRunnable polls the player about every 20 ms
 * and sends positions to PlayHandler, which updates the seek bar and time label on the main
 * thread. A -1 message starts playback once after the first READY. The flags firstLoad, isShow,
 * playing, paused, canResume and mustReplay pass state between the player listener, the polling
 * thread, the handler and the click handlers, and onDestroy clears running to end the polling
 * loop.
 */
package com.dratevex.ielts.ui.mock.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.mock.entity.Submission
import com.dratevex.ielts.weight.popupwindow.RecordAudioPopupWindow
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import app.databinding.MockAnswerDetailBinding
import navigation.ActivityNavigator
import java.lang.ref.WeakReference

class MockAnswerDetailActivity : BaseActivity() {
    private var binding: MockAnswerDetailBinding? = null
    private var submission: Submission? = null

    private var mockTitle: String? = null

    private var player: SimpleExoPlayer? = null

    /**
     * Counts re-prepares after player errors; playAudio resets it to 0 and onPlayerError stops
     * retrying at 3.
     */
    private var retryCount = 0
    /**
     * Keeps the PlayRunnable loop alive until onDestroy clears it.
     */
    private var running = true
    /**
     * Mirrors ExoPlayer's isPlaying through onIsPlayingChanged; the polling loop sends positions
     * only while it is true.
     */
    private var playing = false
    private var paused = false
    /**
     * Set on the first READY; until then a tap on ivPlay changes the icon but does not call play.
     */
    private var canResume = false
    /**
     * Set when playback ends, so the next tap seeks to 0 instead of calling play directly.
     */
    private var mustReplay = false
    /**
     * One-shot flag raised on the first READY; the polling loop turns it into a single -1 message
     * and clears it.
     */
    private var isShow = false
    /**
     * Makes the READY branch set canResume and isShow only once after handData starts the audio.
     */
    private var firstLoad = true
    /**
     * Built with the no-argument Handler constructor during construction on the main thread, so
     * its messages are handled on the main looper.
     */
    private val playHandler = PlayHandler(this)

    private var answerId: String? = null
    private var speakingId: Int? = null
    private var partName: String? = null

    private var scoreCompleted: Boolean = false//评分是否完成

    private var answerAudio: String? = null

    private var recordAudioPopupWindow: RecordAudioPopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = MockAnswerDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The extra may be missing; handData is then skipped and the views keep their layout
        // defaults.
        submission = intent.getSerializableExtra("INTENT_SCORE_INFO") as Submission?
        mockTitle = intent.getStringExtra("INTENT_MOCK_TITLE")
        if(!TextUtils.isEmpty(mockTitle)){
            binding?.include5?.titleView?.text = mockTitle
        }
        submission?.let {
            handData(it)
        }
        initView()
    }

    override fun onDestroy() {
        running = false
        if (recordAudioPopupWindow != null) {
            recordAudioPopupWindow?.dismiss()
            recordAudioPopupWindow = null
        }
        player?.stop()
        Thread {
            runOnUiThread {
                player?.release()
                player = null
            }
        }.start()
        super.onDestroy()
    }

    private fun initView() {
        binding?.apply {
            applyStatusBarTopMargin(include5.layout)
            include5.backIcon.setOnClickListener {
                appManager.finishActivity(this@MockAnswerDetailActivity)
            }

            // On replay, seekTo(0) fires onPositionDiscontinuity with the SEEK reason, and that
            // listener calls play and sets the stop icon.
            ivPlay.setOnClickListener {
                player?.let {
                    if (it.isPlaying)  {
                        it.pause()
                        ivPlay.setImageResource(R.drawable.ic_play_audio)
                    } else  {
                        if (mustReplay){
                            it.seekTo(0)
                            mustReplay = false
                        } else if (canResume){
                            it.play()
                        }
                        ivPlay.setImageResource(R.drawable.ic_stop_audio)
                    }
                }
            }

            clAnswer.setOnClickListener {
                // A scored answer opens the answer screen only when answerId, partName and
                // speakingId were all set from the submission; an unscored one opens the recording
                // popup with the answer audio.
                if (scoreCompleted){
                    if (answerId != null && partName != null && speakingId != null){
                        bundle = Bundle().apply {
                            putSerializable("ANSWER_ID", answerId)
                            putSerializable("TITLE_P", partName)
                            putSerializable("SPEAKING_ID", speakingId)
                        }
                        ActivityNavigator.openAnswer(context, bundle)
                    }
                }else {
                    if (!TextUtils.isEmpty(answerAudio)) {
                        showPopup(answerAudio!!)
                    }
                }
            }

            // speakingId is set only when the submission has a question, so without one this
            // button does nothing.
            btnPrac.setOnClickListener {
                speakingId?.let { it1 ->
                    bundle = Bundle().apply {
                        putSerializable("SPEAKING_ID", it1)
                    }
                    ActivityNavigator.openSpeaking(context, bundle)
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun handData(submission: Submission) {
        //part1,part2,part3
        val topic = submission.question
        if (topic != null) {
            partName = topic.part_name
            speakingId = topic.speaking_id
            // For example, part_name "Part 1" and id 12 give "Part 1 #12".
            binding?.tvTopicName?.text = topic.part_name + " #" + topic.id
            binding?.tvContent?.text = topic.text

            // part1 and part3 take the same path; part2 hides the audio controls; any other value
            // leaves visibility as the layout sets it.
            when (topic.part_type) {
                "part1" -> {
                    val audio = topic.audios?.firstOrNull()
                    val audioUrl = audio?.url
                    if (!audioUrl.isNullOrEmpty()) {
                        firstLoad = true
                        // The polling thread starts before the player exists and stays idle until
                        // isShow or playing becomes true.
                        Thread(PlayRunnable()).start()
                        binding?.ivPlay?.visibility = View.VISIBLE
                        binding?.tvAudioTimes?.visibility = View.VISIBLE
                        playAudio(audioUrl)
                    }
                }
                "part2" -> {
                    binding?.ivPlay?.visibility = View.GONE
                    binding?.tvAudioTimes?.visibility = View.GONE
                }
                "part3" -> {
                    val audio = topic.audios?.firstOrNull()
                    val audioUrl = audio?.url
                    if (!audioUrl.isNullOrEmpty()) {
                        firstLoad = true
                        Thread(PlayRunnable()).start()
                        binding?.ivPlay?.visibility = View.VISIBLE
                        binding?.tvAudioTimes?.visibility = View.VISIBLE
                        playAudio(audioUrl)
                    }
                }
            }
        }

        val ans = submission.answer
        if (ans != null) {
            answerId = ans.answer_id
            answerAudio = ans.audio
            // created_at is multiplied by 1000 to turn seconds into milliseconds before
            // formatting.
            binding?.tvDate?.text = DateUtils.timeStampToDateStr(ans.created_at * 1000, DateUtils.FORMAT_C_ZN, true)
            if (ans.timetaken != null) {
                binding?.tvTime?.visibility = View.VISIBLE
                binding?.tvTime?.text = "${ans.timetaken}s"
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
            // scoreCompleted decides what a click on clAnswer does.
            if ("completed" == ans.score_status) {
                scoreCompleted = true
                binding?.tvScore?.visibility = View.VISIBLE
                binding?.tvScore?.text =
                    context.getString(R.string.tv_you_have_got_score).format(ans.total_score.toString(), ans.max_score.toString())
            } else {
                scoreCompleted = false
                binding?.tvScore?.visibility = View.GONE
            }
        }
    }

    private fun playAudio(audioUrl: String) {
        if (TextUtils.isEmpty(audioUrl)) return

        // A new source starts with the bar at 0 and a fresh retry budget.
        binding?.sbRedio?.progress = 0
        retryCount = 0
        // 创建播放器
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else {
            // A reused player is stopped before it receives the new media item.
            if (player!!.isPlaying) {
                player!!.stop()
            }
        }
        // Every "http:" in the URL is replaced with "https:" before loading.
        val mediaItem = MediaItem.fromUri(audioUrl.replace("http:", "https:"))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Prepared but left paused; playback starts only from the handler's -1 message or a tap.
        player?.setPlayWhenReady(false)

        player?.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                playing = isPlaying
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // The seek bar's max becomes the duration in milliseconds, so progress values
                    // match currentPosition, and the label shows the full length.
                    Player.STATE_READY -> {
                        if (firstLoad) {
                            canResume = true
                            isShow = true
                            firstLoad = false
                        }
                        binding?.sbRedio?.max = player!!.duration.toInt()
                        binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(player?.duration!!, DateUtils.FORMAT_MM_SS, true)
                    }

                    Player.STATE_ENDED -> {
                        mustReplay = true
                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    }
                }
            }


            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // The same item is re-prepared at most three times per playAudio call; later
                // errors are ignored.
                if (retryCount < 3) {
                    player?.prepare()
                    retryCount++
                }
            }


            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // Any seek, from a drag or the replay seekTo(0), resumes playback and shows the
                // stop icon.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    player?.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            }
        })

        //滑动进度条实现seek
        binding?.sbRedio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Updates the label for user drags and for positions the handler sets from
                // polling.
                binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(progress.toLong(), DateUtils.FORMAT_MM_SS, true)
            }

            // Pausing clears playing, so the polling loop stops moving the bar while the user
            // drags it.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (player?.isPlaying == true)
                    player?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeking fires the SEEK discontinuity, and the listener then starts playback from
                // the new position.
                player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    /**
     * 播放进度
     */
    inner class PlayRunnable : Runnable {
        /**
         * Runs on a background thread but reads the player only inside runOnUiThread, where the
         * player is used.
         */
        override fun run() {
            while (running) {
                try {
                    if (isShow) {
                        // Message -1 is the one-time autoplay signal. Any other value is a position
                        // in milliseconds.
                        playHandler.sendEmptyMessageDelayed(-1, 0)
                        isShow = false
                    }
                    runOnUiThread {
                        if (player != null && playing) {
                            val progress = player!!.currentPosition.toInt()
                            playHandler.sendEmptyMessage(progress)
                        }
                    }
                    // Sets the polling rate; any exception, such as an interrupt, is printed and
                    // the loop goes on.
                    Thread.sleep(20)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * The weak reference lets the activity be collected while messages are queued; messages that
     * arrive after that are dropped.
     */
    class PlayHandler(activity: MockAnswerDetailActivity) : Handler() {
        private val activity = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val mockActivity = activity.get() ?: return
            when (msg.what) {
                -1 -> {
                    // 第一次延迟执行画面开始播放
                    if (mockActivity.player != null && !mockActivity.paused) {
                        mockActivity.player?.play()
                        mockActivity.binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                    }
                }
                else -> {
                    // msg.what holds the position in milliseconds, so it never clashes with -1;
                    // for example 61500 puts the bar at 61500 of the duration-based max.
                    mockActivity.binding?.sbRedio?.progress = msg.what
                    mockActivity.binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(msg.what.toLong(), DateUtils.FORMAT_MM_SS, true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Also sets paused, so a pending -1 autoplay will not start playback in the background.
        if (player?.isPlaying == true) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        }
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Only clears the flag; playback is not restarted automatically.
        paused = false
    }

    /**
     * 展示录音的弹窗
     * @param audio String
     */
    private fun showPopup(audio: String) {
        // The popup is built once and reused; scoreAnswer dismisses and drops it, cancel only
        // drops the reference, and the next call builds a new one.
        if (recordAudioPopupWindow == null) {
            recordAudioPopupWindow =
                RecordAudioPopupWindow(context, "PUP_MOCK_ANSWER", audio, object : RecordAudioPopupWindow.RecordMenuListener {
                    override fun createAnswer() {}

                    override fun scoreAnswer() {
                        recordAudioPopupWindow?.dismiss()
                        recordAudioPopupWindow = null
                    }

                    override fun commitAnswer(
                        partType: Int,
                        path: String,
                        audioKey: String?,
                        timeTaken: Int?
                    ) {
                    }

                    override fun cancel() {
                        recordAudioPopupWindow = null
                    }

                    override fun finishRecord() {
                    }
                })
        }

        // Anchored to btnPrac and shown only if not already visible, so repeated taps do not show
        // it twice.
        if (!recordAudioPopupWindow!!.isShowing) {
            recordAudioPopupWindow!!.show(binding?.btnPrac!!)
        }
    }
}
