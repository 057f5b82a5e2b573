/*
 * Shows a bottom popup that starts recording audio as soon as it is built and lets the user submit
 * the recording. A one-second Timer posts ticks to MyHandler. The handler updates the elapsed-time
 * label and advances currentTime, and the timer thread reads currentTime to decide when the limit
 * has passed. Recording stops on the button click or at the limit, and the instance lock with
 * recordFinished lets only one path stop it. Both paths pass currentTime and the file path to
 * RecordListener.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.MockRecordPopupBinding
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.utils.record.AudioUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class MockRecordPopupWindow constructor(val context: Context, private val maxTime: Int?, private var listener: RecordListener) {
    private var pupWindow: PopupWindow? = null
    private var binding: MockRecordPopupBinding? = null
    private var currentTime = 0
    /**
     * Set once, by whichever of the click or the time limit takes the lock first.
     */
    private var recordFinished = false
    private val handler: MyHandler = MyHandler(this)
    private var audioUtils: AudioUtils? = null
    private var recordPath: String? = null
    private var timer: Timer? = null

    init {
        binding = MockRecordPopupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        pupWindow = PopupWindow(binding?.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // Not focusable, so key input stays with the window behind the popup.
        pupWindow?.isFocusable = false
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = false
        pupWindow?.setTouchInterceptor { v, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE && pupWindow!!.isFocusable.not()) {
                return@setTouchInterceptor true;
            }
            return@setTouchInterceptor false;
        }
    }

    private fun initView() {
        binding?.gifView?.setGifResource(R.drawable.gf_record)
        currentTime = 0
        recordFinished = false
        audioUtils = AudioUtils(context)
        // Recording starts during construction, before show() is called, and continues until it is
        // stopped or the popup is dismissed.
        audioUtils?.startRecord()
        timer = Timer()
        // Ticks every second; stops the recording once maxTime is exceeded
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // maxTime is in seconds and must be non-null. With maxTime 60, tick k sees
                // currentTime k*1000 if the handler has kept pace. The first tick past 60000 is
                // therefore tick 61, about 61 s in, and 61000 is reported.
                if (currentTime > maxTime!! * 1000) {
                    synchronized(this@MockRecordPopupWindow) {
                        if (recordFinished) return
                        timer?.cancel()
                        audioUtils?.stopRecord()
                        recordPath = audioUtils?.audioPath
                        audioUtils = null
                        recordFinished = true
                    }
                    // The pause and the submit happen in the handler, not on this timer thread.
                    handler.sendEmptyMessage(TIME_OVER)
                    return
                }
                handler.sendEmptyMessage(0x10)
            }
        }, 0, 1000)

        // The first click stops recording unless the time limit already did; the lock keeps the
        // two from stopping it twice. Every later click skips the stop block and only resubmits
        // the same recordPath.
        binding?.mockButton?.setOnClickListener {
            synchronized(this@MockRecordPopupWindow) {
                if (recordFinished.not()) {
                    timer?.cancel()
                    audioUtils?.stopRecord()
                    recordPath = audioUtils?.audioPath
                    audioUtils = null
                    recordFinished = true
                    binding?.gifView?.pause()
                }
            }

            if (TextUtils.isEmpty(recordPath).not()) {
                listener.commitAnswer(currentTime, recordPath!!)
            }
        }
    }

    fun dismiss() {
        // Cancelling the timer first stops new ticks, and clearing the queue afterwards keeps a
        // late tick or TIME_OVER from touching the popup once it is closed. audioUtils is null
        // after recording stops, so cancel() only reaches a recording that is still running.
        timer?.cancel()
        audioUtils?.cancel()
        handler.removeCallbacksAndMessages(null)
        pupWindow?.dismiss()
    }

    fun isShowing(): Boolean {
        return pupWindow!!.isShowing
    }

    fun show(showView: View) {
        if ((context as Activity).isFinishing.not()) {
            pupWindow?.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * When clickable is false the button is disabled with the submitting text, and when it is true
     * it is re-enabled with the re-submit text. times fills the format string in both cases.
     */
    fun upDataType(clickable: Boolean, times: String) {
        if (clickable.not()) {
            binding?.mockButton?.isEnabled = false
            binding?.mockButton?.text = String.format(context.getString(R.string.tv_mock_submitting), times)
        } else {
            binding?.mockButton?.isEnabled = true
            binding?.mockButton?.text = String.format(context.getString(R.string.tv_mock_re_submit), times)
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
     * thread that constructs the popup. It holds the popup only through a weak reference.
     */
    class MyHandler constructor(popupwindow: MockRecordPopupWindow) : Handler() {
        private val reference: WeakReference<*> = WeakReference(popupwindow)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val popupWindow = reference.get() as MockRecordPopupWindow
            when (msg.what) {
                0x10 -> {
                    // The label stops changing once the limit is reached, but currentTime keeps
                    // growing.
                    if (popupWindow.currentTime <= popupWindow.maxTime!! * 1000) {
                        popupWindow.binding?.recordTimeText?.text = String.format(popupWindow.context.getString(R.string.tv_mock_record_time), DateUtils.timeStampToDateStr(popupWindow.currentTime.toLong(), DateUtils.FORMAT_MM_SS, true))
                    }
                    popupWindow.currentTime += 1000
                }
                TIME_OVER -> {
                    popupWindow.binding?.gifView?.pause()
                    if (TextUtils.isEmpty(popupWindow.recordPath).not()) {
                        popupWindow.listener.commitAnswer(popupWindow.currentTime, popupWindow.recordPath!!)
                    }
                }
            }
        }

    }

    fun interface RecordListener {
        fun commitAnswer(time: Int, path: String)
    }

}
