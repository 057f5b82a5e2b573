/*
 * Shows a full-screen, non-focusable popup that plays one audio clip with ExoPlayer, with a
 * play/pause button, a seek bar and a time label. Construction inflates the layout, creates
 * ReadHandler and then runs initView, which reads the auto-play preference, builds the player and
 * calls startSound. startSound prepares the media, starts a polling SeekBarThread and attaches the
 * button, player and seek bar listeners. The polling thread samples the position on the UI thread
 * about every 20 ms and hands it to ReadHandler as the message code, which moves the seek bar and
 * time label. isThisWindowAlive and the player field are shared with that thread, and both the
 * close button and dismiss() clear them to stop polling and release the player.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.SeekBar
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.google.gson.Gson
import app.databinding.AiScoringPopupwindowBinding
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import analytics.EventTracker
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * audioPath may be null or empty, in which case the popup shows but nothing is prepared or played;
 * listener is only called from the close button, not from dismiss().
 */
class AIScoringPopupWindow(context: Context, private val audioPath: String?, listener: OnPopupCloseListener) {
    // 上下文对象
    val context: Context

    // 是否停止自动播放标志
    private var stopAutoPlay = false

    // 回调监听
    val listener: OnPopupCloseListener

    // 是否播放完成标志
    private var playFinish = false

    // 是否准备就绪标志
    private var isPrepare = false

    // PopupWindow实例
    private var pupWindow: PopupWindow? = null

    // 音频播放器
    private var player: SimpleExoPlayer? = null

    // 重试次数
    private var retry = 0

    // 读取消息的Handler
    private val readHandler: ReadHandler
    /**
     * Starts as whatever SPUtils.getApeInfo returns and may stay null until the checkbox is
     * toggled, which then creates a fresh AppInfo to hold the flag.
     */
    private var apeInfo: AppInfo? = null

    // 标记当前窗口是否存活
    private var isThisWindowAlive = true

    private var binding: AiScoringPopupwindowBinding? = null
    private var view: View? = null

    init {
        this.context = context
        this.listener = listener
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AiScoringPopupwindowBinding.inflate(layoutInflater)
        view = binding?.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The handler has to exist before initView runs, because initView reaches startSound,
        // which starts the thread that posts to readHandler.
        readHandler = ReadHandler(this)

        initView()
        initDismiss()
    }

