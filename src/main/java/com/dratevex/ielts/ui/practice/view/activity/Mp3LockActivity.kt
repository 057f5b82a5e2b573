/*
 * Shows a media panel over the lock screen with a live clock, the track title, the question text,
 * an optional answer, and previous, play-pause and next buttons. onCreate reads the first state
 * from intent extras, then Mp3LockEvent messages from RxBus keep the text and the play icon in
 * step. Button taps go the other way, posting Mp3PlayEvent actions on the same bus. A Runnable
 * that re-posts itself drives the clock until onDestroy removes it.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.databinding.LockScreenBinding
import app.practice.event.Mp3LockEvent
import app.practice.event.Mp3PlayEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.HandlerUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Mp3LockActivity : BaseActivity() {
    private var binding: LockScreenBinding? = null
    private var playing = false
    private var handler : Handler? = null
    private var title : String? = null
    private var content : String? = null
    private var answer : String? = null
    /**
     * Formats the current time and splits it on dashes; the first piece goes to the time view and
     * the second to the date view. It then re-posts itself every 300 ms, so the clock keeps
     * ticking without a separate timer.
     */
    private val clockTicker: Runnable = object : Runnable {
        override fun run() {
            val pattern: String = DateUtils.FORMAT_SHORT_MM__DD_E_HH_MM
            val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
            val date = Date()
            val dateTime = sdf.format(date)
            val ary: Array<String> = dateTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            binding?.lockTime?.text = ary[0]
            binding?.lockDate?.text = ary[1]
            handler?.postDelayed(this, 300)
        }
    }

    private fun subscribeEvents() {
        subscription =
            RxBus.getDefault().toObservable<Mp3LockEvent?>(Mp3LockEvent::class.java).subscribe { event ->
                if (event != null) {
                    // Text is replaced only when the event asks for a UI update. The answer
                    // becomes null unless isShowAnswer is set, which hides it, and the scroller
                    // goes back to the top for the new question.
                    if (event.isUpdateUI) {
                        binding?.lockMusicName?.text = event.title
                        binding?.lockMusicLrc?.text = event.question
                        answer = if (event.isShowAnswer) event.answer else null
                        updateAnswerView()
                        binding?.contentScroller?.scrollTo(0, 0)
                    }
                    // The play state and icon are refreshed on every event, even when isUpdateUI
                    // is false.
                    playing = event.isPlaying
                    binding?.lockMusicPlay?.setImageResource(
                        if (playing) R.drawable.ic_mp3_stop
                        else R.drawable.ic_mp3_play
                    )
                }
            }
    }


    private fun initViews() {
        handler = HandlerUtil.getInstance(this)
        handler?.post(clockTicker)

        binding?.lockRoot?.setTouchView(window.decorView)

        binding?.lockMusicName?.text = title
        binding?.lockMusicLrc?.text = content
        updateAnswerView()
        binding?.lockMusicPlay?.setImageResource(
            if (playing) R.drawable.ic_mp3_stop
            else R.drawable.ic_mp3_play
        )
        // The buttons do not control playback directly; each one posts an action string on RxBus
        // for whatever subscribes to Mp3PlayEvent.
        binding?.lockMusicPrev?.setOnClickListener {
            RxBus.getDefault().post(Mp3PlayEvent("com.dratevex.ielts.MP3_PREVIOUS"))
        }
        binding?.lockMusicPlay?.setOnClickListener {
            RxBus.getDefault().post(Mp3PlayEvent("com.dratevex.ielts.MP3_PLAY_PAUSE"))
        }
        binding?.lockMusicNext?.setOnClickListener {
            RxBus.getDefault().post(Mp3PlayEvent("com.dratevex.ielts.MP3_NEXT"))
        }
        binding?.lockRoot?.setOnSildingFinishListener { return@setOnSildingFinishListener appManager.finishActivity(this) }
    }

    /**
     * A null or empty answer hides both the divider and the answer text; any other value makes
     * both visible, showing the answer.
     */
    private fun updateAnswerView() {
        if (TextUtils.isEmpty(answer)) {
            binding?.ivDivide?.visibility = View.GONE
            binding?.answerText?.visibility = View.GONE
        } else {
            binding?.answerText?.text = answer
            binding?.ivDivide?.visibility = View.VISIBLE
            binding?.answerText?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags let the activity appear over the keyguard and keep the display on while it
        // is shown; the UI flags then hide the navigation bar in immersive mode.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE

        binding = LockScreenBinding.inflate(layoutInflater)
        setStatusBarStyle(this, true)
        setContentView(binding!!.root)

        // The extras must be read before initViews, which draws the title, content, answer and
        // play state from these fields; a missing play flag counts as not playing.
        playing = intent?.getBooleanExtra("INTENT_ISPLAY", false) ?: false
        title = intent?.getStringExtra("INTENT_TITLE")
        content = intent?.getStringExtra("INTENT_CONTENT")
        answer = intent?.getStringExtra("INTENT_ANSWER")

        initViews()
        subscribeEvents()
    }

    override fun onDestroy() {
        // Stops the clock loop, which would otherwise keep re-posting itself after the activity is
        // gone.
        handler?.removeCallbacks(clockTicker)
        super.onDestroy()
    }
}
