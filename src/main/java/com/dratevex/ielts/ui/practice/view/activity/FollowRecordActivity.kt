/*
 * Runs a shadow-reading screen: it shows the text passed in the intent and plays the reference
 * audio with ExoPlayer. It also lets the user change speed, seek, and start recording once
 * microphone permission is held. onCreate reads the extras, wires the views, then initData loads
 * the speed options, starts a polling thread and prepares the player; player callbacks keep the
 * isPlayerReady, isPlaybackEnded and isPlaying flags that click handlers and popups read. The
 * polling thread sends the current position through ProgressHandler to move the seek bar and time
 * label. isActivityPaused and isReplayEnabled decide whether callbacks may start playback, and
 * onDestroy ends the loop and releases the player.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.Manifest
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import answer.detail.BlogFragment
import app.databinding.FollowRecordActivityBinding
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.ted.PermissionListener
import com.dratevex.apebase.util.ted.TedPermissionUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.dratevex.ielts.weight.popupwindow.ButtonPopupWindow
import com.dratevex.ielts.weight.popupwindow.FollowRecordPopupwindow
import com.dratevex.ielts.weight.popupwindow.HeadsetPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.ButtonPopAdapter
import com.dratevex.ielts.weight.popupwindow.entity.PointEntity
import java.lang.ref.WeakReference
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import navigation.ActivityNavigator
import analytics.EventTracker

class FollowRecordActivity : BaseActivity() {
    /**
     * Set in onCreate before any other method runs; views are reached through safe calls so work
     * after teardown is skipped.
     */
    private var binding: FollowRecordActivityBinding? = null

    private var contentText: String? = null
    private var audioUrl: String? = null

    private var player: SimpleExoPlayer? = null
    /**
     * Mirrors the player's playing state from onIsPlayingChanged; the polling loop only sends
     * positions while it is true.
     */
    private var isPlaying = false
    /**
     * Set true on the first ready state; until then play clicks are ignored, and startRecord and
     * cancel re-prepare instead of seeking.
     */
    private var isPlayerReady = false
    /**
     * Set only when the end is reached with replay off, so the next play click seeks to the start
     * instead of calling play.
     */
    private var isPlaybackEnded = false
    private var isActivityPaused = false
    /**
     * Counts re-prepare attempts after player errors; reset in setupPlayer and capped at three.
     */
    private var playbackErrorCount = 0

    private var speedItems: ArrayList<PointEntity>? = null
    private var speedPopup: ButtonPopupWindow? = null

    private var permissionGranted = false
    private var permissionDeniedCount = 0
    private var permissionDialog: ToastDialogV3? = null

    /**
     * Set when the user pauses with the play button, so stopPlaybackAndClear does not resume audio
     * behind their back.
     */
    private var isManuallyPaused = false
    private var webFragment: BlogFragment? = null
    private var headsetPopup: HeadsetPopupWindow? = null
    private var recordPopup: FollowRecordPopupwindow? = null
    /**
     * Loop condition of ProgressRunnable; cleared in onDestroy so the background thread exits.
     */
    private var isTimerRunning = true

    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * looper.
     */
    private val uiHandler = ProgressHandler(this)
    private var playSpeed = 1.0f
    /**
     * While true, reaching the end seeks to 0 and the seek callback plays again, so the audio
     * loops.
     */
    private var isReplayEnabled = true

    /**
     * Order matters: binding must exist before listeners are bound, and initData needs contentText
     * and audioUrl read from the intent first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = FollowRecordActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // 接收传递过来的参数
        contentText = intent?.getStringExtra("FOLLOW_CONTENT")
        audioUrl = intent?.getStringExtra("FOLLOW_AUDIO_URL")

        bindClickListeners()
        initData()
        // Passing false means a denial from this first automatic request shows no toast.
        requestRecordPermission(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the polling thread leave its loop after its current 20 ms sleep.
        isTimerRunning = false
        recordPopup?.dismiss()
        recordPopup = null
        player?.stop()
        player?.release()
        // Nulling the player makes later polling, clicks and handler messages skip their player
        // work.
        player = null
        binding?.flWeb?.removeAllViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 当打开web页面的时候需要拦截返回键
            if ((binding?.flWeb?.childCount ?: 0) > 0) {
                binding?.flWeb?.removeAllViews()
                return false
            } else {
                // Marks the screen as leaving so player callbacks do not restart audio during
                // finishing.
                isActivityPaused = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The icon changes only if audio was actually playing; a paused player keeps its current
        // icon.
        if (player?.isPlaying() == true) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        }
        // The ready-state callback, the position-discontinuity callback and handler message -1
        // all read this flag, so playback does not restart while the screen is in the background.
        isActivityPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag only; audio is not restarted here and resumes only through a click, a
        // popup or a player callback.
        isActivityPaused = false
    }

    /**
     * 初始化页面中的点击事件
     */
    private fun bindClickListeners() {
        applyStatusBarTopMargin(binding?.includedLayout?.layout)

        // 设置标题
        binding?.includedLayout?.titleView?.text = context.getString(R.string.tv_ape_follow_read)

        // 设置右图片显示
        binding?.includedLayout?.moreIcon?.visibility = View.VISIBLE
        binding?.includedLayout?.moreIcon?.setImageResource(R.drawable.ic_circle_wenhao)

        // 左返回
        binding?.includedLayout?.backIcon?.setOnClickListener { onBackClick(it) }
        // 右图片点击事件
        binding?.includedLayout?.moreIcon?.setOnClickListener {
            onHelpClick(it)
        }

        // 播放原音
        binding?.ivPlay?.setOnClickListener {
            onPlayButtonClick(it)
        }

        // 播放速速点击
        binding?.tvSpeed?.setOnClickListener {
            onSpeedButtonClick(it)
        }

        // 录制点击
        binding?.ivRecord?.setOnClickListener {
            onRecordButtonClick(it)
        }
    }

    /**
     * 左返回按点击
     */
    private fun onBackClick(view: View) {
        appManager?.finishActivity(this)
    }

    /**
     * 右图片按点击
     */
    private fun onHelpClick(view: View) {
        WebUtils.openSystemWeb(
            context,
            "https://www.practice-site.example/blogs/shadow_information"
        )
    }

    /**
     * 播放原音点击
     */
    private fun onPlayButtonClick(view: View) {
        // The player is null when audioUrl was empty, so the button does nothing then.
        val player = player ?: return
        if (player.isPlaying()) {
            isManuallyPaused = true
            player.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        } else if (isPlayerReady) {
            isManuallyPaused = false
            isReplayEnabled = true
            // seekTo(0) raises a seek discontinuity; because isReplayEnabled was just set true,
            // that callback starts playback and sets the stop icon.
            if (isPlaybackEnded) {// 播放重头
                player.seekTo(0L)
                isPlaybackEnded = false
            } else {// 播放
                player.play()
                binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
            }
        }
    }

    /**
     * 播放速度点击
     */
    private fun onSpeedButtonClick(view: View) {
        showSpeedPopup(view)
    }

    /**
     * 开始录制点击
     */
    private fun onRecordButtonClick(view: View) {
        // The event is logged before the permission check, so it is counted even when permission
        // is missing.
        EventTracker.onEvent(context, "1001071")
        if (permissionGranted) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            // With a wired or Bluetooth A2DP headset a hint popup is shown, whose hide callback
            // resumes audio; otherwise a web page opens in the fl_web container.
            if (isHeadsetConnected()) {
                showHeadsetPopup()
            } else {
                showWebPage("https://www.practice-site.example/blogs/shadow_information")
            }
        } else {
            requestRecordPermission(true)
        }
    }

    /**
     *  检查是否连接耳机
     */
    private fun isHeadsetConnected(): Boolean {
        val audioManager = context.getSystemService(AUDIO_SERVICE) as AudioManager
        return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
    }

    /**
     * 显示地址链接的WebView
     */
    private fun showWebPage(webUrl: String) {
        // The page goes into the fl_web container, which the back key, stopPlaybackAndClear and
        // showRecordPopup clear by removing its views.
        val target = BlogFragment.newInstance(webUrl)
        replaceFragment(R.id.fl_web, target)
    }

    /**
     * 播放模块初始化
     */
    private fun initData() {
        loadSpeedOptions()

        // Three line breaks are appended below the text; finish later forwards this displayed
        // text, breaks included.
        binding?.tvContent?.text = "${contentText}\n\n\n"
        // The loop starts before the player exists; it checks for a null player on each tick.
        Thread(ProgressRunnable()).start()
        setupPlayer(audioUrl)
    }

    /**
     * 替换Fragment
     */
    private fun replaceFragment(id: Int, fragment: Fragment) {
        // commitAllowingStateLoss avoids the exception a plain commit throws after the state has
        // been saved, at the cost of that transaction not being restored.
        supportFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
        if (fragment is BlogFragment) webFragment = fragment
    }

    /**
     * 申请录制权限
     */
    private fun requestRecordPermission(showErrorToast: Boolean) {
        // Reset on each request, so after one denial the counter is 1 and the toast depends only
        // on showError.
        permissionDeniedCount = 0

        val lacksPermission = TedPermissionUtils.lacksPermissions(context, Manifest.permission.RECORD_AUDIO)
        // Already granted: the flag is set and no dialog appears.
        if (!lacksPermission) {
            permissionGranted = true
            return
        }

        // The dialog is built once and reused until a button nulls it, so its listeners keep the
        // showErrorToast value from the call that built it.
        if (permissionDialog == null) {
            permissionDialog = ToastDialogV3.Builder()
                .setContext(this)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_permission_of_record_title))
                .setMessage(getString(R.string.tv_permission_of_record_msg))
                .setMainBtnText(getString(R.string.tv_allow))
                .setSecondaryBtnText(getString(R.string.tv_deny))
                .setMainClickListener { onPermissionDialogMainClick(showErrorToast, it) }
                .setSecondaryClickListener { onPermissionDialogSecondaryClick(it) }
                .create()
        }

        // No dialog is shown on a finishing activity, and a visible one is not shown twice.
        if (!isFinishing && !permissionDialog?.isShowing!!) {
            permissionDialog?.show()
        }
    }

    /**
     * 申请录制权限弹窗 确定点击
     */
    private fun onPermissionDialogMainClick(showErrorToast: Boolean, view: View) {
        if (permissionDialog!!.isShowing) {
            permissionDialog?.dismiss()
        }
        // Clearing the field makes the next request build a new dialog with its current
        // showErrorToast.
        permissionDialog = null

        // 点击同意的时候申请权限
        TedPermissionUtils.checkRecoder(context, PermissionCallback(this, showErrorToast))
    }

    /**
     * 申请录制权限弹窗 取消点击
     */
    private fun onPermissionDialogSecondaryClick(view: View) {
        if (permissionDialog!!.isShowing) {
            permissionDialog?.dismiss()
        }
        permissionDialog = null
    }

    /**
     * 权限回调
     */
    private class PermissionCallback(
        private val activity: FollowRecordActivity,
        private val showError: Boolean,
    ) : PermissionListener {

        /**
         * Sets the flag the record button checks; the user must tap record again to go on.
         */
        override fun onPermissionGranted() {
            activity.permissionGranted = true
        }

        override fun onPermissionDenied(deniedPermissions: ArrayList<String>?) {
            // The count starts at 0 from the reset in requestRecordPermission, so after this
            // increment the > 0 test holds and only showError decides the toast.
            activity.permissionDeniedCount++
            if (showError && activity.permissionDeniedCount > 0) {
                activity.toastUtils.shortToast(activity.getString(R.string.tv_please_check_your_permissions))
            }
        }
    }


    /** 加载倍率选项 */
    private fun loadSpeedOptions() {
        // Each string of the audio_speed array becomes one option; its text is later parsed with
        // toFloat, so entries must be numeric.
        speedItems = ArrayList()
        context?.resources?.getStringArray(R.array.audio_speed)?.forEach { value ->
            speedItems?.add(PointEntity(value))
        }
    }

    /**
     * 设置播放器
     */
    private fun setupPlayer(audioUrl: String?) {
        // A null or empty URL leaves the player null, so every player-dependent handler does
        // nothing.
        if (TextUtils.isEmpty(audioUrl)) return
        binding?.sbRedio?.progress = 0
        playbackErrorCount = 0

        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else if (player!!.isPlaying()) {
            player?.stop()
        }

        // ExoPlayer only accepts a speed above zero, so 0 falls back to normal speed.
        if (playSpeed == 0.0f) {
            playSpeed = 1.0f
        }
        // The label shows the float followed by X, e.g. 1.0f gives "1.0X".
        binding?.tvSpeed?.text = "${playSpeed}X"

        val builder = player!!.playbackParameters.withSpeed(playSpeed)
        player?.setPlaybackParameters(builder)

        val mediaItem = MediaItem.fromUri(audioUrl?.replace("http:", "https:")!!)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Autoplay is off; playback starts explicitly in the ready callback unless the screen is
        // in the background.
        player?.playWhenReady = false

        player?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // ready
                    3 -> {
                        // This state can be reported again after buffering, and each time the
                        // player is started unless the screen is paused.
                        isPlayerReady = true
                        if (isActivityPaused) {
                            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                        } else {
                            player?.play()
                            binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                        }
                        binding?.sbRedio?.canDrag = true
                        // The seek bar range is the duration in milliseconds, so positions from
                        // the polling loop and seek targets use the same unit.
                        binding?.sbRedio?.max = player?.getDuration()!!.toInt()
                        binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(player?.getDuration()!!, DateUtils.FORMAT_MM_SS, true)
                    }

                    // ended
                    4 -> {
                        // With replay on, the seek to 0 raises a seek discontinuity whose callback
                        // plays again; with it off the end is recorded for the play button.
                        if (isReplayEnabled) {
                            player?.seekTo(0)
                        } else {
                            isPlaybackEnded = true
                            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                        }
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Up to three re-prepare attempts per setupPlayer call; a fourth error leaves the
                // player idle.
                if (playbackErrorCount < 3) {
                    player?.prepare()
                    playbackErrorCount++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // Reason 1 is ExoPlayer's seek discontinuity, raised by the replay, restart and
                // seek-bar seeks in this class.
                if (reason == 1) {
                    if (isActivityPaused) {
                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    } else if (isReplayEnabled) {
                        player?.play()
                        binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Written here on the main thread and read by the polling block that also runs on
                // the main thread.
                this@FollowRecordActivity.isPlaying = isPlaying
            }
        })

        binding?.sbRedio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Updates the label for both user drags and polling updates, so the time follows
                // the thumb while dragging.
                binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(progress.toLong(), DateUtils.FORMAT_MM_SS, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Pausing also stops polling updates, so the thumb is not pulled back while the
                // user drags it.
                if (player?.isPlaying() == true) {
                    player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (player != null) {
                    // Seeks to the thumb position in milliseconds; the resulting seek
                    // discontinuity resumes audio unless the screen is paused or replay is off.
                    player?.seekTo(seekBar.progress.toLong())
                }
            }
        })
    }

    /**
     * 播放进度
     */
    class ProgressHandler(activity: FollowRecordActivity) : Handler() {
        /**
         * A weak reference lets the activity be collected while messages are queued; handling
         * stops once it is gone.
         */
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return

            // Code -1 is a command to start playback; any other value is a position, so a position
            // of 0 is a progress update too.
            if (msg.what == -1) {
                if (activity.player != null && !activity.isActivityPaused) {
                    activity.player?.play()
                    activity.binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            } else {
                // what carries the position in milliseconds, e.g. 12340 moves the thumb to 12340
                // and shows that time.
                activity.binding?.sbRedio?.progress = msg.what
                activity.binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(msg.what.toLong(), DateUtils.FORMAT_MM_SS, true)
            }
        }
    }

    /**
     * Runs on a background thread, but reads the player inside runOnUiThread because ExoPlayer
     * must be used from the thread it was created on.
     */
    inner class ProgressRunnable : Runnable {
        override fun run() {
            while (isTimerRunning) {
                try {
                    runOnUiThread {
                        if (player != null && isPlaying) {
                            uiHandler.sendEmptyMessage(player?.getCurrentPosition()!!.toInt())
                        }
                    }
                    // About 50 position updates per second while playing.
                    Thread.sleep(20)
                } catch (e: Exception) {
                    // Exceptions, including an interrupted sleep, are printed and the loop
                    // continues while the flag holds.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 显示播放速度
     */
    private fun showSpeedPopup(view: View) {
        // The popup is built once and reused; its listener reads the player and fields at
        // selection time.
        if (speedPopup == null) {
            // Without options no popup is built, and the next click retries.
            if (speedItems.isNullOrEmpty()) return
            speedPopup = ButtonPopupWindow(context, speedItems!!, object : ButtonPopAdapter.ItemClickListener {
                override fun selectItem(point: PointEntity) {
                    try {
                        if (player != null) {
                            // Playback is paused around the speed change and resumed only if it
                            // was playing before.
                            val isPlaying = player!!.isPlaying()
                            if (isPlaying) player?.pause()

                            binding?.tvSpeed?.text = "${point.text}X"
                            // The option text is parsed, e.g. "1.5" gives 1.5f and the label
                            // "1.5X"; text that cannot be parsed throws and is caught below.
                            playSpeed = point.text!!.toFloat()

                            val builder = player!!.playbackParameters.withSpeed(playSpeed)
                            player?.setPlaybackParameters(builder)

                            if (isPlaying) {
                                player?.play()
                                binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        // Shown at an x offset of the button width minus 16 dp.
        speedPopup?.show(view, view.width - DensityUtils.dp2px(context, 16f), 0)
    }

    /** 未被手动暂停时继续播放，并关闭web页面 */
    fun stopPlaybackAndClear() {
        // Resumes the audio unless the user paused it with the play button, then closes any web
        // page.
        if (player != null && !isManuallyPaused) {
            player?.play()
            binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
        }
        if ((binding?.flWeb?.childCount ?: 0) > 0) {
            binding?.flWeb?.removeAllViews()
        }
    }

    /** 录制类型弹出 */
    fun showRecordPopup() {
        if ((binding?.flWeb?.childCount ?: 0) > 0) {
            binding?.flWeb?.removeAllViews()
        }
        // Re-enables looping, and passing true sets canDrag false, locking the seek bar while
        // recording.
        isReplayEnabled = true
        setSeekBarDraggable(true)

        if (player?.isPlaying() == true) {
            player?.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        }

        recordPopup = FollowRecordPopupwindow(
            context,
            300,
            object : FollowRecordPopupwindow.BtnClickListener {
                // Restarts the reference audio from 0 when ready, where the seek callback plays
                // it; otherwise re-prepares, and the ready callback starts playback.
                override fun startRecord() {
                    if (player != null) {
                        if (isPlayerReady) player?.seekTo(0)
                        else player?.prepare()
                    }
                }

                // Forwards the shown text and the recorded file path under the same keys this
                // screen reads from its intent.
                override fun finish(redioPath: String, time: Long) {
                    recordPopup = null
                    EventTracker.onEvent(context, "1001072")

                    if (player != null) {
                        player?.pause()
                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    }
                    // false sets canDrag true, unlocking the seek bar again.
                    setSeekBarDraggable(false)

                    bundle = Bundle()
                    bundle!!.putSerializable("FOLLOW_CONTENT", binding?.tvContent?.text.toString())
                    bundle!!.putSerializable("FOLLOW_AUDIO_URL", redioPath)

                    ActivityNavigator.openFollowRecordResult(context, bundle)
                }

                override fun stopRecord() {}

                // Unlocks the seek bar and rewinds, so the seek callback resumes the reference
                // audio from the start.
                override fun cancel() {
                    recordPopup = null
                    setSeekBarDraggable(false)
                    isReplayEnabled = true

                    if (player != null) {
                        if (isPlayerReady) player?.seekTo(0)
                        else player?.prepare()
                    }
                }
            })

        // Anchored to the record button.
        recordPopup?.showPup(binding?.ivRecord!!)
    }

    /**
     * 显示连接耳机提示
     */
    private fun showHeadsetPopup() {
        // Built once; its hide callback resumes playback when the player is ready.
        if (headsetPopup == null) {
            headsetPopup = HeadsetPopupWindow(context, object : HeadsetPopupWindow.HideListener {
                override fun hide() {
                    if (isPlayerReady) player!!.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            })
        }
        headsetPopup?.show(binding?.includedLayout?.titleView!!)
    }

    /**
     * 设置拖动条是否可拖动
     */
    private fun setSeekBarDraggable(locked: Boolean) {
        // The parameter is inverted: true disables dragging and false enables it.
        binding?.sbRedio?.canDrag = !locked
    }
}
