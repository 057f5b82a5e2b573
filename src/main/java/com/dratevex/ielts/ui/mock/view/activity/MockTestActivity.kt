/*
 * Runs one mock test screen: a MockTaskViewModel hands each task to applyMockData through
 * currentTask, which lays out the screen, starts audio or an animation, and waits for playback, a
 * timer or a tap to call nextStep or advanceTask. Speaking tasks end in showRecordStep, whose
 * popup records an answer. The answer is uploaded to S3 or Aliyun OSS, chosen from the stored app
 * info, and then sent with submitAnswer. Timer threads never touch views: they only post numbered
 * messages to CountdownHandler, which drives the upload notice (1), the part 2 countdown (2), the
 * switch to recording after audio (3) and the Aliyun submission (4). Flags such as isAudioPlaying,
 * noRecordRequired and autoNext, the two timers, the player and the cached dialogs are shared by
 * all these paths, and applyMockData resets them for each new task.
 */
package com.dratevex.ielts.ui.mock.view.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.FileUtils
import com.dratevex.apebase.util.NumberUtilsV2
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.apebase.util.ted.TedPermissionUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.mock.entity.Data
import com.dratevex.ielts.utils.alyoss.AliyOssUtils
import com.dratevex.ielts.utils.alyoss.listener.AliyunListener
import com.dratevex.ielts.utils.aws.AWSS3Utils
import com.dratevex.ielts.utils.aws.listener.AwsUpLoadListener
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.dratevex.ielts.weight.popupwindow.MockRecordPopupWindow
import com.dratevex.apebase.util.ted.PermissionListener
import navigation.ActivityNavigator
import event.RefreshEvent
import app.mock.viewmodel.MockTaskViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import app.databinding.MockTestActivityBinding
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class MockTestActivity : BaseActivity() {

    /**
     * Created lazily by playAudio and reused across tasks; releasePlayer frees it and sets it back
     * to null.
     */
    private var player: SimpleExoPlayer? = null
    private var appInfo: AppInfo? = null
    /**
     * Set by requestRecordPermission and MockTestPermissionListener; showRecordStep refuses to
     * open the recorder until it is true.
     */
    private var hasRecordPermission: Boolean = false
    /**
     * Built on the first Aliyun upload and reused; initFailed clears it so the next attempt builds
     * a new one. s3Uploader below follows the same rule.
     */
    private var ossUploader: AliyOssUtils? = null
    private var s3Uploader: AWSS3Utils? = null
    private var binding: MockTestActivityBinding? = null
    var questionId: Int? = null
    private var exitDialog: ToastDialogV2? = null
    private var networkErrorDialog: ToastDialogV2? = null
    private var loadFailedDialog: ToastDialogV2? = null
    /**
     * When non-null, both the start button and the end of the part 2 countdown play this audio
     * through skipPart2 before recording, instead of opening the recorder directly.
     */
    private var part2AudioUrl: String? = null
    /**
     * One-second ticker started with each upload that drives message 1; it is cancelled on
     * success, after the ten-second notice, on retry or close, and whenever a new task arrives.
     */
    private var countdownTimer: Timer? = null
    /**
     * recordFileSize, recordSeconds and localRecordPath hold the last recording so every retry
     * path can resend it without recording again.
     */
    private var recordFileSize: Double = 0.0
    private var recordSeconds: Int = 0
    private var localRecordPath: String? = null
    private var uploadedUrl: String? = null
    private var recordPopup: MockRecordPopupWindow? = null
    private var isSpeakingMode: Boolean = false
    private var partType: String? = null
    /**
     * True makes the end of audio, and the end of a non-looping animation, advance the task; false
     * sends the end of audio to the record step instead.
     */
    private var noRecordRequired: Boolean = true
    private var examModel: String? = null
    /**
     * Seconds left in part 2 preparation. It is reset to 60 for each task and decremented by
     * message 2.
     */
    private var countdownSeconds: Long = 60
    private var part2Timer: Timer? = null
    private var permissionDialog: ToastDialogV3? = null
    private var viewModel: MockTaskViewModel? = null
    private var mockId: Long? = null
    private var recordId: Long? = null
    private var taskId: Int? = null
    /**
     * Milliseconds since the current upload began, counted by message 1 in steps of 1000.
     */
    private var recordElapsedMs: Int = 0
    /**
     * Set to true only by skipPart2. It marks part 2 audio as playing, so the start button and
     * message 3 stop that audio before recording.
     */
    private var isAudioPlaying = false
    private var autoNext = false
    private var mockData: Data? = null
    private var submitFailDialog: ToastDialogV2? = null
    private var pendingCount: Int = 0
    /**
     * Last progress text. The record popup shows it, and showSubmitFailDialog puts it into its
     * message.
     */
    private var uploadPercent: String = "0%"
    private var dataTaskId: Int? = null
    /**
     * Step count passed to advanceTask by the skip button; custom tasks can override the default
     * of 1 through skip_step.
     */
    private var skipStep: Int = 1
    /**
     * Last animation URL requested, kept so onRetryLoadClicked can load it again after a failure.
     */
    private var animationUrl: String? = null
    private var playerError: Boolean = false
    private var animationLoadFailed: Boolean = false
    /**
     * Set by the loadError observer so the retry button also reloads the mock, not just the media.
     */
    private var needReloadRecord: Boolean = false

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there even though the timer threads post them.
     */
    private val handler = CountdownHandler(this)

    /**
     * 显示录音步骤
     */
    private fun showRecordStep() {

        // Read again so the time limits below come from the latest stored app info.
        appInfo = SPUtils.getApeInfo(context)
        // When recording starts, the interviewer switches to a looping "interviewer_nods"
        // animation. Clearing autoNext ensures that an animation end cannot advance the task.
        if (mockData?.animas != null && !mockData!!.animas!!.isEmpty()) {
            this.autoNext = false
            binding?.lotAnima?.repeatCount = ValueAnimator.INFINITE

            var nodUrl: String? = null
            // The loop does not stop at the first match, so the last entry of that type wins.
            for (animation in mockData!!.animas!!) {
                if ("interviewer_nods" == animation.type) {
                    nodUrl = animation.url
                }
            }

            if (!TextUtils.isEmpty(nodUrl)) {
                animationUrl = nodUrl
                loadAnimation(nodUrl!!)
            }
        }
        // The request passes isMockPlay true, so a later grant calls showRecordStep again through
        // the listener. A denial leaves the screen waiting.
        if (!hasRecordPermission) {
            requestRecordPermission(true)
            return
        }

        // The time limit is fixed when the popup is built. The popup is nulled after non-speaking
        // recordings, on a successful isRecording, on skip and on release, so the next step gets a
        // new popup with its own limit.
        if (null == recordPopup) {

            recordPopup = MockRecordPopupWindow(
                context,
                if (isSpeakingMode) {
                    // Examples: speaking part1 with no configured value gives 45, part2 or any
                    // other part type without a value gives 120, and non-speaking tasks always get
                    // 5.
                    val recordTimeLimit = appInfo?.recording_time_limit
                    if (partType == "part1") {
                        recordTimeLimit?.speaking_part1 ?: 45
                    } else if (partType == "part2") {
                        recordTimeLimit?.speaking_part2 ?: 120
                    } else {
                        recordTimeLimit?.speaking_part3 ?: 120
                    }
                } else {
                    5
                }
            ) { seconds: Int, path: String ->
                if (isSpeakingMode) {
                    val size = FileUtils.getFileOrFilesSize(path, 3)
                    uploadRecord(size, seconds, path)
                } else {
                    viewModel?.nextStep()
                    recordPopup?.dismiss()
                    recordPopup = null
                }
            }
        }
        // Hides the start row while the popup is open, so that button cannot be tapped during
        // recording.
        if (!recordPopup!!.isShowing()) {
            binding?.llStart?.visibility = View.GONE
            recordPopup?.show(binding!!.inTop.titleView)
        }
    }


    /**
     * 播放音频
     */
    private fun playAudio(audioUrl: String?) {
        // An empty URL returns before any player work, so whatever was stopped earlier stays
        // stopped.
        if (TextUtils.isEmpty(audioUrl)) {
            return
        }

        // Only one player exists. It is stopped if it is playing before new media is set on it.
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else if (player?.isPlaying == true) {
            player?.stop()
        }

        // Every occurrence of "http:" in the URL becomes "https:" before the media item is built.
        val url = audioUrl!!.replace("http:", "https:")
        val mediaItem = MediaItem.fromUri(url)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // A fresh listener is added on each call, and the field keeps only the newest one.
        // applyMockData, onStartClicked and message 3 remove that one before the next task.
        playerListener = PlayerEventListener()
        player?.addListener(playerListener!!)
    }

    private var playerListener: PlayerEventListener? = null

    /**
     * Turns playback events into task flow: ready starts playing, ended either finishes the task
     * or moves to recording, and an error opens the load-failure dialog.
     */
    inner class PlayerEventListener : Player.EventListener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            when (playbackState) {
                // isAudioPlaying is cleared before message 3 is posted. The handler therefore
                // skips its reset block on this path and only calls showRecordStep.
                4 -> {
                    // 音频播放结束

                    if (noRecordRequired) {
                        viewModel?.nextStep()
                    } else {

                        if (isAudioPlaying) {
                            isAudioPlaying = false
                        }
                        handler.sendEmptyMessage(3)
                    }
                }

                // prepare in playAudio does not start playback; playing begins here once the
                // player reports ready.
                3 -> {
                    // 准备好了
                    player?.play()
                }
            }
        }

        /**
         * The flag lets onRetryLoadClicked prepare the same player again.
         */
        override fun onPlayerError(playbackError: ExoPlaybackException) {
            super.onPlayerError(playbackError)
            playerError = true
            showLoadFailedDialog()
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            if (reason == 1) {
                player?.play()
            }
        }

    }

    /**
     * 上传录音
     */
    private fun uploadRecord(fileSize: Double, seconds: Int, localPath: String?) {
        // Only a type of exactly "s3" selects S3. Any other type, an empty type or missing app
        // info uses Aliyun.
        if (appInfo?.type?.isNotEmpty() == true && "s3" == appInfo?.type) {
            uploadToS3(fileSize, seconds, localPath)
        } else {
            uploadToAliyun(fileSize, seconds, localPath)
        }
    }


    /**
     * 上传到S3
     */
    private fun uploadToS3(fileSize: Double, seconds: Int, localPath: String?) {
        // Returns silently on zero size, zero seconds or an empty path. Stored values and popup
        // state are untouched, so a retry with nothing recorded does nothing.
        if (fileSize == 0.0 || seconds == 0 || TextUtils.isEmpty(localPath)) {
            return
        }
        // Saved before the upload so that onRetrySubmitClicked and the setupInfo observer can
        // resend the same file.
        this.recordFileSize = fileSize
        this.recordSeconds = seconds
        this.localRecordPath = localPath
        recordPopup?.upDataType(false, uploadPercent)
        // The remote name combines the user's uuid, part, question id, size truncated to Long and
        // seconds; a size of 1.8 is passed as 1.
        val targetPath = ApiHelper.creatFileName(user.uuid, partType, questionId!!, fileSize.toLong(), seconds)
        // Restarts the ticker from zero. Its first tick fires immediately, and message 1 uses the
        // ticks to show the slow-upload notice.
        countdownTimer?.cancel()
        recordElapsedMs = 0
        countdownTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(1)
                }
            }, 0, 1000)
        }

        // The uploader and its listener are created once. The callbacks read the activity's
        // current fields, not values captured from the first upload.
        if (s3Uploader == null) {
            s3Uploader = AWSS3Utils(context, object : AwsUpLoadListener {
                override fun progress(progress: Long, max: Long) {
                    // The ratio is checked for an integer part of 1, which means the transfer is
                    // complete. In that case 0.99 is shown instead, so the popup never reads
                    // complete before success arrives.
                    var progressPercentage = NumberUtilsV2.div(progress.toDouble(), max.toDouble(), 2)
                    if (NumberUtilsV2.div(progress.toDouble(), max.toDouble(), 2).toInt() == 1) {
                        progressPercentage = 0.99
                    }
                    uploadPercent = NumberUtilsV2.showPersent(progressPercentage)
                    recordPopup?.upDataType(false, uploadPercent)
                }

                // S3 success submits straight from the callback, while Aliyun goes through message
                // 4. If any of the four ids is null, nothing is submitted.
                override fun success(url: String) {
                    uploadedUrl = url
                    countdownTimer?.cancel()
                    countdownTimer = null
                    binding?.tvNotify?.visibility = View.GONE
                    // 上传完成
                    if (examModel != null && questionId != null && recordId != null && dataTaskId != null) {
                        viewModel?.submitAnswer(examModel!!, questionId!!, recordId!!, dataTaskId!!, url)
                    }
                }

                override fun failed(e: Exception?) {
                    recordPopup?.upDataType(true, uploadPercent)
                    showSubmitFailDialog()
                }

                // Clearing the uploader makes the next attempt build a new one. The network
                // dialog's recommit path then leads back to uploadRecord through setupInfo.
                override fun initFailed() {
                    s3Uploader = null
                    recordPopup?.upDataType(true, uploadPercent)
                    showNetworkErrorDialog()
                }
            })
        }
        // Called on every attempt, including when the uploader is reused.
        s3Uploader?.upDate(localPath!!, targetPath)
    }

    /**
     * 上传到阿里云
     */
    private fun uploadToAliyun(fileSize: Double, seconds: Int, localPath: String?) {

        if (fileSize == 0.0 || seconds == 0 || TextUtils.isEmpty(localPath)) {
            return
        }
        this.recordFileSize = fileSize
        this.recordSeconds = seconds
        this.localRecordPath = localPath
        recordPopup?.upDataType(false, uploadPercent)
        val targetPath = ApiHelper.creatFileName(user.uuid, partType, questionId!!, fileSize.toLong(), seconds)// 获取音频路径
        countdownTimer?.cancel()
        recordElapsedMs = 0
        countdownTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(1)
                }
            }, 0, 1000)
        }

        // Same flow as the S3 path, with its own lazily built uploader. The numeric constructor
        // argument is passed through as is.
        if (ossUploader == null) {
            ossUploader = AliyOssUtils(context, 1, object : AliyunListener {
                override fun getProcess(progress: Long, max: Long) {
                    var progressPercentage = NumberUtilsV2.div(progress.toDouble(), max.toDouble(), 2)
                    if (NumberUtilsV2.div(progress.toDouble(), max.toDouble(), 2).toInt() == 1) {
                        progressPercentage = 0.99
                    }
                    uploadPercent = NumberUtilsV2.showPersent(progressPercentage)
                    recordPopup?.upDataType(false, uploadPercent)
                }

                override fun success(url: String) {
                    uploadedUrl = url
                    countdownTimer?.cancel()
                    countdownTimer = null
                    binding?.tvNotify?.visibility = View.GONE
                    // Success only posts message 4; the handler then sends submitAnswer with
                    // uploadedUrl on the handler's thread.
                    handler.sendEmptyMessage(4)
                }

                override fun failed(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    recordPopup?.upDataType(true, uploadPercent)
                    showSubmitFailDialog()
                }

                override fun initFailed() {
                    ossUploader = null
                    recordPopup?.upDataType(true, uploadPercent)
                    showNetworkErrorDialog()
                }

            })
        }
        // Passes the part size from the stored app info, which may be null.
        ossUploader?.upLoadFile(localPath!!, targetPath, appInfo?.part_size)
    }

    /**
     * If the permission is already held, only the flag is set and no dialog appears. isMockPlay is
     * carried to the listener so that a grant can continue into recording.
     */
    private fun requestRecordPermission(isMockPlay: Boolean) {
        pendingCount = 0
        if (!TedPermissionUtils.lacksPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            hasRecordPermission = true
            return
        }
        if (permissionDialog == null) {
            // Each button lambda captures isMockPlay when the dialog is built. Both buttons null
            // the dialog, so the next request builds a new one with its own value.
            permissionDialog = ToastDialogV3.Builder().setContext(this).setBtnStatus(274).setContainsTitle(275).setTitle(getString(R.string.tv_permission_of_record_title)).setMessage(getString(R.string.tv_permission_of_record_msg)).setMainBtnText(getString(R.string.tv_allow)).setSecondaryBtnText(getString(R.string.tv_deny)).setMainClickListener { view -> onPermissionAllowed(isMockPlay, view) }.setSecondaryClickListener { view -> onPermissionDeclined(view) }.create()
        }
        // The dialog is never shown while the activity is finishing or while it is already
        // visible.
        if (!isFinishing && !permissionDialog!!.isShowing) {
            permissionDialog?.show()
        }
    }

    /**
     * The system request runs only after the explanation dialog is accepted. Its outcome arrives
     * in MockTestPermissionListener.
     */
    private fun onPermissionAllowed(isMockPlay: Boolean, view: View) {
        if (permissionDialog!!.isShowing) {
            permissionDialog?.dismiss()
        }
        permissionDialog = null
        TedPermissionUtils.checkRecoder(context, MockTestPermissionListener(this, isMockPlay))
    }

    /**
     * Declining only closes the dialog; hasRecordPermission keeps its earlier value.
     */
    private fun onPermissionDeclined(view: View) {
        if (permissionDialog!!.isShowing) {
            permissionDialog?.dismiss()
        }
        permissionDialog = null
    }

    /**
     * Holds the activity directly. A grant sets the flag and, for requests made from
     * showRecordStep, opens the recorder.
     */
    private class MockTestPermissionListener(private val activity: MockTestActivity, private val isMockPlay: Boolean) : PermissionListener {

        override fun onPermissionGranted() {
            activity.hasRecordPermission = true
            if (isMockPlay) {
                activity.showRecordStep()
            }
        }

        override fun onPermissionDenied(deniedPermissions: ArrayList<String>?) {
            activity.hasRecordPermission = false
        }
    }


    /**
     * Called from onCreate before loadMock, so every observer below is registered before the first
     * task can arrive.
     */
    private fun initViews() {

        applyStatusBarTopMargin(binding!!.inTop.layout)
        binding?.inTop?.titleView?.text = context.getString(R.string.tv_mock_title)// 设置标题

        binding?.inTop?.backIcon?.setOnClickListener(View.OnClickListener { v: View? -> onBackClicked(v!!) })
        binding?.lotAnima?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Ending advances only when autoNext left repeatCount at 0 and the task needs no
            // recording.
            override fun onAnimationEnd(animation: Animator) {
                if (autoNext && noRecordRequired) {
                    viewModel?.nextStep()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding?.btnSkip?.setOnClickListener { v: View? -> onSkipStepClicked(v!!) }
        binding?.llStart?.setOnClickListener { v: View? -> onStartClicked(v!!) }

        // Every task delivered replaces mockData and rebuilds the screen.
        viewModel?.currentTask?.observe(this) { data ->
            if (data != null) {
                this.mockData = data
                applyMockData(mockData!!)
            }
        }
        // True stops the upload ticker, closes the popup and advances. False or null shows the
        // failure dialog with the percentage pinned at 99%.
        viewModel?.isRecording?.observe(this) { status ->
            if (status != null && status) {
                countdownTimer?.cancel()
                countdownTimer = null

                binding?.tvNotify?.visibility = View.GONE
                recordPopup?.dismiss()
                recordPopup = null

                viewModel?.nextStep()
            } else {
                uploadPercent = "99%"
                recordPopup?.upDataType(true, uploadPercent)
                showSubmitFailDialog()
            }
        }
        // On completion, posts a "TYPE_FINISH" RefreshEvent, opens the report with this record id,
        // and finishes this screen.
        viewModel?.isFinished?.observe(this) { b ->
            if (b != null && b) {
                RxBus.getDefault().post(RefreshEvent("TYPE_FINISH"))
                bundle = Bundle()
                bundle.putSerializable("INTENT_MOCK_RECORD_ID", recordId)
                ActivityNavigator.startMockReportActivity(context, bundle)
                appManager!!.finishActivity(this)
            }
        }
        // A value retries the upload with the stored size, seconds and path; null shows the
        // network dialog again.
        viewModel?.setupInfo?.observe(this) { info ->
            if (info != null) {
                uploadRecord(recordFileSize, recordSeconds, localRecordPath)
            } else {
                showNetworkErrorDialog()
            }
        }
        // Only true is acted on; the flag tells the retry button to reload the mock as well.
        viewModel?.loadError?.observe(this) { status ->
            if (status != null && status) {
                needReloadRecord = status
                showLoadFailedDialog()
            }
        }

        // 请求权限
        requestRecordPermission(false)
    }

    /**
     * The toolbar back icon and the hardware back key both lead to the same exit confirmation.
     */
    private fun onBackClicked(view: View) {
        showExitDialog()
    }

    /**
     * The start button has three roles, depending on the current state.
     */
    private fun onStartClicked(view: View) {

        // This branch runs only after skipPart2, when the button reads skip. The tap stops part 2
        // audio and its listener and moves to recording.
        if (isAudioPlaying) {

            isAudioPlaying = false
            countdownSeconds = 60
            binding?.lotAnima?.pauseAnimation()
            player?.stop()

            if (playerListener != null) {
                player?.removeListener(playerListener!!)
                playerListener = null
            }
            countdownTimer?.cancel()
            countdownTimer = null
            showRecordStep()
        } else if (isSpeakingMode) {
            if (!TextUtils.isEmpty(part2AudioUrl)) {
                skipPart2()
            } else {
                binding?.tvTime?.visibility = View.GONE
                part2Timer?.cancel()
                part2Timer = null
                showRecordStep()
            }
        } else {
            // Text and custom-content tasks simply advance.
            viewModel?.nextStep()
        }
    }

    /**
     * The open popup is closed first so it cannot outlive the task being skipped.
     */
    private fun onSkipStepClicked(view: View) {
        recordPopup?.dismiss()
        recordPopup = null
        viewModel?.advanceTask(skipStep)
    }

    /**
     * Restores the blue style, but only for the animation layout, where tvContent is hidden. It
     * then retries each failure that was recorded.
     */
    private fun onRetryLoadClicked(view: View) {
        if (binding?.tvContent?.visibility == View.GONE) {
            binding?.lotAnima?.visibility = View.VISIBLE
            binding?.ivFailed?.visibility = View.GONE
            binding?.clContent?.setBackgroundResource(R.drawable.bg_7c9d_circle_24)
            binding?.ivRightTop?.setImageResource(R.mipmap.mock_blue_top)
            binding?.ivLeftBottom?.setImageResource(R.mipmap.mock_blue_botton)
        }
        // The reload asks for the same exam as the first load in onCreate.
        if (needReloadRecord && mockId != null) {
            needReloadRecord = false
            viewModel?.loadMock(mockId!!)
        }
        // Prepares the same media item again. The ready state in PlayerEventListener then starts
        // playback.
        if (playerError) {
            player?.prepare()
        }
        if (animationLoadFailed && animationUrl != null) {
            loadAnimation(animationUrl!!)
        }
        // Assumes the dialog still exists, since this method is only reached from its own button.
        if (loadFailedDialog!!.isShowing) {
            loadFailedDialog?.dismiss()
        }
        loadFailedDialog = null
    }

    /**
     * 加载动画文件
     */
    private fun loadAnimation(animationUrl: String) {

        // Loads asynchronously. Success swaps in the new composition and restores the blue style;
        // failure sets the flag for retry and shows the dialog.
        LottieCompositionFactory.fromUrl(context, animationUrl)
            .addListener { composition ->
                // 加载成功
                if (composition != null) {
                    binding?.lotAnima?.visibility = View.VISIBLE
                    binding?.ivFailed?.visibility = View.GONE
                    binding?.clContent?.setBackgroundResource(R.drawable.bg_7c9d_circle_24)
                    binding?.ivRightTop?.setImageResource(R.mipmap.mock_blue_top)
                    binding?.ivLeftBottom?.setImageResource(R.mipmap.mock_blue_botton)
                    binding?.lotAnima?.setComposition(composition)
                    binding?.lotAnima?.playAnimation()
                }
            }
            .addFailureListener { error: Throwable? ->
                // 加载失败
                animationLoadFailed = true
                showLoadFailedDialog()
            }

    }


    /**
     * Several failures share this dialog: player errors, animation failures and loadError. The
     * yellow failure style applies only when tvContent is hidden.
     */
    private fun showLoadFailedDialog() {
        if (binding?.tvContent?.visibility == View.GONE) {
            binding?.clContent?.visibility = View.VISIBLE
            binding?.lotAnima?.visibility = View.GONE
            binding?.ivFailed?.visibility = View.VISIBLE
            binding?.clContent?.setBackgroundResource(R.drawable.bg_f8b0_circle_24)
            binding?.ivRightTop?.setImageResource(R.mipmap.mock_yellow_top)
            binding?.ivLeftBottom?.setImageResource(R.mipmap.mock_yellow_botton)
        }
        if (null == loadFailedDialog) {
            loadFailedDialog = ToastDialogV2.Builder().setContext(this).setBtnStatus(274).setContainsTitle(275).setTitle(context.getString(R.string.tv_mock_load_failed)).setMessage(context.getString(R.string.tv_load_failed_msg)).setMainBtnText(context.getString(R.string.tv_load_again)).setSecondaryBtnText(context.getString(R.string.tv_exit_mock)).setMainClickListener { view -> onRetryLoadClicked(view) }.setSecondaryClickListener { view -> onExitClicked(view) }.create()
        }
        if (!isFinishing && !loadFailedDialog!!.isShowing) {
            loadFailedDialog?.show()
        }
    }

    /**
     * Exiting after a load failure finishes the activity; resources are released in onDestroy.
     */
    private fun onExitClicked(view1: View) {
        if (loadFailedDialog!!.isShowing) {
            loadFailedDialog?.dismiss()
        }
        loadFailedDialog = null
        appManager!!.finishActivity(this)
    }

    /**
     * Resets per-task state first: flags, the 60-second countdown, the default skip of 1, the
     * current animation, and the audio and its listener. This keeps nothing from the previous task
     * firing into the new one.
     */
    private fun applyMockData(data: Data) {
        isAudioPlaying = false
        playerError = false
        animationLoadFailed = false
        countdownSeconds = 60
        this.dataTaskId = data.task_id
        binding?.lotAnima?.pauseAnimation()
        player?.stop()

        if (playerListener != null) {
            player?.removeListener(playerListener!!)
            playerListener = null
        }
        skipStep = 1
        countdownTimer?.cancel()
        countdownTimer = null

        binding?.tvNotify?.visibility = View.GONE

        // Custom-content tasks are never in speaking mode, so the start button here only advances.
        if (data.exam_model == "mock_exam_custom_contents") {
            this.skipStep = data.skip_step ?: 1
            this.isSpeakingMode = false

            if (data.type != null) {
                // A text task shows its content and a plain start button that calls nextStep.
                if (data.type == "text") {
                    binding?.osvContent?.visibility = View.GONE
                    binding?.tvNotice?.visibility = View.VISIBLE
                    binding?.llStart?.visibility = View.VISIBLE
                    binding?.tvStart?.text = context.getString(R.string.tv_start_mock)
                    binding?.tvStart?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding?.tvNotice?.text = data.content
                } else if (data.type == "animation") {

                    // A qType of "speakingP2" with a non-empty audioURL2 stores that audio. Any
                    // other combination leaves null, so nothing extra plays first.
                    this.part2AudioUrl = if (data.qType == "speakingP2" && !TextUtils.isEmpty(data.audioURL2)) data.audioURL2 else null

                    if (!data.isRecord) {
                        noRecordRequired = true
                    } else {
                        noRecordRequired = false
                    }
                    // With no text, the task shows the animation layout; with text, it shows a
                    // text layout whose start button is styled as skip.
                    if (TextUtils.isEmpty(data.text)) {
                        binding?.tvNotice?.visibility = View.GONE
                        binding?.llStart?.visibility = View.GONE
                        binding?.ivFailed?.visibility = View.GONE
                        binding?.tvTime?.visibility = View.GONE
                        binding?.tvContent?.visibility = View.GONE

                        binding?.osvContent?.visibility = View.VISIBLE
                        binding?.clContent?.visibility = View.VISIBLE
                        binding?.lotAnima?.visibility = View.VISIBLE

                        if (data.skip == true) {
                            binding?.btnSkip?.visibility = View.VISIBLE
                        } else {
                            binding?.btnSkip?.visibility = View.GONE
                        }
                        binding?.clContent?.setBackgroundResource(R.drawable.bg_7c9d_circle_24)
                        binding?.ivRightTop?.setImageResource(R.mipmap.mock_blue_top)
                        binding?.ivLeftBottom?.setImageResource(R.mipmap.mock_blue_botton)
                        // repeatCount 0 lets the animation end once, so onAnimationEnd can
                        // advance. Without autoNext it loops and never advances by itself.
                        this.autoNext = data.animAutoNext
                        if (autoNext) {
                            binding?.lotAnima?.repeatCount = 0
                        } else {
                            binding?.lotAnima?.repeatCount = ValueAnimator.INFINITE
                        }
                        // Picks the last animas entry whose type equals aniamtionType. If there is
                        // no type, no list, or no match, no animation is loaded.
                        if (!(TextUtils.isEmpty(data.aniamtionType) || data.animas == null || data.animas!!.isEmpty())) {
                            var targetUrl: String? = null
                            for (animation in data.animas!!) {
                                if (data.aniamtionType == animation.type) {
                                    targetUrl = animation.url
                                }
                            }
                            if (!TextUtils.isEmpty(targetUrl)) {
                                animationUrl = targetUrl
                                loadAnimation(targetUrl!!)
                            }
                        }
                    } else {
                        // The start button is labelled skip here, but isAudioPlaying is false and
                        // this is not speaking mode, so a tap calls nextStep.
                        binding?.tvNotice?.visibility = View.GONE
                        binding?.clContent?.visibility = View.GONE
                        binding?.btnSkip?.visibility = View.GONE
                        binding?.tvTime?.visibility = View.GONE

                        binding?.osvContent?.visibility = View.VISIBLE

                        binding?.tvContent?.visibility = View.VISIBLE
                        binding?.llStart?.visibility = View.VISIBLE
                        binding?.tvStart?.text = context.getString(R.string.tv_mock_skip)
                        binding?.tvStart?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mock_skip_white, 0)
                        binding?.tvContent?.text = data.text
                    }

                    // Audio plays in both layouts. Its end advances the task only when
                    // noRecordRequired is true.
                    if (!TextUtils.isEmpty(data.audioURL)) {
                        playAudio(data.audioURL)
                    }
                }
            }
        } else if (data.exam_model == "speakings") {
            // Resetting the percentage keeps a failure dialog for this task from showing the
            // previous upload's value.
            uploadPercent = "0%"
            this.examModel = data.exam_model
            this.questionId = data.id
            this.isSpeakingMode = true
            this.autoNext = false
            this.noRecordRequired = false
            this.partType = data.part_type

            // Parts 1 and 3 play the interviewer asking the question. When the audio ends,
            // noRecordRequired is false, so message 3 opens the recorder.
            if (data.part_type == "part1" || data.part_type == "part3") {

                this.part2AudioUrl = null

                binding?.tvNotice?.visibility = View.GONE
                binding?.llStart?.visibility = View.GONE
                binding?.ivFailed?.visibility = View.GONE
                binding?.tvTime?.visibility = View.GONE
                binding?.tvContent?.visibility = View.GONE

                binding?.osvContent?.visibility = View.VISIBLE

                binding?.clContent?.visibility = View.VISIBLE
                binding?.lotAnima?.visibility = View.VISIBLE
                binding?.btnSkip?.visibility = View.GONE
                binding?.clContent?.setBackgroundResource(R.drawable.bg_7c9d_circle_24)
                binding?.ivRightTop?.setImageResource(R.mipmap.mock_blue_top)
                binding?.ivLeftBottom?.setImageResource(R.mipmap.mock_blue_botton)
                binding?.lotAnima?.repeatCount = ValueAnimator.INFINITE
                // Uses the last entry of type "interviewer_is_speaking"; any other animations are
                // ignored.
                if (null != data.animas && data.animas!!.isNotEmpty()) {
                    var targetUrl: String? = null
                    for (animation in data.animas!!) {
                        if ("interviewer_is_speaking" == animation.type) {
                            targetUrl = animation.url
                        }
                    }
                    if (!TextUtils.isEmpty(targetUrl)) {
                        animationUrl = targetUrl
                        loadAnimation(targetUrl!!)
                    }
                }
                // Only the first audio in the list is played.
                if (null != data.audios && data.audios!!.isNotEmpty()) {
                    val audioUrl = data.audios!![0].url
                    playAudio(audioUrl)

                }


            } else if (data.part_type == "part2") {

                // Part 2 shows the cue card text with a preparation countdown. Recording starts
                // when the user taps start or when the countdown runs out.
                binding?.tvNotice?.visibility = View.GONE
                binding?.clContent?.visibility = View.GONE
                binding?.btnSkip?.visibility = View.GONE
                binding?.tvTime?.visibility = View.VISIBLE
                binding?.osvContent?.visibility = View.VISIBLE

                binding?.tvContent?.visibility = View.VISIBLE
                binding?.llStart?.visibility = View.VISIBLE
                binding?.tvStart?.text =context.getString(R.string.tv_start_answerting)
                binding?.tvStart?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding?.tvContent?.text = data.text

                // 60 seconds is passed as 60000 milliseconds and formatted as minutes and seconds.
                val timeText = binding?.tvTime
                if (timeText != null) {
                    timeText.text = String.format(
                        context.getString(R.string.tv_part2_pre_time),
                        DateUtils.timeStampToDateStr(countdownSeconds * 1000, DateUtils.FORMAT_MM_SS, true)
                    )
                }

                // The first tick is immediate, so the display drops to 59 at once. The handler
                // ends preparation when the count goes below zero, about 60 seconds later.
                part2Timer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            handler.sendEmptyMessage(2)
                        }
                    }, 0, 1000)
                }
            }
        }

    }

    /**
     * Stops the preparation countdown. It sets isAudioPlaying so the skip button and message 3
     * stop the part 2 audio before recording, then plays that audio.
     */
    private fun skipPart2() {
        part2Timer?.cancel()
        part2Timer = null
        isAudioPlaying = true
        binding?.tvTime?.visibility = View.GONE
        binding?.llStart?.visibility = View.VISIBLE
        binding?.tvStart?.text = context.getString(R.string.tv_mock_skip)
        binding?.tvStart?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mock_skip_white, 0)
        if (!TextUtils.isEmpty(part2AudioUrl)) {
            playAudio(part2AudioUrl)
        }
    }

    /**
     * Called from onDestroy. It closes the popup, cancels the animation and both timers, and stops
     * playback.
     */
    private fun releaseResources() {
        if (null != recordPopup) {
            recordPopup?.dismiss()
            recordPopup = null
        }

        binding?.lotAnima?.cancelAnimation()

        player?.stop()
        // runOnUiThread called from this new thread posts releasePlayer to the main thread, so the
        // release runs after onDestroy returns.
        val releaseThread = Thread {
            runOnUiThread {
                releasePlayer()
            }
        }
        releaseThread.start()

        countdownTimer?.cancel()
        countdownTimer = null
        part2Timer?.cancel()
        part2Timer = null
    }

    private fun releasePlayer() {
        if (player != null) {
            player?.release()
            player = null
        }
    }

    /**
     * The main button cancels and the secondary button confirms the exit.
     */
    private fun showExitDialog() {
        if (null == exitDialog) {
            exitDialog = ToastDialogV2.Builder().setContext(this).setBtnStatus(274).setContainsTitle(275).setTitle(context.getString(R.string.tv_notice_title)).setMessage(context.getString(R.string.tv_save_and_exit_mock)).setMainBtnText(context.getString(R.string.tv_cancel_null)).setSecondaryBtnText(context.getString(R.string.tv_sure_null_n)).setMainClickListener { view -> onCancelExitClicked(view) }.setSecondaryClickListener { view -> onConfirmExitClicked(view) }.create()
        }
        if (!isFinishing && !exitDialog!!.isShowing) {
            exitDialog?.show()
        }
    }

    private fun onCancelExitClicked(view: View) {
        if (exitDialog!!.isShowing) {
            exitDialog?.dismiss()
        }
        exitDialog = null
    }

    /**
     * Pauses the animation before finishing; the full cleanup happens in onDestroy.
     */
    private fun onConfirmExitClicked(view: View) {
        if (exitDialog!!.isShowing) {
            exitDialog?.dismiss()
        }
        binding?.lotAnima?.pauseAnimation()
        exitDialog = null
        appManager?.finishActivity(this)

    }

    /**
     * 显示上传失败提示框
     */
    private fun showSubmitFailDialog() {
        // The message includes uploadPercent as it was when the dialog was built. It stays fixed
        // until a button nulls the dialog.
        if (submitFailDialog == null) {
            submitFailDialog = ToastDialogV2.Builder()
                .setContext(this)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_submit_fail))
                .setMessage(String.format(getString(R.string.tv_submit_fail_message), uploadPercent))
                .setMainBtnText(getString(R.string.tv_submit_contuine))
                .setSecondaryBtnText(getString(R.string.tv_close_null))
                .setMainClickListener { view -> onRetrySubmitClicked(view) }
                .setSecondaryClickListener { view -> onCloseSubmitClicked(view) }
                .create()
        }
        if (!isFinishing && !submitFailDialog!!.isShowing) {
            submitFailDialog?.show()
        }
    }

    /**
     * Stops the old ticker and hides the notice before resending the stored recording, which
     * restarts both.
     */
    private fun onRetrySubmitClicked(view: View) {
        if (submitFailDialog!!.isShowing) {
            submitFailDialog?.dismiss()
        }
        submitFailDialog = null
        countdownTimer?.cancel()
        countdownTimer = null

        binding?.tvNotify?.visibility = View.GONE
        uploadRecord(recordFileSize, recordSeconds, localRecordPath)
    }

    /**
     * Closing abandons this submission; the recording stays stored, but nothing resends it until
     * another retry path runs.
     */
    private fun onCloseSubmitClicked(view: View) {
        if (submitFailDialog!!.isShowing) {
            submitFailDialog?.dismiss()
        }
        submitFailDialog = null
        countdownTimer?.cancel()
        countdownTimer = null
        binding?.tvNotify?.visibility = View.GONE
    }

    /**
     * Shown when an uploader fails to initialise or setupInfo arrives as null.
     */
    private fun showNetworkErrorDialog() {
        if (networkErrorDialog == null) {
            networkErrorDialog = ToastDialogV2.Builder().setContext(this).setBtnStatus(274).setContainsTitle(275).setTitle(getString(R.string.tv_submit_fail)).setMessage(getString(R.string.tv_network_error_msg)).setMainBtnText(getString(R.string.tv_recommit)).setSecondaryBtnText(getString(R.string.tv_cancel_null)).setMainClickListener { view -> onRecommitClicked(view) }.setSecondaryClickListener { view -> onNetworkErrorCancelClicked(view) }.create()
        }
        if (!isFinishing && !networkErrorDialog!!.isShowing) {
            networkErrorDialog?.show()
        }
    }

    /**
     * Requests setup info again. A non-null result reaches the setupInfo observer, which retries
     * the upload.
     */
    private fun onRecommitClicked(view: View) {
        viewModel?.loadSetupInfo()
        if (networkErrorDialog!!.isShowing) {
            networkErrorDialog?.dismiss()
        }
        networkErrorDialog = null
    }

    private fun onNetworkErrorCancelClicked(view: View) {
        if (networkErrorDialog!!.isShowing) {
            networkErrorDialog?.dismiss()
        }
        networkErrorDialog = null
    }

    /**
     * The view model and binding must exist before initViews registers observers and click
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this@MockTestActivity, true)
        // Keeps the display awake for the whole test, including during recording and uploads.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProvider(this).get(MockTaskViewModel::class.java)
        binding = MockTestActivityBinding.inflate(layoutInflater)
        setContentView(requireNotNull(binding).root)
        appInfo = SPUtils.getApeInfo(context)
        // Missing extras default to -1, so mockId and recordId are never null here. taskId is
        // forwarded only when it is positive.
        mockId = intent.getLongExtra("INTENT_MOCK_ID", -1)
        recordId = intent.getLongExtra("INTENT_MOCK_RECORD_ID", -1)
        taskId = intent.getIntExtra("INTENT_TASK_ID", -1)
        if (taskId!! > 0) {
            viewModel?.setSelectedTaskId(taskId)
        }
        initViews()
        if (mockId != null) {
            viewModel?.loadMock(mockId!!)
        }
    }


    /**
     * Runs the four numbered messages on the main thread for timer threads and upload callbacks.
     */
    class CountdownHandler(activity: MockTestActivity) : Handler() {
        /**
         * The activity is held weakly, so pending messages do not keep a destroyed activity alive;
         * once it is gone, messages are dropped.
         */
        private val activityRef: WeakReference<MockTestActivity> = WeakReference<MockTestActivity>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: MockTestActivity? = activityRef.get()
            if (activity == null) {
                return
            }
            when (msg.what) {
                // The check runs before the increment, so the tick that sees 10000 is the eleventh
                // one, at about ten seconds. It shows the slow-upload notice and stops the ticker.
                1 -> {
                    if (activity.recordElapsedMs >= 10000) {
                        activity.binding?.tvNotify?.visibility = View.VISIBLE
                        activity.countdownTimer?.cancel()
                        activity.countdownTimer = null
                    }
                    activity.recordElapsedMs += 1000
                }

                // Trace: the count starts at 60, the first tick shows 59, and after 61 ticks it
                // reaches -1, which ends preparation.
                2 -> {
                    activity.countdownSeconds -= 1
                    // 更新part2计时
                    val timeText = activity.binding?.tvTime
                    if (timeText != null) {
                        timeText.text = String.format(
                            activity.context.getString(R.string.tv_part2_pre_time),
                            DateUtils.timeStampToDateStr(
                                activity.countdownSeconds * 1000, DateUtils.FORMAT_MM_SS, true
                            )
                        )
                    }
                    // When time runs out, part 2 audio plays first if one was stored; otherwise
                    // the countdown is hidden and the recorder opens.
                    if (activity.countdownSeconds < 0) {
                        // 隐藏倒计时
                        if (!TextUtils.isEmpty(activity.part2AudioUrl)) {
                            // 播放part2音频
                            activity.skipPart2()
                        } else {
                            activity.binding?.tvTime?.visibility = View.GONE
                            activity.part2Timer?.cancel()
                            activity.part2Timer = null
                            activity.showRecordStep()
                        }
                    }
                }

                // On the skip path after part 2 audio, it stops the audio, cancels the timers and
                // leaves only the text visible. It always ends in showRecordStep.
                3 -> {
                    if (activity.isAudioPlaying) {
                        activity.run {
                            isAudioPlaying = false
                            countdownSeconds = 60

                            binding?.lotAnima?.pauseAnimation()
                            player?.stop()
                            if (playerListener != null) {
                                player?.removeListener(playerListener!!)
                                playerListener = null
                            }
                            countdownTimer?.cancel()
                            countdownTimer = null

                            binding?.tvNotify?.visibility = View.GONE
                            binding?.tvNotice?.visibility = View.GONE
                            binding?.clContent?.visibility = View.GONE
                            binding?.btnSkip?.visibility = View.GONE
                            binding?.tvTime?.visibility = View.GONE
                            binding?.llStart?.visibility = View.GONE

                            binding?.osvContent?.visibility = View.VISIBLE
                            binding?.tvContent?.visibility = View.VISIBLE
                        }
                    }
                    activity.showRecordStep()
                }

                // Submits only when all ids and the uploaded URL are present; otherwise the
                // message is ignored.
                4 -> {
                    // 上传成功提交
                    if (activity.examModel != null && activity.questionId != null && activity.recordId != null && activity.dataTaskId != null && activity.uploadedUrl != null) {
                        activity.viewModel?.submitAnswer(activity.examModel!!, activity.questionId!!, activity.recordId!!, activity.dataTaskId!!, activity.uploadedUrl!!)
                    }
                }
            }
        }
    }

    /**
     * The superclass runs first, then this screen's player, timers, popup and animation are
     * released.
     */
    override fun onDestroy() {

        super.onDestroy()

        releaseResources()

    }

    /**
     * Back shows the exit dialog instead of going to the superclass handling; other keys behave
     * normally.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
