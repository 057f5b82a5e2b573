/*
 * Shows a half-screen popup about one item of a pronunciation result: a comment, the target text
 * with coloured syllables, and UK/US phonetic rows with speakers. loadData fills the comment and
 * syllable views and binds the syllable play button to a clip of the audio, while checkWord fills
 * the dialect rows. Three ExoPlayer instances serve the clip, UK and US sounds, and each start
 * method stops the other two. A 5 ms Timer, working through MyHandler, pauses the clip once it
 * passes endPoint. dismiss releases everything.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import databinding.WordCommentPopupBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.DetailP
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.ScreenUtil
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Equals 16, the message code that the timer sends and MyHandler checks.
 */
const val WHAT_MSG = 0x0010

class WordCommentPopupWindow(
    val context: Context,
    private val colors: HashMap<String, String>,
    private val comments: HashMap<String, String>?,
    private var audio: String?
) {

    /**
     * Created in init with Handler(), so it is bound to the looper of the thread that constructs
     * the window. Timer ticks sent from the Timer thread are handled there.
     */
    private val handler: MyHandler = MyHandler(this)
    private var myPrepared = false
    private var usPrepared = false
    private var ukPrepared = false
    private var timer: Timer? = null
    /**
     * One re-prepare counter shared by all three players. Each start method resets it to 0, and an
     * error listener re-prepares only while it is below 3, so one start gets at most 3 retries.
     */
    private var retry: Int = 0

    private var player: SimpleExoPlayer? = null
    private var usPlayer: SimpleExoPlayer? = null
    private var ukPlayer: SimpleExoPlayer? = null
    private var onPause = false
    /**
     * End of the clip in milliseconds, compared with player.currentPosition. A value of 0 starts
     * no timer, so the clip plays to its end.
     */
    private var endPoint: Int = 0

    private var binding: WordCommentPopupBinding? = null
    private var pupWindow: PopupWindow? = null

    class MyHandler(window: WordCommentPopupWindow) : Handler() {
        /**
         * Holds the window weakly so a queued message does not keep it alive. Once the reference
         * is cleared, a message does nothing.
         */
        private val reference: WeakReference<*> = WeakReference(window)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            // Pauses only when the clip player is playing and past endPoint, then cancels the
            // timer. While the player is not yet playing, for example during preparation, ticks
            // keep coming. With endPoint 1200, a tick at 1205 ms pauses and a tick at 1195 ms does
            // nothing.
            if (what == 16) {
                val method = reference.get() as WordCommentPopupWindow? ?: return
                val player = method.player ?: return
                if (player.isPlaying) {
                    val position = player.currentPosition
                    if (position > method.endPoint) {
                        player.pause()
                        method.timer?.cancel()
                        method.timer = null
                    }
                }
            }
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = WordCommentPopupBinding.inflate(inflater)
        val contentView = binding!!.root
        pupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = true
        // Every dismissal, including outside touches and back presses, runs dismiss(), so players
        // and timer are released however the window closes.
        pupWindow?.setOnDismissListener { dismiss() }
        pupWindow?.setTouchInterceptor { _: View?, event: MotionEvent? ->
            if (event != null && event.action == MotionEvent.ACTION_OUTSIDE && !pupWindow!!.isFocusable) {
                true
            } else false
        }
    }

    fun loadData(detail: DetailP, audio: String? = null) {
        // A null audio keeps the URL from the constructor or an earlier call.
        if (audio != null) {
            this.audio = audio
        }
        myPrepared = false
        // detail.comment is used as a key into comments. The view shows the mapped text, and it is
        // hidden when the map is null or lacks the key.
        if (comments != null && comments.containsKey(detail.comment)) {
            binding?.commentView?.visibility = View.VISIBLE
            binding?.commentView?.text = comments[detail.comment]
        } else {
            binding?.commentView?.visibility = View.GONE
        }
        binding?.targetText?.text = detail.target
        // With no syllables, the three syllable views are hidden and the rest of the method,
        // including the play button binding, is skipped.
        if (detail.syllables.isNullOrEmpty()) {
            binding?.syllablesLabel?.visibility = View.GONE
            binding?.syllablesText?.visibility = View.GONE
            binding?.syllablesPlay?.visibility = View.GONE
            return
        }
        binding?.syllablesLabel?.visibility = View.VISIBLE
        binding?.syllablesText?.visibility = View.VISIBLE
        binding?.syllablesPlay?.visibility = View.VISIBLE
        //音节相关 syllables
        val spannableString = SpannableStringBuilder()
        // All syllable texts are appended first so that spans can be set by offset on the finished
        // text.
        for (mark in detail.syllables!!) {
            spannableString.append(mark.content)
        }
        // start is the offset of the current syllable. It advances only for non-empty content,
        // which matches the text appended above. For syllables "ab" and "le", the second starts at
        // 2 and start ends at 4.
        var start = 0
        for (mark in detail.syllables!!) {
            if (!TextUtils.isEmpty(mark.content)) {
                if (!TextUtils.isEmpty(mark.color)) {
                    // A color key missing from colors falls back to #333333. A found value gets a
                    // '#' prefix if it lacks one, so "FF0000" becomes "#FF0000". A syllable with
                    // an empty color gets no span.
                    var colorStr = "#333333"
                    if (colors.isNotEmpty() && colors.containsKey(mark.color)) {
                        colorStr = colors[mark.color].toString()
                        if (!colorStr.startsWith("#")) {
                            colorStr = "#$colorStr"
                        }
                    }
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor(colorStr)), start, start + mark.content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start += mark.content.length
            }
        }
        binding?.syllablesText?.movementMethod = LinkMovementMethod.getInstance()

        binding?.syllablesText?.text = spannableString
        binding?.syllablesText?.highlightColor = context.resources.getColor(R.color.transparent_00)
        binding?.syllablesPlay?.setOnClickListener {
            // beg_pos and end_pos are multiplied by 10 to give player positions in milliseconds.
            // For example, 50 and 120 seek to 500 ms and pause past 1200 ms.
            startSound(this.audio, detail.beg_pos * 10, detail.end_pos * 10)
        }
    }

    /**
     * Plays from the start with endPoint 0, so no stop timer is set.
     */
    private fun startSound(s: String?) {
        startSound(s, 0, 0)
    }

    private fun startSoundUK(s: String?) {
        if (TextUtils.isEmpty(s)) return
        // Stops the other two players so only the UK sound plays. It also clears usPrepared, so
        // the next US tap prepares again instead of seeking a stopped player.
        player?.stop()
        usPlayer?.stop()
        usPrepared = false
        retry = 0
        // The listener is added only when the player is created, so a reused player keeps a single
        // listener.
        val isNew = ukPlayer == null
        if (ukPlayer == null) {
            ukPlayer = SimpleExoPlayer.Builder(context).build()
        } else if (ukPlayer!!.isPlaying) {
            ukPlayer!!.pause()
        }
        ukPlayer?.setMediaItem(MediaItem.fromUri(s!!.replace("http:", "https:")))
        ukPlayer?.prepare()
        if (isNew) ukPlayer?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 3: player is ready
                if (playbackState == 3) {
                    ukPrepared = true
                    if (!onPause) {
                        // Plays once ready unless onPause is set. ukPrepared lets later UK taps
                        // replay by seeking instead of reloading.
                        ukPlayer?.play()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                if (retry < 3) {
                    ukPlayer?.prepare()
                    retry++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // 1: position changed by a seek
                if (reason == 1) {
                    if (!onPause) {
                        // A replay tap calls seekTo(0), and this restarts playback after that
                        // seek.
                        ukPlayer?.play()
                    }
                }
            }
        })
    }

    private fun startSoundUS(s: String?) {
        if (TextUtils.isEmpty(s)) return
        // Does the same as startSoundUK for the US player: it stops the clip and UK players,
        // clears ukPrepared and resets retry.
        ukPlayer?.stop()
        player?.stop()
        ukPrepared = false
        retry = 0
        val isNew = usPlayer == null
        if (usPlayer == null) {
            usPlayer = SimpleExoPlayer.Builder(context).build()
        } else if (usPlayer!!.isPlaying) {
            usPlayer!!.pause()
        }
        usPlayer?.setMediaItem(MediaItem.fromUri(s!!.replace("http:", "https:")))
        usPlayer?.prepare()
        if (isNew) usPlayer?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 3: player is ready
                if (playbackState == 3) {
                    usPrepared = true
                    if (!onPause) {
                        usPlayer?.play()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                if (retry < 3) {
                    usPlayer?.prepare()
                    retry++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // 1: position changed by a seek
                if (reason == 1) {
                    if (!onPause) {
                        usPlayer?.play()
                    }
                }
            }
        })
    }

    fun checkWord(wordInfo: WordInfo) {
        // Clearing both flags makes the next speaker tap load the new word's sound instead of
        // seeking back into the previous word's sound.
        usPrepared = false
        ukPrepared = false
        // Every dialect row is hidden first, so a word lacking a dialect does not keep showing the
        // previous word's row.
        binding?.ukRow?.visibility = View.GONE
        binding?.ukPhonetic?.visibility = View.GONE
        binding?.ukSpeaker?.visibility = View.GONE
        binding?.usRow?.visibility = View.GONE
        binding?.usPhonetic?.visibility = View.GONE
        binding?.usSpeaker?.visibility = View.GONE
        if (wordInfo.prons.isNotEmpty()) {
            for (pron in wordInfo.prons) {
                // Only the exact dialects "UK" and "US" are shown. If a dialect repeats, the later
                // entry's symbol and click listener win.
                if (pron.dialect != null) {
                    if (pron.dialect == "UK") {
                        binding?.ukRow?.visibility = View.VISIBLE
                        binding?.ukPhonetic?.visibility = View.VISIBLE
                        binding?.ukSpeaker?.visibility = View.VISIBLE
                        binding?.ukPhonetic?.text = pron.sym
                        binding?.ukSpeaker?.setOnClickListener {
                            if (ukPrepared) {
                                ukPlayer?.seekTo(0)
                            } else {
                                startSoundUK(pron.sound)
                            }
                        }
                    } else if (pron.dialect == "US") {
                        binding?.usRow?.visibility = View.VISIBLE
                        binding?.usPhonetic?.visibility = View.VISIBLE
                        binding?.usSpeaker?.visibility = View.VISIBLE
                        binding?.usPhonetic?.text = pron.sym
                        binding?.usSpeaker?.setOnClickListener {
                            if (usPrepared) {
                                usPlayer?.seekTo(0)
                            } else {
                                startSoundUS(pron.sound)
                            }
                        }
                    }
                }
            }
        }
    }

    fun dismiss() {
        // Each player is released and set to null, so the next start builds a fresh player with
        // its own listener. The prepared flags are cleared to match.
        timer?.cancel()
        timer = null
        player?.pause()
        player?.release()
        player = null
        usPlayer?.pause()
        usPlayer?.release()
        usPlayer = null
        ukPlayer?.pause()
        ukPlayer?.release()
        ukPlayer = null
        usPrepared = false
        ukPrepared = false
        pupWindow?.dismiss()
    }

    fun initView() {
        val layoutParams = binding?.contentView?.layoutParams
        layoutParams?.height = ScreenUtil.getScreenHeight(context) / 2
        binding?.contentView?.layoutParams = layoutParams
        binding?.closeView?.setOnClickListener { dismiss() }
    }

    fun isShowing(): Boolean {
        return pupWindow!!.isShowing
    }

    fun show(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }

    private fun startSound(s: String?, startPosition: Int, endPoint: Int) {
        if (TextUtils.isEmpty(s)) return
        ukPlayer?.stop()
        usPlayer?.stop()
        usPrepared = false
        ukPrepared = false
        retry = 0
        // As in the dialect methods, a new player gets the one listener, and an existing player is
        // paused if it is playing and then reloaded.
        val isNew = player == null
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else if (player!!.isPlaying) {
            player!!.pause()
        }
        player?.setMediaItem(MediaItem.fromUri(s!!.replace("http:", "https:")))
        player?.prepare()
        // Seeks only when the range is non-empty. With startPosition 0 and endPoint 0, playback
        // starts at 0.
        if (startPosition < endPoint) {
            player?.seekTo(startPosition.toLong())
        }
        // Set before the timer starts, so the first handler check compares against this clip's
        // end.
        this.endPoint = endPoint
        if (isNew) player?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 3: player is ready
                if (playbackState == 3) {
                    myPrepared = true
                    if (!onPause) {
                        player?.play()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                if (retry < 3) {
                    player?.prepare()
                    retry++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // 1: position changed by a seek
                if (reason == 1) {
                    if (!onPause) {
                        player?.play()
                    }
                }
            }
        })
        // Any timer left from an earlier clip is cancelled so that only one ticks. With endPoint
        // 0, no new timer is started.
        timer?.cancel()
        timer = null
        if (endPoint > 0) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Ticks every 5 ms from 0 ms. The handler runs the position check on its
                    // looper thread.
                    handler.sendEmptyMessage(16)
                }
            }, 0, 5)
        }
    }
}
