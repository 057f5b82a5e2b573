package com.dratevex.ielts.ui.practice.view.activity

import app.viewmodel.UserViewModel
import app.practice.adapter.TitledFragmentPagerAdapter
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.FileUtils
import com.dratevex.apebase.util.NumberUtilsV2
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.apebase.util.ted.PermissionListener
import com.dratevex.apebase.util.ted.TedPermissionUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectInfo
import com.dratevex.ielts.ui.practice.entity.ExamList
import com.dratevex.ielts.ui.practice.entity.QuestionInfo
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.ui.practice.view.fragment.PracticeAnswerFragment
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.alyoss.AliyOssUtils
import com.dratevex.ielts.utils.alyoss.listener.AliyunListener
import com.dratevex.ielts.utils.aws.AWSS3Utils
import com.dratevex.ielts.utils.aws.listener.AwsUpLoadListener
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.dratevex.ielts.weight.popupwindow.AIScoringPopupWindow
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.dratevex.ielts.weight.popupwindow.RecordAudioPopupWindow
import com.dratevex.ielts.weight.popupwindow.RecordNoticePopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import databinding.SearchTopicAdapter
import app.practice.event.SpCountRefreshEvent
import app.teltevel.SentenceClickListener as OnSentenceClickListener
import app.teltevel.WordCheckListener as OnWordClickListener
import app.teltevel.WordHighlighter
import navigation.ActivityNavigator
import com.flyco.tablayout.listener.OnTabSelectListener
import analytics.EventTracker
import practice.viewmodel.CollectViewModel
import practice.viewmodel.ExamRecallViewModel
import practice.viewmodel.PracticeAnswerViewModel
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class PracticeActivity : BaseActivity() {
    /**
     * View binding for the whole layout; assigned in onCreate and set to null in onDestroy, so
     * later callbacks that may arrive after destruction reach views through safe calls.
     */
    private var binding: SearchTopicAdapter? = null

    /**
     * Rebuilt by bindQuestion for every loaded question; resetState clears its fragments before
     * the next question is loaded.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null

    /**
     * One player serves every question on this screen: playAudio creates it on first use and
     * reuses it afterwards, and onDestroy stops and releases it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Kept so playAudio can remove the previous question's listener before adding a new one;
     * without that, every loaded question would add another listener to the same player.
     */
    private var playerListener: Player.EventListener? = null
    /**
     * Source of question data, the ASR answer result, AI score submissions and setup info, each
     * observed in onCreate.
     */
    private var answerViewModel: PracticeAnswerViewModel? = null

    private var collectViewModel: CollectViewModel? = null

    /**
     * Whether the question text is shown; bindQuestion starts part1 and part3 collapsed and part2
     * expanded, and the show-content button toggles it.
     */
    private var isContentExpanded: Boolean = false
    private var examViewModel: ExamRecallViewModel? = null

    /**
     * Takes the autoDismiss flag of the last word selection and is handed to checkWordPopup
     * together with the looked-up word info.
     */
    private var isTranslationShown: Boolean = false


    /**
     * Starts as the intent extra, defaulting to -1 when the extra is missing, and is replaced by
     * the loaded question's id in bindQuestion; loads only run for values above zero.
     */
    private var speakingId: Int? = null
    /**
     * Last touch position, updated in dispatchTouchEvent before the touch reaches any view, so it
     * holds the position of the tap that opened a sentence popup.
     */
    private var touchRawY = 0f
    private var touchX = 0f
    /**
     * Set only by the permission check and its grant or deny callbacks; showRecordPopup asks for
     * permission again while it is false.
     */
    private var hasRecordPermission = false


    /**
     * Holds the first value passed to the last upload attempt, which commitAnswer takes from
     * FileUtils.getFileOrFilesSize; saved with recordSeconds and recordFilePath so the retry
     * dialogs can resubmit the same upload.
     */
    private var recordDuration = 0.0
    private var awsUploader: AWSS3Utils? = null
    /**
     * Recording length as given by the popup's commitAnswer; the submit handler divides it by
     * 1000, so for example 45300 is sent as 45.
     */
    private var recordSeconds = 0

    /**
     * Countdown state shared by startTimer, updateCountdown and updateRecordCountdown; each tick
     * shows the remaining value and then subtracts 1000.
     */
    private var countdownTimer: Timer? = null
    private var countdownMillis: Long = 0

    /**
     * Supplies loadUser and the getUserLoaded signal, whose true value refreshes the score card.
     */
    private var scoreViewModel: UserViewModel? = null

    /**
     * Non-null while an AI scoring popup exists; cleared by every path that dismisses it so the
     * next scoring call builds a fresh one.
     */
    private var aiScoringPopup: AIScoringPopupWindow? = null

    private var recordFilePath: String? = null // 录音路径
    /**
     * Remote path returned by a successful upload; message 17 submits only when it is set, and
     * scoreAnswer passes it to submitScore, which returns at once while it is null.
     */
    private var audioUrl: String? = null
    /**
     * Once true, countdown ticks show the finished text and cancel the timer instead of counting
     * down further.
     */
    private var isRecordFinished = false
    /**
     * Built once per part in showRecordPopup with that part's time limit; bindQuestion drops it
     * when the part changes unless it is still showing.
     */
    private var recordAudioPopup: RecordAudioPopupWindow? = null
    /**
     * Although named for progress, this is the UiHandler: message -1 starts playback and any other
     * message is a playback position shown on the seek bar.
     */
    private val progressHandler: Handler = UiHandler(this)
    /**
     * This is the TimerHandler: 1 and 2 are countdown ticks, 3 repolls the AI score and 17 submits
     * the uploaded answer. Both handlers are created while the activity is constructed on the main
     * thread, so their messages run there.
     */
    private val uiHandler: Handler = TimerHandler(this)

    /**
     * Word lookup popup; built once in showWordPopup and set to null whenever it is dismissed by
     * back handling.
     */
    private var checkWordPopup: CheckWordPopupWindow? = null

    /**
     * Set when the popup reports finishRecord; it keeps a later cancel from marking the recording
     * as finished.
     */
    private var isRecordInterrupted: Boolean = false
    private var micCheckCount = 0


    /**
     * Cached app config from SPUtils; it supplies recording time limits, the score polling
     * interval, the upload type, part_size and the banner and notice flags, and it is reread
     * before each recording.
     */
    private var appInfo: AppInfo? = null

    /**
     * The three dialogs are built lazily and set to null after either button, so the next failure
     * builds a new dialog that reflects current values such as progressText.
     */
    private var recordPermissionDialog: ToastDialogV3? = null
    private var submitRetryDialog: ToastDialogV3? = null
    private var submitFailDialog: ToastDialogV3? = null

    /**
     * Selects every part-specific branch; the code compares it with "part1", "part2" and "part3".
     */
    private var partType: String? = null

    private var recordNoticePopup: RecordNoticePopupWindow? = null

    /**
     * The JvmName changes the generated getter's JVM name so the property does not clash with the
     * explicit getTvTitle function below; the title view also anchors most popups.
     */
    @get:JvmName("titleView") private val tvTitle: TextView by lazy {
        findViewById(R.id.tv_title)
    }
    private val ivBack: ImageView by lazy {
        findViewById(R.id.iv_back)
    }

    /**
     * One answer fragment is created per entry of R.array.answer_title, in the same order as the
     * tabs.
     */
    private lateinit var titles: Array<String>
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Kept so bindQuestion can remove the previous listener before adding the one for the new
     * fragment list.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Ensures that only the first time a question's audio ends starts the recording countdown;
     * replays do not restart it.
     */
    private var isFirstLoad: Boolean = true

    /**
     * Reused for later uploads; the listener set at creation stays attached, and an init failure
     * sets this to null so the next attempt creates a new client.
     */
    private var aliyOssUtils: AliyOssUtils? = null //阿里云
    /**
     * Loop condition of ProgressRunnable; resetState sets it false, which ends the running thread,
     * and bindQuestion sets it true before starting a new thread for part1 and part3.
     */
    private var isHistoryLoaded = true
    /**
     * Last upload percentage text, starting at "0%"; a null ASR answer forces it to "99%", and the
     * retry dialog message includes it.
     */
    private var progressText: String = "0%"
    /**
     * Set in onResume after a recall event so the next bindQuestion only refreshes the recall
     * button and leaves the rest of the page as it is.
     */
    private var isRecallMode: Boolean = false

    /**
     * Set from the ASR answer once a recording is accepted; scoreAnswer uses it to request AI
     * scoring.
     */
    private var answerId: String? = null
    /**
     * Time of the last accepted prev or next click, used for the 600 ms debounce.
     */
    private var lastClickTime = 0L
    /**
     * How far the app bar has collapsed, stored as a positive number; the sentence popup follows
     * it.
     */
    private var appBarOffset: Int = 0
    /**
     * Set on the first STATE_READY of a question; until then the play button does not call play.
     */
    private var shouldResumePlayback: Boolean = false
    private var freeVipPopup: FreeVipCardPopupWindow? = null

    /**
     * Recognized text sent with the answer; taken from the recording popup at upload success or in
     * the message 17 handler.
     */
    private var uploadedContent: String? = null
    private var partName: String? = null
    /**
     * Passed with speakingId to the exam recall or exam topic screen.
     */
    private var topicId: Int? = null

    private var fillerCount: Int? = null

    /**
     * Despite the name, this holds the sentence around the selected word, and is passed to
     * collectWord as its context.
     */
    private var currentWord: String? = null

    /**
     * Sentence analysis popup; showSentenceAnswer replaces any previous one.
     */
    private var scrollPopup: ScrollingPopupWindow? = null

    private var isManualStop = false // 用户点击跳过
    private var isPaused = false // onPause 标志
    /**
     * Set when the part1 or part3 preparation countdown runs out; ProgressRunnable then starts
     * playback if a question audio has become ready.
     */
    private var isRecordTimeout = false // 录音超时标志

    /**
     * Neighbouring question ids from the loaded question; a null id hides that button.
     */
    private var prevId: Int? = null
    private var nextId: Int? = null


    /**
     * True until the first STATE_READY of a question, so the auto-play flags are set once per bind
     * and not again after replays.
     */
    private var canPlayAudio = true
    /**
     * Mirrors the player's playing state from onIsPlayingChanged so the background progress thread
     * can read a plain field.
     */
    private var isAudioPlaying = false
    /**
     * Set with shouldResumePlayback on first ready; ProgressRunnable consumes it together with
     * isRecordTimeout to start playback once.
     */
    private var shouldResumeRecord = false
    /**
     * Set when playback ends; the next play click seeks to zero, and the seek listener then starts
     * playback.
     */
    private var shouldSeekToStart = false

    /**
     * Set when the user closes the AI scoring popup; the submit observer then stops acting on
     * results and pending polls.
     */
    private var isAiScoreCancelled = false

    /**
     * Counts player error retries, at most three per playAudio call, which resets it to zero.
     */
    private var retryCount = 0



    /**
     * Public accessors used by the handler and other components to read the current question's id,
     * part and title view.
     */
    fun getSpeakingId(): Int? { return speakingId}
    fun getPartType(): String? {return partType }
    fun getPartName(): String? {return partName}
    fun getTvTitle(): TextView = tvTitle

    /**
     * Creates the binding and view models, requests the question, then registers observers;
     * LiveData delivers its latest value once an observer is active, so a question that loads
     * before its observer is registered is still bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // Keeps the screen on while the user listens to audio and records.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = SearchTopicAdapter.inflate(layoutInflater)
        answerViewModel = ViewModelProvider(this).get(PracticeAnswerViewModel::class.java)
        scoreViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        collectViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        examViewModel = ViewModelProvider(this).get(ExamRecallViewModel::class.java)
        setContentView(binding!!.root)
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        // A missing extra yields -1 and this guard skips the load; the page is then only populated
        // by a later load.
        if (speakingId != null && speakingId!! > 0) {
            answerViewModel?.loadQuestion(speakingId!!)
        }

        // Read before initViews, which decides banner and create-answer visibility from appInfo.
        appInfo = SPUtils.getApeInfo(context)


        initViews()

        // Each non-null question rebinds the page; the recall-mode path in bindQuestion only
        // refreshes the recall button.
        answerViewModel?.getQuestionInfo()?.observe(this) { questionInfo: QuestionInfo? ->
            if (questionInfo != null) {
                bindQuestion(questionInfo)
            }
        }


        // A null ASR result means the answer submission failed: progress is pinned at 99% and the
        // retry dialog resubmits the saved upload arguments. A result switches the pager to its
        // second page, stores the answer id and switches the recording popup to score mode.
        answerViewModel?.getAsrAnswer()?.observe(
            this,
            Observer { answerC: AnswerC? ->
                if (answerC == null) {
                    progressText = "99%"
                    recordAudioPopup?.upDataType(true, progressText)
                    showSubmitFailDialogRetry()
                    return@Observer
                }
                EventTracker.onEvent(context, "")
                binding?.viewPager?.currentItem = 1
                answerId = answerC.answer_id
                recordAudioPopup?.upDatePupType("PUP_SCORE")
                // 刷新答案列表
                answerFragment?.loadAnswers(true, true)
            }
        )
        // Handles each AI score result. Coupon counts are merged into the cached user, persisted
        // as JSON under "user_key", and the score card is refreshed; this happens before the
        // cancel check, so a cancelled scoring still updates the count.
        answerViewModel?.getAnswerSubmit()?.observe(this) { answerC: AnswerC? ->
            if (answerC != null) {
                if (answerC.ai_score_coupons != null) {
                    if (user!!.ai_score_coupons != null) {
                        user!!.ai_score_coupons!!.ai_s_count =
                            answerC.ai_score_coupons!!.ai_s_count
                    } else {
                        user!!.ai_score_coupons = answerC.ai_score_coupons
                    }
                    val hashMap: MutableMap<String, String> = HashMap()
                    val json = Gson().toJson(user)
                    hashMap["user_key"] = json
                    SPUtils.saveDatas(
                        Utils.context, "user_file", 0, hashMap
                    )
                    refreshUserInfo()
                }
                // Stops here once the user closed the scoring popup, which also ends the polling
                // chain because no new message 3 is queued.
                if (isAiScoreCancelled) return@observe
                // "waiting" with pronunciation completed opens the score screen; "waiting"
                // otherwise schedules another poll; any other status closes the popup and opens
                // the score screen only when it is "completed".
                if (answerC.score_status == "waiting") {
                    if (answerC.pronunciation_score_status == "completed") {
                        aiScoringPopup?.dismiss()
                        aiScoringPopup = null
                        answerFragment?.refresh(true)
                        val bundle = Bundle()
                        bundle.putSerializable("ANSWER_ID", answerC.answer_id)
                        bundle.putSerializable("SPEAKING_ID", speakingId)
                        bundle.putSerializable("TITLE_P", partName)
                        ActivityNavigator.startScoreActivity(context, bundle)
                    } else {
                        // Poll delay in milliseconds: 5000 by default, or the configured
                        // speaking_user_answer_score times 1000, so a value of 3 gives 3000 ms.
                        var defaultDelay = 5000L
                        if (appInfo != null) {
                            if (appInfo!!.apiPolling != null) {
                                defaultDelay =
                                    (appInfo!!.apiPolling!!.speaking_user_answer_score * 1000).toLong()
                            }
                        }

                        // Message 3 carries the answer id; TimerHandler calls submitAnswer with it
                        // again, so polling continues until the status changes, the user cancels
                        // or the activity finishes.
                        val message = Message()
                        message.obj = answerC.answer_id
                        message.what = 3
                        uiHandler.sendMessageDelayed(message, defaultDelay)
                    }
                } else {
                    aiScoringPopup?.dismiss()
                    aiScoringPopup = null
                    answerFragment?.refresh(true)
                    if (answerC.score_status == "completed") {
                        val bundle = Bundle()
                        bundle.putSerializable("ANSWER_ID", answerC.answer_id)
                        bundle.putSerializable("SPEAKING_ID", speakingId)
                        bundle.putSerializable("TITLE_P", partName)
                        ActivityNavigator.startScoreActivity(context, bundle)
                    }
                }
            } else {
                // A null result closes the popup, refreshes the list and reloads the user.
                aiScoringPopup?.dismiss()
                aiScoringPopup = null
                answerFragment?.refresh(true)
                scoreViewModel?.loadUser()
            }
        }

        // Setup info arrives after the network-failure dialog's recommit button calls loadSetup,
        // and then reruns the upload with the saved arguments.
        answerViewModel?.getSetupInfo()?.observe(this) { setupInfo: SetupInfo? ->
            if (setupInfo != null) {
                submitRecordingResult(recordDuration, recordSeconds, recordFilePath)
            }
        }

        scoreViewModel?.getUserLoaded?.observe(
            this,
            Observer { isOpen ->
                if (isOpen) {
                    refreshUserInfo()
                }
            }
        )

        // Word info from lookupWord fills the open word popup.
        collectViewModel?.wordInfoLiveData?.observe(
            this,
            Observer { info: WordInfo? ->
                checkWordPopup?.showWordInfo(info, isTranslationShown)
            }
        )

        // A result with a wordId came from collecting a word, so the word popup updates its
        // button; otherwise it came from a sentence and the sentence popup updates.
        collectViewModel?.collectInfoLiveData?.observe(
            this,
            Observer { info: CollectInfo? ->
                if (info != null) {
                    if (info.wordId != null) {
                        // 单词收藏 - PopupWindow管理按钮状态
                        toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                        checkWordPopup?.upDateCollect(info.wordId!!, info.collection_id)
                    } else {
                        toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                        scrollPopup?.upDateColl(info.collection_id)
                    }
                }
            }
        )

        // Sentence analysis from collectSentence opens the sentence popup.
        collectViewModel?.sentenceInfoLiveData?.observe(
            this,
            Observer { info: SentenceInfo? -> if (info != null) showSentenceAnswer(info) }
        )

        // The word flag chooses which popup clears its collect state.
        collectViewModel?.cancelCollectLiveData?.observe(
            this,
            Observer { cancel: CancelCollect? ->
                if (cancel != null) {
                    if (cancel.word) {
                        checkWordPopup?.cancelColl(cancel.collection_id)
                    } else {
                        scrollPopup?.cancelColl(cancel.collection_id)
                    }
                }
            }
        )


        // A non-empty recall list opens the recall screen with part1 passed as is and every other
        // part sent as "part23"; an empty or missing list opens the topic screen instead.
        examViewModel?.getExamList()?.observe(
            this
        ) { data: ExamList? ->
            bundle = Bundle()
            bundle.putSerializable("TOPIC_ID", topicId)
            bundle.putSerializable("SPEAKING_ID", speakingId)
            if (data?.exam_recalls != null && data.exam_recalls!!.isNotEmpty()) {
                bundle.putSerializable(
                    "PART_TYPE", if ("part1" == partType) partType else  "part23"
                )
                ActivityNavigator.startExamRecallActivity(context, bundle)
            } else {
                ActivityNavigator.startExamTopicActivity(context, bundle)
            }
        }

        // 订阅RxBus事件监听
        subscribeRxBus()

        // 检查录音权限
        checkRecordPermission(false)
    }


    /**
     * Wires the click listeners once; everything tied to a particular question is set up in
     * bindQuestion.
     */
    private fun initViews() {
        applyStatusBarTopMargin(binding!!.titleBar.container2)
        // Pull-to-refresh is off, but load-more forwards to the current answer fragment.
        binding?.refreshLayout?.setEnableRefresh(false)
        binding?.refreshLayout?.setEnableLoadMore(true)
        titles = context.resources.getStringArray(R.array.answer_title)
        // With the isDev_newtb flag the create-answer button and banner are hidden; otherwise the
        // banner image is loaded.
        if (appInfo != null && appInfo!!.isDev_newtb) {
            binding?.ivCreateAnswer?.visibility = View.GONE
            binding?.layoutBanner?.visibility = View.GONE
        } else {
            binding?.ivCreateAnswer?.visibility = View.VISIBLE
            binding?.layoutBanner?.visibility = View.VISIBLE
            ImageManager.loadImageDetail(context, ApeApplication.umengKey, binding?.ivBanner, 0)
        }
        // Back button priority: the word popup (closing the sentence popup too), then an open
        // recording popup which blocks leaving, then the AI popup, then edit mode, and only then
        // finishing the activity.
        ivBack.setOnClickListener { view: View? ->
            val checkPopup = checkWordPopup
            if (checkPopup != null && checkPopup.isShowing) {
                if (scrollPopup != null) {
                    scrollPopup!!.dismiss()
                }
                scrollPopup = null
                checkWordPopup?.dismiss()
                checkWordPopup = null
                WordHighlighter.resetHighlights()
                return@setOnClickListener
            }

            // 检查录音弹窗 → 直接返回，不做处理
            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                return@setOnClickListener
            }

            // 检查 AI 评分弹窗 → 点击返回关闭弹窗
            if (aiScoringPopup != null && aiScoringPopup!!.isShowing) {
                aiScoringPopup!!.dismiss()
                aiScoringPopup = null
                return@setOnClickListener
            }

            // 检查页面是否为编辑状态
            if (answerFragment != null && answerFragment!!.isEditing()) {
                answerFragment?.exitEdit()
                return@setOnClickListener
            }

            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                recordAudioPopup!!.dismiss()
                return@setOnClickListener
            }
            appManager.finishActivity(this)
        }
        // Opens the answers screen with the part, id and title, unless recording is in progress;
        // popups are cleared first so none stay over the next screen.
        binding?.tvShowAnswer?.setOnClickListener { view: View? ->
            // 展示录音弹窗时禁止跳转详情页
            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                return@setOnClickListener
            }
            clearPopups()
            EventTracker.onEventWithMap(
                context,
                "",
                HashMap<String, String>().apply {
                    if (partType != null) {
                        when (partType) {
                            "part1" -> put("question_type", "")
                            "part2" -> put("question_type", "")
                            "part3" -> put("question_type", "")
                        }
                    }
                })
            bundle = Bundle()
            bundle.putSerializable("PART_TYPE", partType)
            bundle.putSerializable("SPEAKING_ID", speakingId)
            bundle.putSerializable("TITLE_P", getTvTitle().text.toString())
            ActivityNavigator.startShowAnswerActivity(context, bundle)
        }
        // Opens answer creation with the current question text and title, blocked while the
        // recording popup shows.
        binding?.ivCreateAnswer?.setOnClickListener { view: View? ->
            // 展示录音弹窗时禁止跳转详情页
            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                return@setOnClickListener
            }
            clearPopups()
            bundle = Bundle()
            bundle.putSerializable("PART_TYPE", partType)
            bundle.putSerializable("SPEAKING_ID", speakingId)
            bundle.putSerializable("QUESTION_TITLE", binding?.tvQuestion?.text.toString())
            bundle.putSerializable("TITLE_P", getTvTitle().text.toString()) // 传递父页面标题
            ActivityNavigator.startAnswerActivity(context, bundle)
        }
        // Pauses when playing. Otherwise, after the audio has ended it seeks to zero and the seek
        // listener starts playback; before that it plays only if the audio has reported ready
        // once. The stop icon is set in both cases.
        binding?.ivPlay?.setOnClickListener { view: View? ->
            if (player == null) return@setOnClickListener
            val isPlaying = player!!.isPlaying
            if (isPlaying) {
                player?.pause()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            } else {
                if (shouldSeekToStart) {
                    player?.seekTo(0L)
                    shouldSeekToStart = false
                } else if (shouldResumePlayback) player!!.play()
                binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
            }
        }
        // Marks a manual start so a running countdown that expires later does not open the notice
        // popup again.
        binding?.btnRecord?.setOnClickListener { view: View? ->
            isManualStop = true
            showRecordNoticePopup()
        }
        // Moving to another question is blocked while recording. The debounce rejects clicks
        // within 600 ms of the last accepted one: clicks at 1000 and 1400 ms reject the second,
        // and since lastClickTime stays 1000, a click at 1700 ms is accepted.
        binding?.tvPrev?.setOnClickListener { view: View? ->
            // 录音弹窗显示时禁止切换题目
            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                return@setOnClickListener
            }

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 600) {
                toastUtils.shortToast(context.getString(R.string.tv_too_much_times))
                return@setOnClickListener
            }
            lastClickTime = currentTime
            if (player != null && player!!.isPlaying) {
                player?.stop()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            }
            // Stops the progress thread and countdown and empties the pager before the new
            // question is bound; the app bar is expanded so the new question starts at the top.
            resetState()
            resetAppBarOffset()
            if (prevId != null) answerViewModel?.loadQuestion(prevId!!)
        }
        binding?.tvNext?.setOnClickListener { view: View? ->
            // 录音弹窗显示时禁止切换题目
            if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                return@setOnClickListener
            }

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 600) {
                toastUtils.shortToast(context.getString(R.string.tv_too_much_times))
                return@setOnClickListener
            }
            lastClickTime = currentTime
            if (player != null && player!!.isPlaying) {
                player?.stop()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            }
            resetState()
            resetAppBarOffset()
            if (nextId != null) answerViewModel?.loadQuestion(nextId!!)
        }
        // Toggles between the collapsed and expanded question text.
        binding?.tvShowContent?.setOnClickListener { view: View? ->
            EventTracker.onEvent(context, "")
            isContentExpanded = !isContentExpanded
            updateContentVisibility()
        }

        binding?.refreshLayout?.setOnLoadMoreListener {
            answerFragment?.refresh(false)
            // Ends the load-more indicator after 200 ms regardless of whether the fragment has
            // finished.
            binding?.refreshLayout?.finishLoadMore(200)
        }

        // Shows the VIP card popup in display-only mode, so its start button does not begin
        // scoring.
        binding?.tvScoreCard?.setOnClickListener { view: View? ->
            showVipCardPopup(false, null, null)
        }

        binding?.layoutBanner?.setOnClickListener { view: View? ->
            EventTracker.onEvent(context, "")
            bundle = Bundle()
            bundle.putSerializable("SPEAKING_ID", speakingId)
            ActivityNavigator.startBannerActivity(context, bundle)
        }
        // The result is handled by the exam list observer in onCreate, which picks the recall or
        // topic screen.
        binding?.tvRecall?.setOnClickListener { view: View? ->
            examViewModel?.loadExamList(page, pageSize)
        }
        // verticalOffset is zero when expanded and negative when collapsed, so it is negated;
        // repeated offsets are skipped, and the sentence popup is moved to follow the bar.
        binding?.appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
                val offset = -verticalOffset
                if (appBarOffset == offset) return@OnOffsetChangedListener
                appBarOffset = offset
                runOnUiThread {
                    updateScrollPosition()
                }
            })
    }

    /**
     * The fragment of the selected page; bindQuestion sets it to the first one and the tab and
     * page listeners update it.
     */
    private var answerFragment: PracticeAnswerFragment? = null

    private fun updateScrollPosition() {
        scrollPopup?.updatePosition(0, appBarOffset)
    }

    /**
     * Rereads the cached user; VIP users get no score card, others see their coupon count, or 0
     * when there are no coupons.
     */
    private fun refreshUserInfo() {
        user = SPUtils.getUserInfo(context)
        if (user == null) return
        //判断是VIP
        if (user!!.vip_info != null && user!!.vip_info!!.is_vip) {
            binding?.tvScoreCard?.visibility = View.GONE
        } else {
            binding?.tvScoreCard?.visibility = View.VISIBLE
            if (user!!.ai_score_coupons != null && user!!.ai_score_coupons!!.ai_s_count > 0) {
                binding?.tvScoreCard?.text = String.format(
                    context.getString(R.string.tv_speack_score_card),
                    user!!.ai_score_coupons!!.ai_s_count
                )
            } else {
                binding?.tvScoreCard?.text =
                    String.format(context.getString(R.string.tv_speack_score_card), 0)
            }
        }
    }

    /**
     * Binds a loaded question. In recall mode only the recall button and its count are refreshed,
     * for example a count of 4 shows " (4)" after the label, and the flag is cleared so the next
     * load binds fully.
     */
    private fun bindQuestion(info: QuestionInfo) {
        if (isRecallMode) {
            // 更新按钮文字即可
            if (ApiHelper.needsRefresh) {
                binding?.tvRecall?.visibility = View.GONE
            } else {
                binding?.tvRecall?.visibility = View.VISIBLE
                if (info.recall_count != null && info.recall_count!! > 0) {
                    binding?.tvRecall?.text =
                        getString(R.string.tv_sure_pass_count) + " (" + info.recall_count + ")"
                } else {
                    binding?.tvRecall?.text = getString(R.string.tv_sure_pass_count)
                }
            }
            isRecallMode = false
            return
        }

        // Fields copied here are what recording, uploading and navigation read later.
        speakingId = info.speaking_id
        // The recording popup keeps its part's time limit, so another part gets a new one; a popup
        // still showing (a recording begun before the question arrived) is kept.
        if (partType != info.part_type && recordAudioPopup?.isShowing != true) recordAudioPopup = null
        partType = info.part_type
        prevId = info.prev_id
        nextId = info.next_id
        partName = info.part_name
        topicId = info.topic.topic_id
        // The title reads as the part name, " #", and the speaking id.
        getTvTitle().text = (info.part_name + " #" + info.speaking_id)
        if (ApiHelper.needsRefresh) {
            binding?.tvRecall?.visibility = View.GONE
        } else {
            binding?.tvRecall?.visibility = View.VISIBLE
            if (info.recall_count != null && info.recall_count!! > 0) {
                binding?.tvRecall?.text =
                    getString(R.string.tv_sure_pass_count) + " (" + info.recall_count + ")"
            } else {
                binding?.tvRecall?.text = getString(R.string.tv_sure_pass_count)
            }
        }
        binding?.tvTopic?.text = info.topic.name

        // The question text becomes clickable words and sentences: a word opens the lookup popup
        // and starts a lookup, and a sentence click requests its analysis.
        WordHighlighter.highlightWords(
            context,
            binding?.tvQuestion,
            info.text,
            "SPEAKING_PRA_TITLE",
            object : OnWordClickListener {
                // autoDismiss closes any sentence popup first and is also kept as the translation
                // flag for the word popup.
                override fun onWordSelected(word: String, sentence: String?, autoDismiss: Boolean) {
                    if (autoDismiss) {
                        scrollPopup?.dismiss()
                        scrollPopup = null
                    }

                    isTranslationShown = autoDismiss
                    currentWord = sentence
                    showWordPopup(word)
                    collectViewModel?.lookupWord(word)
                }
            },
            clickable = true,
            sentenceClickListener = object : OnSentenceClickListener {
                override fun onSentenceClick(sentence: String, text: String?) {
                    collectViewModel?.collectSentence(SentenceInfo(sentence, text))
                }
            }
        )
        // Historical questions show a label; others show position over the topic's count, for
        // example "3/10".
        if (info.historical) {
            binding?.tvPosition?.text = context.getString(R.string.tv_history_question)
        } else {
            binding?.tvPosition?.text = ("" + info.position + "/" + info.topic.question_count)
        }
        // 控制显隐
        binding?.tvNext?.visibility = if (info.next_id != null) View.VISIBLE else View.GONE
        binding?.tvPrev?.visibility = if (info.prev_id != null) View.VISIBLE else View.GONE

        // Part1 and part3 hide the text behind the toggle, start a progress thread and play the
        // first audio; part2 shows the text without audio.
        when (partType) {
            "part1", "part3" -> {
                isHistoryLoaded = true
                isContentExpanded = false
                canPlayAudio = true
                isFirstLoad = true
                binding?.tvShowContent?.visibility = View.VISIBLE
                binding?.ivPlay?.visibility = View.VISIBLE
                binding?.tvTime?.visibility = View.VISIBLE
                binding?.tvQuestion?.visibility = View.GONE
                // The new thread runs until isHistoryLoaded turns false, which resetState does
                // before each prev or next load and on destroy.
                Thread(
                    ProgressRunnable()
                ).start()
                if (info.audios != null && info.audios!!.isNotEmpty()) {
                    playAudio(info.audios!![0].url)
                }
            }

            "part2" -> {
                isContentExpanded = true
                binding?.tvTime?.visibility = View.GONE
                binding?.tvQuestion?.visibility = View.VISIBLE
                binding?.tvShowContent?.visibility = View.GONE
                binding?.ivPlay?.visibility = View.GONE
            }
        }
        // Starts the preparation countdown, posting message 1 each second.
        startTimer(false)
        updateContentVisibility()
        // New fragments for each question; speakingId must be non-null here or the assertion
        // throws.
        fragments = ArrayList()
        for (title in titles) {
            if (title == context.getString(R.string.text_highlight_title)) {
                fragments!!.add(PracticeAnswerFragment.newInstance("PAGE_HIGHLIGHT", speakingId!!))
            } else {
                fragments!!.add(PracticeAnswerFragment.newInstance("PAGE_MINE", speakingId!!))
            }
        }

        // 初始化answerFragment（避免空指针）
        answerFragment = fragments!![0] as PracticeAnswerFragment
        // 确保调用setViewPager关联VP

        pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        // A limit of 2 keeps the pages alive while switching between them.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.currentItem = 0
        binding?.tabLayout?.setViewPager(binding?.viewPager)
        binding?.tabLayout?.setCurrentTab(0)
        binding?.tabLayout?.notifyDataSetChanged()
        binding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {

                answerFragment = fragments!![position] as PracticeAnswerFragment
            }
        })
        // Removes the previous question's listener so listeners do not pile up across questions.
        pageChangeListener?.let { binding?.viewPager?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    EventTracker.onEvent(context, "")
                } else if (position == 1) {
                    EventTracker.onEvent(context, "")
                }
                answerFragment = fragments!![position] as PracticeAnswerFragment
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        binding?.viewPager?.addOnPageChangeListener(pageChangeListener!!)

        disableAppBarDrag()
    }

    /**
     * 禁止拖动 AppBar
     */
    private fun disableAppBarDrag() {
        // Turns off dragging on the app bar behavior; the casts require CoordinatorLayout params,
        // and the assertion throws if no behavior is set.
        val params =
            binding?.appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    private fun playAudio(url: String?) {
        if (TextUtils.isEmpty(url)) return
        binding?.seekBar?.progress = 0
        retryCount = 0
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else {
            if (player!!.isPlaying) {
                player?.stop()
            }
        }

        val mediaItem = MediaItem.fromUri(url!!.replace("http:", "https:"))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Prepared but not auto-played; playback starts from the UiHandler's -1 message or from
        // the play button.
        player?.playWhenReady = false

        playerListener?.let { player?.removeListener(it) }
        playerListener = object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                isAudioPlaying = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // The first ready state of a question arms both auto-play flags;
                        // ProgressRunnable starts playback once the preparation countdown has also
                        // run out.
                        if (canPlayAudio) {
                            shouldResumePlayback = true // 明确自动播放
                            shouldResumeRecord = true
                            canPlayAudio = false
                        }
                        // UI 初始化
                        binding?.seekBar?.max = player!!.duration.toInt()
                        binding?.tvTime?.text = DateUtils.timeStampToDateStr(
                            player?.duration!!, DateUtils.FORMAT_MM_SS, true
                        )
                    }

                    // The end of the first playback restarts the countdown in record mode, posting
                    // message 2; later endings only reset the icon and arm the seek-to-start flag.
                    Player.STATE_ENDED -> {
                        shouldSeekToStart = true
                        // 首次播放结束后开始录音倒计时
                        if (isFirstLoad) {
                            startTimer(true)
                            isFirstLoad = false
                        }

                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    }
                }
            }

            // Re-prepares up to three times per audio; later errors are left alone.
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                if (retryCount < 3) {
                    player?.prepare() // 重新准备加载音频
                    retryCount++
                }
            }

            // Any seek, from the seek bar or from the play button after the audio ended, resumes
            // playback and shows the stop icon.
            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    player?.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            }
        }
        player?.addListener(playerListener!!)

        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding?.tvTime?.text = DateUtils.timeStampToDateStr(
                    progress.toLong(),
                    DateUtils.FORMAT_MM_SS,
                    true
                )
            }

            // Dragging pauses playback, and releasing seeks to the chosen position, which in turn
            // resumes playback through the seek listener.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (player != null) {
                    if (player!!.isPlaying) {
                        player?.pause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (player != null) {
                    player?.seekTo(seekBar.progress.toLong())
                }
            }
        })
    }

    /**
     * A SpCountRefreshEvent only raises a flag; onResume consumes it to reload the current
     * question in recall mode.
     */
    private fun subscribeRxBus() {
        val stickObservable =
            RxBus.getDefault().toObservable(SpCountRefreshEvent::class.java)
        subscription = stickObservable.subscribe { event: SpCountRefreshEvent? ->
            if (event != null) {
                isReturnFromRecall = true
            }
        }
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        isRecordInterrupted = false
        recordDuration = 0.0
        recordSeconds = 0
        recordFilePath = null
        isRecordFinished = false
        isManualStop = false
        binding?.tvRecordStatus?.text = ""
        isHistoryLoaded = false
        fragments?.clear()
        fragments = null
        countdownTimer?.cancel()
        countdownTimer = null
        pagerAdapter?.clearFragments()
        pagerAdapter?.notifyDataSetChanged()
        binding?.viewPager?.removeAllViews()
    }

    /**
     * 清理所有弹窗
     */
    fun clearPopups() {
        WordHighlighter.resetHighlights()
        if (scrollPopup != null) {
            scrollPopup!!.dismiss()
        }
        scrollPopup = null
        if (checkWordPopup != null) {
            checkWordPopup!!.dismiss()
        }
        checkWordPopup = null
    }

    /**
     * 显示句子解析弹窗
     */
    private fun showSentenceAnswer(sentenceInfo: SentenceInfo) {
        scrollPopup?.dismiss()
        scrollPopup = ScrollingPopupWindow(
            context, binding!!.tvShowAnswer,
            sentenceInfo,
            object : ScrollingPopupWindow.CollectListener {
                // Collects only when the analysis includes sentences.
                override fun collect(sentenceInfo: SentenceInfo) {
                    if (sentenceInfo.sentences != null) {
                        collectViewModel?.collectWord(
                            sentenceInfo.sentence,
                            sentenceInfo.sentences!!
                        )
                    }
                }

                override fun cancelCollect(id: Long) {
                    collectViewModel?.cancelCollect(id, false)
                }
            })
        scrollPopup!!.setInitialOffset(
            touchX.toInt(),  // 点击 X
            touchRawY.toInt(),  // 点击 Y
            appBarOffset
        )
        scrollPopup!!.show()
    }

    /**
     * Returns at once when the microphone permission is already granted. Otherwise a dialog is
     * built if none exists; allow requests the permission and, when granted, opens the recording
     * popup only if this check came from a record action. The listener keeps the fromRecord of the
     * call that built the dialog, and both buttons set the field to null so the next call builds
     * it anew.
     */
    private fun checkRecordPermission(fromRecord: Boolean) {
        micCheckCount = 0
        if (!TedPermissionUtils.lacksPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            hasRecordPermission = true
            return
        }
        if (recordPermissionDialog == null) {
            recordPermissionDialog = ToastDialogV3.Builder().setContext(this)
                .setBtnStatus(274).setContainsTitle(275)
                .setTitle(this.getString(R.string.tv_permission_of_record_title))
                .setMessage(this.getString(R.string.tv_permission_of_record_msg))
                .setMainBtnText(getString(R.string.tv_allow))
                .setSecondaryBtnText(getString(R.string.tv_deny))
                .setMainClickListener { v: View? ->
                    if (recordPermissionDialog!!.isShowing) {
                        recordPermissionDialog?.dismiss()
                    }
                    recordPermissionDialog = null
                    TedPermissionUtils.checkRecoder(
                        context, object : PermissionListener {
                            override fun onPermissionGranted() {
                                hasRecordPermission = true
                                if (fromRecord) {
                                    showRecordPopup()
                                }
                            }

                            override fun onPermissionDenied(list: ArrayList<String>?) {
                                hasRecordPermission = false
                            }
                        })
                }.setSecondaryClickListener { v: View? ->
                    if (recordPermissionDialog!!.isShowing) {
                        recordPermissionDialog?.dismiss()
                    }
                    recordPermissionDialog = null
                }.create()
        }
        // Not shown while finishing or already showing.
        if (!isFinishing && !recordPermissionDialog!!.isShowing) {
            recordPermissionDialog?.show()
        }
    }

    /**
     * Opens the recording popup, or asks for permission with fromRecord set so a grant reopens it.
     * Limits come from config, falling back to 45 for part1 and 120 for part2; every other part
     * uses the part3 limit, also 120 by default. An existing popup is reused and reset to record
     * mode, unless it is already showing.
     */
    private fun showRecordPopup() {
        appInfo = SPUtils.getApeInfo(context)
        if (hasRecordPermission) {
            isRecordInterrupted = false
            if (recordAudioPopup == null) {
                val partDuration = when (partType) {
                    "part1" -> appInfo?.recording_time_limit?.speaking_part1 ?: 45
                    "part2" -> appInfo?.recording_time_limit?.speaking_part2 ?: 120
                    else -> appInfo?.recording_time_limit?.speaking_part3 ?: 120
                }

                val finalDuration = partDuration
                val listener = object : RecordAudioPopupWindow.RecordMenuListener {
                    // Stops the countdown and marks the recording as interrupted, which keeps
                    // cancel from marking it finished.
                    override fun finishRecord() {
                        isRecordInterrupted = true
                        countdownTimer?.cancel()
                        binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record_s)
                    }

                    // Leaving to write an answer counts as finishing the recording step for the
                    // countdown.
                    override fun createAnswer() {
                        // 清理弹窗
                        clearPopups()
                        isRecordFinished = true
                        binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
                        bundle = Bundle()
                        bundle.putSerializable("PART_TYPE", partType)
                        bundle.putSerializable("SPEAKING_ID", speakingId)
                        // 添加当前问题标题
                        val questionTitle = binding?.tvQuestion?.text.toString()
                        bundle.putSerializable("QUESTION_TITLE", questionTitle)
                        ActivityNavigator.startAnswerActivity(context, bundle)
                    }

                    // The first value passed on to the upload is the file size from
                    // getFileOrFilesSize, not a duration; text and filler count are saved for
                    // submission.
                    override fun commitAnswer(
                        recordTime: Int,
                        recordPath: String,
                        content: String?,
                        fillerCount: Int?
                    ) {
                        val fileSize = FileUtils.getFileOrFilesSize(
                            recordPath, 3
                        )
                        uploadedContent = content
                        this@PracticeActivity.fillerCount = fillerCount
                        submitRecordingResult(fileSize, recordTime, recordPath)
                    }

                    // Scoring needs the answer id from the ASR result; the uploaded audio url is
                    // passed as the progress argument.
                    override fun scoreAnswer() {
                        recordAudioPopup?.dismiss()
                        answerId?.let { submitScore(it, audioUrl) }
                    }

                    // Cancelling marks the recording as finished unless finishRecord already
                    // interrupted it.
                    override fun cancel() {
                        if (!isRecordInterrupted) {
                            isRecordFinished = true
                            binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
                        }
                    }
                }

                recordAudioPopup = RecordAudioPopupWindow(context, finalDuration, listener)
            } else if (recordAudioPopup!!.isShowing) {
                return
            } else {
                recordAudioPopup?.upDatePupType("pup_record")
            }
            if (!recordAudioPopup!!.isShowing) {
                EventTracker.onEvent(context, "")
                recordAudioPopup?.show(getTvTitle())
            }
        } else {
            checkRecordPermission(true)
        }
    }

    /**
     * Shown after an upload or answer failure; the message is formatted with progressText when the
     * dialog is built, and continue resubmits the saved upload arguments.
     */
    private fun showSubmitFailDialogRetry() {
        if (submitRetryDialog == null) {
            submitRetryDialog = ToastDialogV3.Builder().setContext(this)
                .setBtnStatus(274).setContainsTitle(275)
                .setTitle(getString(R.string.tv_submit_fail))
                .setMessage(
                    String.format(
                        getString(R.string.tv_submit_fail_message), progressText
                    )
                )
                .setMainBtnText(getString(R.string.tv_submit_contuine))
                .setSecondaryBtnText(getString(R.string.tv_close_null))
                .setMainClickListener { v: View? ->
                    if (submitRetryDialog!!.isShowing) {
                        submitRetryDialog?.dismiss()
                    }
                    submitRetryDialog = null
                    // 重新上传录音
                    submitRecordingResult(recordDuration, recordSeconds, recordFilePath)
                }.setSecondaryClickListener { v: View? ->
                    if (submitRetryDialog!!.isShowing) {
                        submitRetryDialog?.dismiss()
                    }
                    submitRetryDialog = null
                }.create()
        }
        if (!isFinishing && !submitRetryDialog!!.isShowing) {
            submitRetryDialog?.show()
        }
    }

    /**
     * Shown when an uploader fails to initialize; recommit calls loadSetup, and the setup observer
     * then repeats the upload.
     */
    private fun showSubmitFailDialog() {
        if (submitFailDialog == null) {
            submitFailDialog = ToastDialogV3.Builder().setContext(this)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_submit_fail))
                .setMessage(getString(R.string.tv_network_error_msg))
                .setMainBtnText(getString(R.string.tv_recommit))
                .setSecondaryBtnText(getString(R.string.tv_cancel_null))
                .setMainClickListener { v: View? ->

                    answerViewModel?.loadSetup()
                    if (submitFailDialog!!.isShowing) {
                        submitFailDialog?.dismiss()
                    }
                    submitFailDialog = null
                }.setSecondaryClickListener { v: View? ->
                    if (submitFailDialog!!.isShowing) {
                        submitFailDialog?.dismiss()
                    }
                    submitFailDialog = null
                }.create()
        }
        if (!isFinishing && !submitFailDialog!!.isShowing) {
            submitFailDialog?.show()
        }
    }

    /**
     * Does nothing without a progress value or a user. VIP users start scoring directly; others
     * first see the VIP card popup, whose start button continues the scoring.
     */
    fun submitScore(answerId: String, progress: String?) {
        if (progress == null) return
        if (user != null) {
            if (user!!.vip_info != null && user!!.vip_info!!.is_vip) {
                showAiScoring(answerId, progress)
            } else {
                showVipCardPopup(true, answerId, progress)
            }
        }
    }

    private fun showVipCardPopup(isAiScoring: Boolean, answerId: String?, progress: String?) {
        clearPopups()
        // The listener keeps this call's flag and answer, so each call builds its own popup.
        freeVipPopup =
            FreeVipCardPopupWindow(
                context,
                1,
                object : FreeVipCardPopupWindow.OnButtonCLickListener {
                    // Starts scoring only for the call that asked for it and had an answer id.
                    override fun startScore() {
                        if (isAiScoring) {
                            if (answerId != null) showAiScoring(answerId, progress)
                        }
                        freeVipPopup = null
                    }

                    override fun getMore() {
                        freeVipPopup = null
                        ActivityNavigator.startVipActivity(context)
                    }
                })
        // Anchored to the score card view, which must exist or the assertion throws.
        freeVipPopup?.show(binding?.tvScoreCard!!)
    }

    /**
     * Clears any earlier cancellation, shows one scoring popup, and submits the answer for
     * scoring; the submit observer handles the result and any polling.
     */
    fun showAiScoring(answerId: String, progress: String?) {
        isAiScoreCancelled = false
        if (aiScoringPopup == null) {
            aiScoringPopup =
                AIScoringPopupWindow(
                    context,
                    progress,
                    object : AIScoringPopupWindow.OnPopupCloseListener {
                        // Closing marks scoring as cancelled, so pending poll results are ignored.
                        override fun close() {
                            isAiScoreCancelled = true
                            aiScoringPopup = null
                            answerFragment?.refresh(true)
                        }
                    })
        }
        if (!aiScoringPopup!!.isShowing) aiScoringPopup?.show(getTvTitle())
        answerViewModel?.submitAnswer(answerId, true)
    }

    /**
     * 提交录音结果
     */
    private fun submitRecordingResult(duration: Double, seconds: Int, recordPath: String?) {
        if (appInfo == null || TextUtils.isEmpty(appInfo!!.type)) {
            uploadWithAliyun(duration, seconds, recordPath)
        } else {
            if ("" == appInfo!!.type) {
                uploadWithAws(duration, seconds, recordPath)
            } else {
                uploadWithAliyun(duration, seconds, recordPath)
            }
        }
    }

    /**
     * 使用阿里云OSS上传
     */
    private fun uploadWithAliyun(duration: Double, seconds: Int, recordPath: String?) {
        if (duration != 0.0 && seconds != 0 && !TextUtils.isEmpty(recordPath)) {
            this.recordDuration = duration
            recordSeconds = seconds
            recordFilePath = recordPath
            recordAudioPopup?.upDataType(false, progressText)

            val folderName = ApiHelper.creatFileName(
                user!!.uuid,
                partType,
                speakingId!!,
                duration.toLong(),
                seconds
            )

            // The client and its listener are created on first use and reused for later uploads.
            if (aliyOssUtils == null) {
                aliyOssUtils = AliyOssUtils(
                    context,
                    1,
                    object : AliyunListener {
                        override fun initFailed() {
                            aliyOssUtils = null
                            recordAudioPopup?.upDataType(true, progressText)
                            showSubmitFailDialog()
                        }

                        // Progress is divided to two decimals, so 512 of 1024 gives 0.5; a
                        // finished 1024 of 1024 gives 1.0, which is shown as 0.99, so the popup
                        // does not reach 100% before the answer is submitted.
                        override fun getProcess(progress: Long, total: Long) {
                            var percent = NumberUtilsV2.div(
                                progress.toDouble(), total.toDouble(), 2
                            )
                            if (percent.toInt() == 1) {
                                percent = 0.99
                            }
                            progressText = NumberUtilsV2.showPersent(percent)
                            recordAudioPopup?.upDataType(false, progressText)
                        }

                        // If the popup has no recognized text yet and ASR has not failed,
                        // submission is delayed 1500 ms to give recognition time; the handler
                        // rereads the text when the message arrives.
                        override fun success(path: String) {
                            uploadedContent = recordAudioPopup?.content
                            fillerCount = recordAudioPopup?.getFillerCount()
                            audioUrl = path
                            if (uploadedContent == null && recordAudioPopup?.isAsrError == false) {
                                uiHandler.sendEmptyMessageDelayed(17, 1500)
                                return
                            }
                            uiHandler.sendEmptyMessage(17)
                        }

                        override fun failed(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            recordAudioPopup?.upDataType(true, progressText)
                            showSubmitFailDialogRetry()
                        }
                    })
            }
            // Uploads in parts of the configured part_size.
            aliyOssUtils?.upLoadFile(recordPath, folderName, appInfo?.part_size)
        }
    }

    /**
     * 使用AWS S3上传
     */
    private fun uploadWithAws(duration: Double, seconds: Int, recordPath: String?) {
        if (duration != 0.0 && seconds != 0 && !TextUtils.isEmpty(recordPath)) {
            this.recordDuration = duration
            recordSeconds = seconds
            recordFilePath = recordPath
            recordAudioPopup?.upDataType(false, progressText)

            val folderName = ApiHelper.creatFileName(
                user!!.uuid,
                partType,
                speakingId!!,
                duration.toLong(),
                seconds
            )

            if (awsUploader == null) {
                awsUploader = AWSS3Utils(
                    context,
                    object : AwsUpLoadListener {
                        override fun initFailed() {
                            awsUploader = null
                            recordAudioPopup?.upDataType(true, progressText)
                            showSubmitFailDialog()
                        }

                        // Same percentage rule as the Aliyun path, capping a finished upload at
                        // 99%.
                        override fun progress(progress: Long, total: Long) {
                            var percent = NumberUtilsV2.div(
                                progress.toDouble(), total.toDouble(), 2
                            )
                            if (percent.toInt() == 1) {
                                percent = 0.99
                            }
                            progressText = NumberUtilsV2.showPersent(percent)
                            recordAudioPopup?.upDataType(false, progressText)
                        }

                        override fun success(path: String) {
                            uploadedContent = recordAudioPopup?.content
                            fillerCount = recordAudioPopup?.getFillerCount()
                            audioUrl = path
                            if (uploadedContent == null && recordAudioPopup?.isAsrError == false) {
                                uiHandler.sendEmptyMessageDelayed(17, 1500)
                                return
                            }
                            uiHandler.sendEmptyMessage(17)
                        }

                        override fun failed(e: Exception?) {
                            recordAudioPopup?.upDataType(true, progressText)
                            showSubmitFailDialogRetry()
                        }
                    })
            }
            awsUploader?.upDate(recordPath!!, folderName)
        }
    }


    /**
     * Part1 and part3 count down 2000 ms and part2 59000 ms; any other part keeps the previous
     * value. The first tick comes after 500 ms and then every 1000 ms, posting message 2 in record
     * mode or 1 otherwise, so the UI work runs on the main thread rather than the Timer thread.
     */
    private fun startTimer(retry: Boolean) {
        when (partType) {
            "part1" -> countdownMillis = 2000L
            "part2" -> countdownMillis = (59000).toLong()
            "part3" -> countdownMillis = 2000L
        }

        // Record mode cancels the running countdown before starting a new one, so only one timer
        // ticks.
        if (retry) {
            countdownTimer?.cancel()
            countdownTimer = null
        }
        countdownTimer = Timer()
        countdownTimer!!.schedule(object : TimerTask() {
            override fun run() {
                uiHandler.sendEmptyMessage(if (retry) 2 else 1)
            }
        }, 500, 1000)
    }

    /**
     * 每秒刷新准备倒计时，倒计时结束后 part1/part3 标记可自动播放，part2 弹出录音提示
     */
    private fun updateCountdown() {
        countdownMillis = if (countdownMillis < 0L) 0L else countdownMillis
        when (partType) {
            "part1", "part3" -> {
                if (countdownMillis == 0L) {
                    if (isRecordFinished) {
                        binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
                        countdownTimer?.cancel()
                    } else {
                        binding?.tvRecordStatus?.text = context.getString(R.string.tv_plz_prepare)
                    }
                } else if (isRecordFinished) {
                    binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
                    countdownTimer?.cancel()
                } else {
                    binding?.tvRecordStatus?.text = String.format(
                        getString(R.string.tv_prepareing),
                        DateUtils.timeStampToDateStr(countdownMillis, DateUtils.FORMAT_MM_SS, true)
                    )
                }
            }

            "part2" -> {
                if (isRecordFinished) {
                    binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
                    countdownTimer?.cancel()
                } else {
                    binding?.tvRecordStatus?.text = String.format(
                        getString(R.string.tv_record_prepareing),
                        DateUtils.timeStampToDateStr(countdownMillis, DateUtils.FORMAT_MM_SS, true)
                    )
                }
            }
        }
        countdownMillis -= 1000
        if (countdownMillis < 0L) {
            countdownTimer?.cancel()
            when (partType) {
                "part1", "part3" -> isRecordTimeout = true
                "part2" -> if (!isManualStop && !isPaused) showRecordNoticePopup()
            }
        }
    }

    /**
     * 音频播放结束后重新计时，倒计时结束弹出录音提示
     */
    private fun updateRecordCountdown() {
        if (isRecordFinished) {
            countdownTimer?.cancel()
            binding?.tvRecordStatus?.text = context.getString(R.string.tv_finished_record)
        } else {
            countdownMillis = if (countdownMillis < 0L) 0L else countdownMillis
            binding?.tvRecordStatus?.text = String.format(
                getString(R.string.tv_record_prepareing),
                DateUtils.timeStampToDateStr(countdownMillis, DateUtils.FORMAT_MM_SS, true)
            )
            countdownMillis -= 1000
            if (countdownMillis < 0L) {
                countdownTimer?.cancel()
                if (!isManualStop && !isPaused) {
                    showRecordNoticePopup()
                }
            }
        }
    }

    /**
     * 显示录音提示弹窗
     */
    private fun showRecordNoticePopup() {
        appInfo = SPUtils.getApeInfo(context)
        if (appInfo != null && appInfo!!.isStopShowRecordNotice) {
            showRecordPopup()
            return
        }
        if (recordNoticePopup == null) {
            recordNoticePopup =
                RecordNoticePopupWindow(context, object : RecordNoticePopupWindow.NoticeSureClickListener {
                    override fun sure() {
                        showRecordPopup()
                    }
                })
        }
        if (!recordNoticePopup!!.isShowing) {
            recordNoticePopup?.showPopupWindow(getTvTitle())
        }
    }

    /**
     * 倒计时及提交处理Handler
     */
    class TimerHandler(context: Context?) : Handler() {
        private val activityRef: WeakReference<Context?> = WeakReference<Context?>(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val ctx = activityRef.get() ?: return
            val activity = ctx as PracticeActivity
            when (msg.what) {
                1 -> activity.updateCountdown()
                2 -> activity.updateRecordCountdown()
                // Fills in recognized text from the popup when the upload callback had none and
                // ASR has not failed, then submits once the audio url exists, with the length
                // divided by 1000.
                17 -> {
                    if (activity.uploadedContent == null) {
                        // ASR 未出错时使用弹窗内的识别内容
                        if (activity.recordAudioPopup?.isAsrError == false) {
                            activity.uploadedContent = activity.recordAudioPopup?.content
                            activity.fillerCount = activity.recordAudioPopup?.getFillerCount()
                        }
                    }
                    if (activity.audioUrl != null) {
                        // 调用ViewModel提交
                        activity.answerViewModel?.submitSpeakingAnswer(
                            activity.getSpeakingId()!!,
                            activity.audioUrl!!,
                            activity.recordSeconds / 1000,
                            activity.uploadedContent,
                            activity.fillerCount
                        )
                    }
                }

                // One poll of the AI score; skipped once the activity is finishing, which ends the
                // chain.
                3 -> {
                    if (activity.isFinishing) return
                    activity.answerViewModel?.submitAnswer(msg.obj as String, false)
                }
            }
        }
    }

    /**
     * 播放进度更新Handler
     */
    class UiHandler(activity: PracticeActivity) : Handler() {
        private val activityRef: WeakReference<PracticeActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            if (msg.what == -1) {
                if (activity.player != null && !activity.isPaused) {
                    activity.player?.play()
                    activity.binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                }
            } else {
                activity.binding?.seekBar?.progress = msg.what
                activity.binding?.tvTime?.text = DateUtils.timeStampToDateStr(
                    msg.what.toLong(), DateUtils.FORMAT_MM_SS, true
                )
            }
        }
    }

    /**
     * 内部类：进度更新线程
     */
    inner class ProgressRunnable : Runnable {
        override fun run() {
            while (isHistoryLoaded) {
                try {
                    if (shouldResumeRecord && isRecordTimeout) {
                        progressHandler.sendEmptyMessageDelayed(-1, 0)
                        shouldResumeRecord = false
                        isRecordTimeout = false
                    }
                    runOnUiThread {
                        if (player != null && isAudioPlaying) {
                            val currentProgress = player!!.currentPosition.toInt()
                            progressHandler.sendEmptyMessage(currentProgress)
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
     * Records every touch before the views see it; the raw Y is shifted up by 56 dp before it is
     * used to place the sentence popup.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            touchRawY = ev.rawY - DensityUtils.dp2px(context, 56f)
            touchX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Resets the behavior offset and expands the bar with animation, only when it is not already
     * at the top.
     */
    private fun resetAppBarOffset() {
        val params =
            binding?.appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            val offset = behavior.topAndBottomOffset // 当前偏移
            if (offset != 0) {
                behavior.topAndBottomOffset = 0
                binding?.appBarLayout?.setExpanded(true, true) // 平滑滚回顶部（带动画）
            }
        }
    }

    /**
     * Builds the word popup once; closing it also dismisses the sentence popup and clears
     * highlights, and collecting requires both word info and the saved sentence.
     */
    private fun showWordPopup(word: String) {
        if (checkWordPopup == null) {
            checkWordPopup = CheckWordPopupWindow(context, object : CheckWordPopupWindow.OnCloseListener {
                override fun close() {
                    scrollPopup?.dismiss()
                    scrollPopup = null
                    WordHighlighter.resetHighlights()

                }

                override fun cancelCollect(id: Long) {
                    collectViewModel?.cancelCollect(id)
                }

                override fun collect(info: WordInfo?) {
                    if (info != null && currentWord != null) collectViewModel?.collectWord(
                        info.word, currentWord!!, info.word_id
                    )
                }
            })
        }

        checkWordPopup?.setWord(word)
        if (!checkWordPopup!!.isShowing) {
            checkWordPopup?.show(getTvTitle())
        }
    }

    /**
     * Back closes the word popup first, then the AI scoring popup, marking scoring cancelled, or
     * the recording popup, then leaves edit mode; each handled case returns before super, so only
     * unhandled back presses and other keys reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1️⃣ 单词释义弹窗
            if (checkWordPopup != null && checkWordPopup!!.isShowing) {
                scrollPopup?.dismiss()
                scrollPopup = null
                checkWordPopup?.dismiss()
                checkWordPopup = null
                WordHighlighter.resetHighlights()
                return false
            }

            // 2️⃣ AI 评分弹窗、录音弹窗
            if (aiScoringPopup != null && aiScoringPopup!!.isShowing || isRecordPopupShowing) {
                 if (null != aiScoringPopup && aiScoringPopup!!.isShowing) {

                    isAiScoreCancelled = true
                    aiScoringPopup?.dismiss()
                    aiScoringPopup = null
                    answerFragment?.refresh(true)
                } else if (recordAudioPopup != null && recordAudioPopup!!.isShowing) {
                    recordAudioPopup?.dismiss()
                }

                return false
            }

            // 3️⃣ 答案编辑状态
            if (answerFragment != null && answerFragment!!.isEditing()) {
                answerFragment?.exitEdit()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 更新内容可见性
     */
    private fun updateContentVisibility() {
        if (binding == null) return

        if (isContentExpanded) {
            binding?.tvQuestion?.visibility = View.VISIBLE
            binding?.tvShowContent?.text = getString(R.string.tv_hide_content)
            binding?.tvShowContent?.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_hide_content, 0
            )
        } else {
            binding?.tvQuestion?.visibility = View.GONE
            binding?.tvShowContent?.text = getString(R.string.tv_show_all_text)
            binding?.tvShowContent?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Clears highlighter state, stops the progress thread and countdown through resetState, then
     * stops and releases the player before dropping the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        WordHighlighter.clearAll()
        WordHighlighter.clearCache()
        resetState()

        // 释放播放器
        if (player != null) {
            player!!.stop()
            player!!.release()
        }
        player = null

        // 清理绑定引用
        binding = null
    }

    /**
     * Pauses audio and sets isPaused, which stops countdown expiry from opening the notice popup
     * and keeps message -1 from starting playback while away.
     */
    override fun onPause() {
        super.onPause()
        if (player != null && player!!.isPlaying) {
            player!!.pause()
            binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio) // 更新 UI 图标
        }
        isPaused = true
    }

    /**
     * Reloads the user and the banner, and after a recall event reloads the current question in
     * recall mode so only the recall button is refreshed.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        BaseSubscriber.closeCurrentLoadingDialog()
        scoreViewModel?.loadUser()
        if (appInfo == null || !appInfo!!.isDev_newtb) {
            ImageManager.loadImageDetail(context, ApeApplication.umengKey, binding?.ivBanner, 0)
        }
        if (isReturnFromRecall) {
            isRecallMode = true
            // 重新加载当前题详情
            if (speakingId != null && speakingId!! > 0) {
                answerViewModel?.loadQuestion(speakingId!!)
            }
            isReturnFromRecall = false
        }
    }

    /**
     * Lets other components mark the recording as finished, which stops the countdown on its next
     * tick.
     */
    fun setRecordFinished(finished: Boolean) {
        isRecordFinished = finished
    }

    /**
     * Raised by the RxBus subscription and consumed in onResume.
     */
    private var isReturnFromRecall: Boolean = false

    /**
     * True only while the recording popup exists and is showing; back handling uses it to decide
     * whether to dismiss that popup.
     */
    val isRecordPopupShowing: Boolean
        get() = recordAudioPopup != null && recordAudioPopup!!.isShowing
}