    // 设置PopupWindow的焦点、背景和触摸拦截
    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = false
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = false
        // The interceptor returns false for every event, so no touch is consumed here and all go
        // through normal dispatch.
        pupWindow?.setTouchInterceptor(View.OnTouchListener { v: View?, event: MotionEvent? -> false })
    }

    // 初始化界面元素
    private fun initView() {
        binding?.gifScoring?.setGifResource(R.drawable.ic_ai_scoring)
        // The saved isStopAutoPlay flag seeds stopAutoPlay; with no saved object it stays false,
        // so playback starts by itself once ready.
        apeInfo = SPUtils.getApeInfo(context)
        if (apeInfo != null) {
            stopAutoPlay = apeInfo!!.isStopAutoPlay
        }

        // Checked means auto-play is off; the ready-state handler reads stopAutoPlay when deciding
        // whether to call play().
        binding?.cbPlay?.isChecked = stopAutoPlay
        binding?.cbPlay?.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            if (b) {
                EventTracker.onEvent(this@AIScoringPopupWindow.context, "")
            }
            this.stopAutoPlay = b
            // Every toggle serializes the whole apeInfo object with Gson and passes it to
            // SPUtils.saveDatas under key app_key, so other fields loaded earlier are written back
            // unchanged.
            if (apeInfo == null) apeInfo = AppInfo()
            apeInfo?.isStopAutoPlay = b
            val map: MutableMap<String, String> = HashMap()
            val s = Gson().toJson(apeInfo)
            map["app_key"] = s
            SPUtils.saveDatas(context, "other_file", 0, map)
        }

        // 点击关闭按钮事件
        binding?.tvClose?.setOnClickListener((View.OnClickListener { v: View? ->
            this.isThisWindowAlive = false
            // Drops queued position messages so none reach the views after the window is closed.
            readHandler.removeCallbacksAndMessages(null)
            if (player != null) {
                player?.stop()
                player?.release()
                // Nulling the field makes the polling thread's null check skip posting even if one
                // more iteration runs before it sees isThisWindowAlive is false.
                player = null
            }
            listener.close() // 通知回调关闭事件
            pupWindow?.dismiss() // 关闭PopupWindow
        }))

        // 初始化音频播放器
        player = SimpleExoPlayer.Builder(context).build()
        startSound(audioPath) // 开始播放音频
    }

    // 定义读取线程，用于更新进度条
    inner class SeekBarThread : Runnable {
        override fun run() {
            // Loops until the close button or dismiss() sets the flag false; if context is not an
            // Activity the loop only sleeps and never posts.
            while (isThisWindowAlive) {
                try {
                    if (context is Activity) {
                        (context as Activity).runOnUiThread {
                            if (player != null) {
                                if (player!!.isPlaying()) {
                                    // The position in milliseconds, truncated to Int, travels as
                                    // the message code; for example 65000 becomes msg.what 65000.
                                    readHandler.sendEmptyMessage(player!!.currentPosition.toInt())
                                }
                            }
                        }
                    }
                    // A 20 ms pause gives roughly 50 position samples per second while playing.
                    Thread.sleep(20)
                } catch (ie: Exception) {
                    ie.printStackTrace()
                }
            }
        }
    }

    // 开始播放音频
    private fun startSound(audioPath: String?) {
        if (player == null) return
        if (audioPath == null || TextUtils.isEmpty(audioPath)) return
        val thread = Thread(SeekBarThread())
        thread.start() // 开始读取线程

        val mediaItem: MediaItem = MediaItem.fromUri(audioPath.replace("http:", "https:")) // 创建媒体项
        binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)

        player?.setMediaItem(mediaItem) // 设置要播放的媒体项
        // Preparation finishes asynchronously; the ready state in the listener below then sets
        // isPrepare, the seek bar max and, if allowed, starts playback.
        player?.prepare() // 准备播放

        // 点击播放/暂停按钮事件
        binding?.ivPlay?.setOnClickListener { view: View? ->
            if (player!!.isPlaying) {
                // 如果正在播放，则暂停播放
                player?.pause()
                binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)
            } else {
                // 如果播放结束，则从头开始播放
                if (playFinish) {
                    // After the clip has ended, a tap first rewinds to 0 so play() restarts from
                    // the beginning.
                    player?.seekTo(0)
                }
                // 如果已准备就绪，则开始播放
                if (isPrepare) {
                    player?.play()
                }
                // The icon switches to stop even when isPrepare is false and play() was not
                // called.
                binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
            }
        }

        // 添加播放事件监听器
        player?.addListener(object : Player.EventListener {
            // 播放状态改变事件
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    4 -> {
                        // 播放结束时重置播放按钮和状态
                        playFinish = true
                        binding?.ivPlay?.setImageResource(R.drawable.ic_record_play)
                    }
                    3 -> {
                        // A ready clip reporting a duration under 1 ms only raises a toast;
                        // isPrepare stays unset, so on the first ready the play button cannot
                        // start it.
                        if (player!!.duration < 1) {
                            ToastUtils.getInstance(context).shortToast("音频文件有误，请换一个试试")
                            return
                        }
                        // 准备就绪时，设置进度条最大值，未关闭自动播放时开始播放
                        isPrepare = true
                        playFinish = false
                        // Seek bar units are milliseconds: a 90000 ms clip gives max 90000,
                        // matching the positions posted by the polling thread.
                        binding?.sbRadio?.max = player?.duration!!.toInt()
                        if (!stopAutoPlay) {
                            Log.e("TAG", "onPlaybackStateChanged: ")
                            player?.play()
                            binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
                        }

                        // 更新音频时长文本
                        binding?.tvAudioTimes?.setText(DateUtils.timeStampToDateStr(player!!.duration, DateUtils.FORMAT_MM_SS, true))
                    }
                }
            }

            // 播放出错时重新准备播放
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // At most three re-prepares over the popup's life: errors one to three retry, the
                // fourth and later are ignored, and retry is never reset.
                if (retry < 3) {
                    player?.prepare()
                    retry++
                }
            }

            // 播放位置改变事件
            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // Any position jump reported with reason 1, including one that may follow the
                // seekTo in onStopTrackingTouch, resumes playback and shows the stop icon.
                if (1 == reason) {
                    player?.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_record_stop)
                }
            }
        })

        // 设置进度条变化监听器
        binding?.sbRadio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 进度变化时更新时间文本
                binding?.tvAudioTimes?.setText(DateUtils.timeStampToDateStr(progress.toLong(), DateUtils.FORMAT_MM_SS, true))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 开始拖动进度条时暂停音频播放
                if (player!!.isPlaying) {
                    player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 停止拖动进度条时跳转到对应位置
                player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    // 回调接口定义，用于关闭PopupWindow
    interface OnPopupCloseListener {
        fun close()
    }

    // 读取消息的Handler，用于更新进度条和时间文本
    class ReadHandler(popupwindow: AIScoringPopupWindow) : Handler() {
        // 弱引用持有AIScoringPopupWindow实例
        private val reference: WeakReference<AIScoringPopupWindow>

        init {
            reference = WeakReference(popupwindow)
        }

        // 处理消息
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val popupWindow = reference.get()
            // msg.what is the position in milliseconds, used directly as seek bar progress and as
            // the time label value.
            popupWindow!!.binding?.sbRadio?.setProgress(msg.what)
            popupWindow.binding?.tvAudioTimes?.setText(DateUtils.timeStampToDateStr(msg.what.toLong(), DateUtils.FORMAT_MM_SS, true))
        }
    }

    // 关闭PopupWindow的方法
    fun dismiss() {
        // Same teardown as the close button except that listener.close() is not called.
        isThisWindowAlive = false
        if (player != null) {
            Log.e("TAG", "dismiss: ")
            player?.stop()
            player?.release()
            player = null
        }
        readHandler.removeCallbacksAndMessages(null)
        pupWindow?.dismiss()
    }

    // 判断PopupWindow是否正在显示的方法
    val isShowing: Boolean
        get() = pupWindow?.isShowing!!

    // 在指定View上显示PopupWindow的方法
    fun show(showView: View) {
        // Centred with no offset over the window that holds showView.
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }
}
