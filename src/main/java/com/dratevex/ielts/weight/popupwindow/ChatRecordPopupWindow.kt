/*
 * Shows a full-screen recording overlay that starts capturing audio through AsrRecord as soon as
 * it is built, and reports the outcome to a RecordMenuListener. A one-second Timer on a background
 * thread posts messages to MyHandler. MyHandler updates the elapsed-time label, advances
 * currentTime, and dismisses the window once the limit passes. dismiss() either finishes or
 * cancels the recording, depending on the last showCancel() call. The dismissing flag stops the
 * dismiss listener and repeated calls from acting a second time. Callers construct the window,
 * call show(), toggle showCancel() during the gesture, and end with dismiss().
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.ChatRecordPopupBinding
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.utils.record.AsrRecord
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class ChatRecordPopupWindow(val context: Context, val listener: RecordMenuListener) {
    private var binding: ChatRecordPopupBinding? = null

    private var popupWindow: PopupWindow? = null
    private var timer: Timer? = null
    /**
     * Elapsed time in milliseconds. The handler's thread adds 1000 per tick, and the timer thread
     * reads it.
     */
    private var currentTime = 0
    /**
     * Built during construction, so its messages run on the looper of the thread that creates this
     * window.
     */
    private val handler: MyHandler = MyHandler(this)
    /**
     * The limit is in seconds and is compared against currentTime after multiplying by 1000.
     */
    private val maxTime = 120
    private var recordPath: String? = null
    private var audioUtils: AsrRecord? = null
    /**
     * Set by showCancel(). It decides whether dismiss() discards or keeps the recording.
     */
    private var recordCancel = false
    /**
     * Lets the dismiss listener tell an explicit dismiss() apart from any other way the window
     * closes.
     */
    private var dismissing = false

    interface RecordMenuListener {
        fun finishRecord(path: String?, time: Int)
        fun cancel()
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        this.binding = ChatRecordPopupBinding.inflate(inflater)
        popupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
        // Recording starts here, so capture begins on construction rather than when show() is
        // called.
        initView()
    }


    private fun cancel() {
        timer?.cancel()
        audioUtils?.cancel()
        // Drops any queued tick or finish message, so a pending 17 cannot report a recording after
        // it was cancelled.
        handler.removeCallbacksAndMessages(null)
        listener.cancel()

    }

    private fun finishRecord() {
        timer?.cancel()
        // With no recorder, nothing is stopped and no finish message is posted, so the listener is
        // never called.
        audioUtils?.run {
            try {
                audioUtils?.stopRecord()
                // The path is stored before message 17 is posted, so the handler can forward it to
                // the listener.
                recordPath = audioUtils?.audioPath
                // 17: recording finished
                handler.sendEmptyMessage(17)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        popupWindow?.isClippingEnabled = false
        popupWindow?.isFocusable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.isOutsideTouchable = false
        // A dismissal that did not come through dismiss() (such as the back key) drops the recording.
        popupWindow?.setOnDismissListener {
            if (!dismissing) {
                dismissing = true
                cancel()
                binding?.animation?.cancelAnimation()
            }
        }
        popupWindow?.setTouchInterceptor { _, _ ->
            return@setTouchInterceptor false
        }
    }

    /**
     * Screen coordinates of the delete icon, refreshed on every global layout pass. They are
     * public so other code can read them.
     */
    var deleteX = 0
    var deleteY = 0
    private fun initView() {
        binding?.deleteBackIcon?.run {
            viewTreeObserver?.addOnGlobalLayoutListener {
                val location = IntArray(2)
                binding?.deleteBackIcon?.getLocationOnScreen(location)
                deleteX = location[0]
                deleteY = location[1]
            }
        }
        startRecord()
    }

    private fun loadAnim() {
        binding?.animation?.run {
            this.playAnimation()
        }
    }

    private fun startRecord() {
        audioUtils = AsrRecord(context, fileName = "aiTalk_${System.currentTimeMillis()}")
        audioUtils?.startRecord()

        timer = Timer()
        loadAnim()
        // Ticks at 0 ms and then every second. For example, the tick that shows 02:00 leaves
        // currentTime at 121000, which exceeds 120000, so the next tick posts TIME_FULL instead of
        // 16.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (currentTime > maxTime * 1000) {
                    handler.sendEmptyMessage(TIME_FULL)
                } else {
                    // 16: one second elapsed
                    handler.sendEmptyMessage(16)
                }
            }
        }, 0, 1000)

    }


    class MyHandler(popupwindow: ChatRecordPopupWindow) : Handler() {
        private val reference: WeakReference<*> = WeakReference<Any?>(popupwindow)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val popupWindow = reference.get() as ChatRecordPopupWindow
            when (msg.what) {
                16 -> {
                    if (popupWindow.currentTime <= popupWindow.maxTime * 1000) {
                        popupWindow.binding?.timeText?.text = DateUtils.timeStampToDateStr(
                            popupWindow.currentTime.toLong(),
                            DateUtils.FORMAT_MM_SS, true
                        )

                    }
                    // The increment comes after the display, so currentTime runs 1000 ahead of the
                    // label. That value is what finishRecord reports.
                    popupWindow.currentTime += 1000
                }
                TIME_FULL -> {
                    // TIME_FULL keeps arriving each second until the timer is cancelled. dismiss()
                    // cancels the timer, and the dismissing flag makes it ignore any late ones.
                    popupWindow.dismiss()
                }
                17 -> {
                    // The time is passed in milliseconds and counted in whole one-second ticks.
                    popupWindow.listener.finishRecord(popupWindow.recordPath, popupWindow.currentTime)
                }

            }
        }

    }

    fun dismiss() {
        // A window already closed (back key, or TIME_FULL then the finger lifting) is not finished again.
        if (dismissing) return
        if (recordCancel) {
            cancel()
        } else {
            finishRecord()
        }
        binding?.animation?.pauseAnimation()
        binding?.animation?.cancelAnimation()
        // Must be set before the PopupWindow closes, or its dismiss listener would call cancel()
        // on a recording that was just finished.
        dismissing = true
        popupWindow?.dismiss()
    }

    fun show(showView: View) {
        // Avoids attaching a window to an Activity that is already finishing.
        if (!(context as Activity).isFinishing) {
            popupWindow?.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        }
    }

    @SuppressLint("Recycle", "UseCompatLoadingForColorStateLists")
    fun showCancel(recordCancel: Boolean) {
        // Only the flag is stored and recording continues. The choice takes effect when dismiss()
        // runs.
        this.recordCancel = recordCancel
        if (recordCancel) {
            binding?.deleteBackIcon?.visibility = View.VISIBLE
            binding?.deleteIcon?.visibility = View.VISIBLE
            binding?.cancelText?.visibility = View.VISIBLE
            binding?.recordText?.visibility = View.INVISIBLE
            binding?.recordLayout?.setBackgroundResource(R.drawable.bg_ff66_circle_12)
            binding?.triangleIcon?.setImageResource(R.drawable.ic_record_trangle_red)
            binding?.recordIcon?.setImageResource(R.drawable.ic_chat_recording_b)
            binding?.timeText?.setTextColor(context.getColor(R.color.color_ffff))
        } else {
            binding?.deleteBackIcon?.visibility = View.INVISIBLE
            binding?.deleteIcon?.visibility = View.INVISIBLE
            binding?.cancelText?.visibility = View.INVISIBLE
            binding?.recordText?.visibility = View.VISIBLE
            binding?.recordLayout?.setBackgroundResource(R.drawable.bg_95ec_circle_12)
            binding?.triangleIcon?.setImageResource(R.drawable.ic_record_trangle_green)
            binding?.recordIcon?.setImageResource(R.drawable.ic_chat_recording)
            binding?.timeText?.setTextColor(context.getColor(R.color.color_9999))
        }
    }

    /**
     * These accessors read the recorder created at construction, and getFillerCount falls back to
     * 0 when there is no recorder.
     */
    fun getContent(): String? = audioUtils?.audioContent

    fun isAsrError(): Boolean? = audioUtils?.asrError

    fun getFillerCount(): Int = audioUtils?.fillerCount ?: 0

    fun isShowing(): Boolean = popupWindow?.isShowing!!

}
