/*
 * Shows one scored speaking answer and lets the user play its audio, read per-topic feedback, look
 * up and collect words and sentences, collect the answer and share it. onCreate reads the answer
 * and question identifiers from the intent and asks SpeakingAnswerViewModel for the detail. The
 * first result fills the header, starts the ExoPlayer audio and builds one
 * SpeakingAnswerDetailFragment per pronunciation or grammar annotation tab. After a fragment calls
 * setDataLoad, later results are only forwarded over RxBus as events. The fragments call the
 * public methods to open popups and trigger view-model requests, whose LiveData results come back
 * to the observers registered in onCreate.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import app.practice.adapter.ComponentAdapter

import analytics.EventTracker

import app.databinding.AnswerDetailActivityBinding

import app.practice.event.CountEvent
import app.practice.event.ExpandAnswerEvent
import app.practice.event.GrammarEvent
import app.practice.event.IntegerPair
import app.practice.event.OptimizeAnswerEvent
import app.practice.event.ResetEvent

import app.teltevel.WordHighlighter

import navigation.ActivityNavigator

import com.flyco.tablayout.listener.OnTabSelectListener as TabSelectListener

import practice.viewmodel.CollectViewModel
import practice.viewmodel.SpeakingAnswerViewModel

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.AnswerDetail
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.ui.practice.view.fragment.SpeakingAnswerDetailFragment
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.utils.shareUrlToWX
import com.dratevex.ielts.utils.sysShare
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.dratevex.ielts.weight.popupwindow.ShareUiPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.ShareUIAdapter
import com.dratevex.ielts.weight.popupwindow.entity.ShareItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout

import java.lang.ref.WeakReference

class AnswerDetailActivity : BaseActivity() {
    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private var binding: AnswerDetailActivityBinding? = null
    private var answerId: String? = null
    /**
     * Read from "SPEAKING_ID" with a default of -1, so it is non-null after onCreate, and -1 marks
     * a missing id that setView treats as no title.
     */
    var speakingId: Int? = null
        private set
    private var title: String? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Counts re-prepare attempts after player errors; playRadio resets it to 0, and onPlayerError
     * stops retrying once it reaches 3.
     */
    private var playErrorTimes: Int = 0
    private var viewModel: SpeakingAnswerViewModel? = null
    /**
     * Set only when the player becomes ready with a duration of at least 1 ms; the play button
     * does not call play while it is false.
     */
    private var audioPlayDurationIsOk: Boolean = false
    /**
     * True once playback has ended, so the next tap on the play button seeks to 0 instead of
     * calling play; the seek listener in playRadio then restarts playback.
     */
    private var audioPlayEnd: Boolean = false
    private var isPaused: Boolean = false
    /**
     * Stays false until setDataLoad runs; it decides whether a new detail result rebuilds the
     * screen or only posts events to the fragments.
     */
    private var isDataLoaded = false
    /**
     * The three flags below are replaced on every setDataLoad call and choose which parts of a
     * reloaded detail are posted over RxBus.
     */
    private var isOptimizedAnswer: Boolean = false
    private var isExpandedAnswer: Boolean = false
    private var isGrammarScore: Boolean = false
    /**
     * Built in answerDetail in annotation order; tab and page positions index into it to pick the
     * current fragment, and fragmentRlPdBottom walks all of it.
     */
    private var fragments: ArrayList<Fragment>? = null
    /**
     * The fragment at the current tab or page, starting as the first built fragment.
     */
    private var speakingFragment: SpeakingAnswerDetailFragment? = null
    private var freeVipCardPopupWindow: FreeVipCardPopupWindow? = null
    /**
     * Vertical offset handed to the sentence popup, either the app bar collapse alone or that plus
     * a fragment's scroll amount.
     */
    private var dY = 0
    /**
     * Copied from display_expanded_hints on every non-null detail result, including reloads.
     */
    var isExpand = false
    var aiAnswerStatus: String? = null
        private set
    var answerType: String? = null
        private set
    private var checkWordPopupWindow: CheckWordPopupWindow? = null
    private var collectViewModel: CollectViewModel? = null
    private var wordPopupWindow: ScrollingPopupWindow? = null
    /**
     * fromSentence and sentenceInfoStr are stored on each word lookup, so the word popup and its
     * collect call use the context of the latest lookup.
     */
    private var fromSentence = false
    private var sentenceInfoStr: String? = null
    private var shareUiPopupWindow: ShareUiPopupWindow? = null
    /**
     * Image handed to the share calls; it is set asynchronously by requestShareBitmap or to the
     * app icon resource, so it holds whatever was last set when a share item is tapped.
     */
    var avatorBitmap: Bitmap? = null
    private var answerDetail: AnswerDetail? = null
    /**
     * mX and mY hold the last touch position recorded in dispatchTouchEvent and become the
     * sentence popup's initial offset.
     */
    private var mY: Float = 0F
    private var mX: Float = 0F
    /**
     * Current collapse of the app bar in pixels (the negated verticalOffset), added to fragment
     * scroll amounts in onScrollData.
     */
    private var dY1 = 0
    /**
     * Loop condition of TestRunnable; onDestroy sets it to false to end the polling thread.
     */
    private var isRun = true
    /**
     * Set to false just before the word popup opens, so the next app bar offset change is skipped
     * once and the flag goes back to true.
     */
    private var ifMyShare: Boolean = true
    /**
     * Its messages carry the playback position in milliseconds in msg.what.
     */
    private val handler = ProgressHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AnswerDetailActivityBinding.inflate(layoutInflater)
        val viewModelProvider = ViewModelProvider(this)
        viewModel = viewModelProvider.get(SpeakingAnswerViewModel::class.java)
        collectViewModel = viewModelProvider.get(CollectViewModel::class.java)
        setContentView(binding!!.root)
        // Extras are read after setContentView but before any observer or setView runs, because
        // the title format and the fetch below depend on them.
        answerId = intent.getStringExtra("ANSWER_ID")
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        title = intent.getStringExtra("TITLE_P")
        aiAnswerStatus = intent.getStringExtra("AI_ANSWER_STATUS")
        answerType = intent.getStringExtra("AN_ANSWER_TYPE")
        // With an empty id no fetch is made, so the detail observer never fires and the screen
        // keeps its empty layout.
        if (!TextUtils.isEmpty(answerId)) {
            viewModel?.fetchAnswerDetailById(answerId!!)
        }
        // Null results are ignored; the first non-null result builds the screen, later ones after
        // setDataLoad only notify fragments.
        viewModel?.answerDetail?.observe(this) { detail ->
            if (null != detail) {
                isExpand = detail.display_expanded_hints
                // A reload only pushes the requested parts to the open fragments
                if (isDataLoaded) {
                    if (isExpandedAnswer) {
                        if (null != detail.expanded_ai_answer) {
                            RxBus.getDefault()
                                .post(ExpandAnswerEvent(detail.expanded_ai_answer))
                        }
                    }
                    if (isOptimizedAnswer) {
                        if (null != detail.optimized_ai_answer) {
                            RxBus.getDefault()
                                .post(OptimizeAnswerEvent(detail.optimized_ai_answer))
                        }
                    }
                    if (isGrammarScore) {
                        // The grammar status is copied onto the grammar object before posting, as
                        // answerDetail does on the first build, so the fragment reads the current
                        // status from that object.
                        var grammar = detail.score_details
                        if (null != grammar && null != grammar.grammar) {
                            grammar.grammar.grammar_score_status = detail.grammar_score_status
                            RxBus.getDefault()
                                .post(GrammarEvent(grammar.grammar))
                        }
                    }
                } else {
                    // First result: builds the whole screen, including the player and the
                    // fragments.
                    answerDetail(detail)
                }
            }
        }

        // The looked-up word reaches only a word popup that already exists; fromSentence comes
        // from the last fragmentRlData call.
        collectViewModel?.wordInfoLiveData?.observe(this) {
            if (null != checkWordPopupWindow) {
                checkWordPopupWindow?.showWordInfo(it, fromSentence)
            }
        }

        collectViewModel?.collectInfoLiveData?.observe(this) {
            if (null != it) {
                // A non-null wordId marks a word collection and updates the word popup with the
                // word id and new collection id; otherwise it was a sentence and the sentence
                // popup is updated.
                if (null != it.wordId) {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                    if (null != checkWordPopupWindow) {
                        checkWordPopupWindow?.upDateCollect(it.wordId!!, it.collection_id)
                    }
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                    if (null != wordPopupWindow) {
                        wordPopupWindow?.upDateColl(it.collection_id)
                    }
                }
            }
        }
        // Each sentence result replaces any open sentence popup with a new one.
        collectViewModel?.sentenceInfoLiveData?.observe(this) {
            if (null != it) {
                showSentencePopup(it)
            }
        }

        collectViewModel?.cancelCollectLiveData?.observe(this) {
            if (null != it) {
                // The word flag picks which popup clears its collected state for the given
                // collection id.
                if (it.word) {
                    if (null != checkWordPopupWindow) {
                        checkWordPopupWindow?.cancelColl(it.collection_id)
                    }
                } else {
                    if (null != wordPopupWindow) {
                        wordPopupWindow?.cancelColl(it.collection_id)
                    }
                }
            }
        }

        viewModel?.answerCollect?.observe(this) {
            if (null != it) {
                // A non-null collection id means the answer was collected, null means it was
                // uncollected; in both cases IntegerPair is posted with the id and collectType so
                // listeners can sync.
                if (null != it.speaking_answer_collection_id) {
                    toastUtils.shortToast(context.getString(R.string.tv_answer_collect_success))
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_answer_collect_cancel))
                }
                RxBus.getDefault()
                    .post(IntegerPair(it.speaking_answer_collection_id, it.collectType))
            }
        }
        // Runs after every observer is registered and the extras are read, since the title and
        // back handling use them.
        setView()
    }

    private fun setView() {
        applyStatusBarTopMargin(binding!!.clTop)
        refreshVipInfo()
        // The title is formatted only for a positive id; with the -1 default the layout's own
        // title stays.
        if (null != speakingId && speakingId!! > 0) {
            tvTitle.text = String.format(
                context.getString(R.string.tv_answer_detail_title),
                title,
                speakingId
            )
        }

        ivBack.setOnClickListener {
            // Same order as onKeyDown: the first back tap closes both popups, clears highlights
            // and restores the fragments' 128 bottom padding; only when no word popup is showing
            // does it finish the activity.
            if (
                (null != checkWordPopupWindow && checkWordPopupWindow!!.isShowing)
            ) {
                closePop()
                checkWordPopupWindow?.dismiss()
                checkWordPopupWindow = null
                WordHighlighter.resetHighlights()
                fragmentRlPdBottom(128F)
            } else {
                appManager.finishActivity(this)
            }
        }
        binding?.ivPlay?.setOnClickListener {
            // Taps before playRadio builds the player do nothing.
            if (null == player) return@setOnClickListener
            if (player!!.isPlaying) {
                player!!.pause()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            } else {
                // After the end, seekTo(0) triggers onPositionDiscontinuity with the seek reason,
                // which calls play; before the player is ready, play is skipped.
                if (audioPlayEnd) {
                    player!!.seekTo(0)
                } else {
                    if (audioPlayDurationIsOk) {
                        player!!.play()
                    }
                }
                // The stop icon and CountEvent are set in every non-pause path, including when the
                // player is not yet ready and play was not called.
                binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                RxBus.getDefault().post(CountEvent(count = 1))
            }
        }
        binding?.tvFreeCard?.setOnClickListener {
            showFreeVipCardDialog()
        }
        binding?.rvsContent?.layoutManager = LinearLayoutManager(context)

        binding?.ablContent?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Skip the offset change caused by opening the word popup
            if (!ifMyShare) {
                ifMyShare = true
                return@OnOffsetChangedListener
            }
            // verticalOffset is 0 when fully expanded and negative while collapsing, e.g. -120
            // gives dY1 = 120, which onScrollData passes to the sentence popup.
            dY1 = -verticalOffset
            onScrollData(dY1)
            // Example: offset -200, 44 dp = 132 px and a 72 px status bar give scrollDistance 4;
            // with headerHeight 800, scrollOffset becomes 804.
            val scrollDistance =
                verticalOffset + (DensityUtils.dp2px(context, 44F) + ScreenUtil.getStatusBarHeightByResources(context))
            scrollOffset = headerHeight + scrollDistance
        })
        binding?.ivMore?.setOnClickListener {
            // Sharing does nothing until the first detail has been stored.
            answerDetail?.let { it1 -> setShare(it1) }
        }
    }

    /**
     * Read by other classes; it is refreshed on each app bar offset change and uses headerHeight,
     * which is 0 until the header is measured.
     */
    var scrollOffset: Int = 0
        private set

    private fun setShare(
        it1: AnswerDetail
    ) {
        // The avatar request is started here and finishes later; without a user image the app icon
        // resource is used at once.
        if (!TextUtils.isEmpty(it1.user.image)) {
            requestShareBitmap(it1.user.image)
        } else {
            avatorBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.app_loge)
        }
        val shareTitle1 =
            String.format(
                context.getString(R.string.tv_answer_share_title),
                title, speakingId, it1.user.nickname
            )
        // The score and maximum appear in the share texts only when score_status is "completed";
        // otherwise the no-score strings are used.
        val isBoolean =
            it1.score_status == "completed"
        val shareTitle3 = if (isBoolean) {
            String.format(
                context.getString(R.string.tv_answer_share_content),
                it1.total_score,
                it1.max_score?.toFloat()
            )
        } else {
            context.getString(R.string.tv_answer_share_content_no_score)
        }
        // The share link is built from the web base URL, the title and the answer id; shareTitle4
        // embeds this link in the copied or system-shared text.
        val shareTitle2 =
            String.format(context.getString(R.string.tv_share_url), ApiHelper.getWebBaseUrl(), title,it1.answer_id)
        val shareTitle4 =
            if (it1.score_status == "completed") {
                String.format(
                    context.getString(R.string.tv_answer_share_copy_content),
                    title,
                    speakingId,
                    it1.total_score,
                    it1.max_score?.toFloat(),
                    shareTitle2
                )
            } else {
                String.format(
                    context.getString(R.string.tv_answer_share_copy_content_no_score),
                    title,
                    speakingId,
                    shareTitle2
                )
            }
        // One map is shared by every click on this popup, and share_type is overwritten before
        // each tracking event.
        val map = HashMap<String, String>()
        // The listener captures the texts built in this call; the popup is nulled after any item
        // click, so the next share builds a new popup with fresh texts.
        if (null == shareUiPopupWindow) {
            shareUiPopupWindow =
                ShareUiPopupWindow(context, object : ShareUIAdapter.ShareItemClickListener {
                    override fun clickItem(item: ShareItem) {
                        // The two "SHARE_WECHAT" cases differ only in the integer passed to
                        // shareUrlToWX and the tracked share_type; "SHARE_OTHER" sends no tracking
                        // event.
                        when (item.shareType) {
                            "SHARE_WECHAT" -> {
                                map["share_type"] = "weixin"
                                EventTracker.onEvent(context, "", map)
                                shareUrlToWX(
                                    context,
                                    0,
                                    shareTitle2,
                                    avatorBitmap,
                                    shareTitle1,
                                    shareTitle3
                                )
                            }
                            "SHARE_WECHATMOMENTS" -> {
                                map["share_type"] = "moment"
                                EventTracker.onEvent(context, "", map)
                                shareUrlToWX(
                                    context,
                                    1,
                                    shareTitle2,
                                    avatorBitmap,
                                    shareTitle1,
                                    shareTitle3
                                )
                            }

                            "SHARE_COPY" -> {
                                map["share_type"] = "copy_link"
                                EventTracker.onEvent(context, "", map)
                                ToastUtils.getInstance(context).shortToast(R.string.tv_link_copied)
                                TextViewUtils.copy(context, shareTitle4)
                            }
                            "SHARE_OTHER" -> {
                                sysShare(context, shareTitle4, context.getString(R.string.tv_share_more))
                            }
                        }
                        shareUiPopupWindow?.dismiss()
                        shareUiPopupWindow = null
                    }
                }, false)
        }
        shareUiPopupWindow?.show(binding?.ivMore!!)
    }

    private fun showFreeVipCardDialog() {
        // Word and sentence popups are closed first so they do not overlap the card popup.
        dismissPop()
        if (null == freeVipCardPopupWindow) {
            // Each callback nulls the field, so the next tap creates a fresh popup; getMore also
            // opens the VIP page.
            freeVipCardPopupWindow = FreeVipCardPopupWindow(context, 3, object : FreeVipCardPopupWindow.OnButtonCLickListener {
                override fun startScore() {
                    freeVipCardPopupWindow = null
                }

                override fun getMore() {
                    freeVipCardPopupWindow = null
                    ActivityNavigator.startVipPage(context)
                }
            })
        }
        freeVipCardPopupWindow?.show(binding?.tvFreeCard!!)
    }

    /**
     * Measured height of the app bar, set only after the first detail has been laid out;
     * scrollOffset adds it to the scroll distance.
     */
    private var headerHeight: Int = 0

    private fun answerDetail(answerDetail: AnswerDetail) {
        this.answerDetail = answerDetail
        // Starts the position-polling thread that feeds ProgressHandler; it runs until onDestroy
        // clears isRun.
        val threadPlay = Thread(TestRunnable())
        threadPlay.start()
        playRadio(answerDetail.audio)
        answerDetail.scores?.let {
            // The overall score text, or "0" when overall is missing, fills both the large score
            // and the formatted score line; missing components give an empty list.
            val score = if (null != it.overall) it.overall!!.score.toString() else "0"
            binding?.tvTotalScore?.text = score
            binding?.tvAllScore?.text = String.format(context.getString(R.string.tv_all_score), score)
            binding?.rvsContent?.adapter = ComponentAdapter(context, it.components ?: ArrayList())
        }
        val algo = answerDetail.algo
        // The version label shows only when the detail has one, and it opens the blog in the
        // system browser only when a blog link exists.
        if (null != algo && null != algo.label) {
            binding?.tvVersion?.text = algo.label
            binding?.tvVersion?.visibility = View.VISIBLE
            if (null != algo.blog) {
                binding?.tvVersion?.setOnClickListener {
                    WebUtils.openSystemWeb(context, answerDetail.algo.blog)
                }
            }
        } else {
            binding?.tvVersion?.visibility = View.GONE
        }

        binding?.ablContent?.let { abl ->
            abl.post {
                headerHeight = binding?.ablContent?.height ?: 0
                RxBus.getDefault().post(ResetEvent())
            }
        }
        isExpand = answerDetail.display_expanded_hints
        // True only for a logged-in user whose uuid matches the answer's author; user was loaded
        // by refreshVipInfo in setView.
        ifMy = user != null && answerDetail.user.uuid == user?.uuid
        answerDetail.score_details?.let { details ->
            details.annotations?.let {
                // Tabs and fragments are built only for a non-empty annotation list; tabList has
                // one label per annotation.
                if (details.annotations.isNotEmpty()) {
                    fragments = ArrayList()
                    val tabList = Array(details.annotations.size) {
                        details.annotations[it].label
                    }
                    for (annotation in details.annotations) {
                        // Only the pronunciation fragment receives the audio URL; both kinds get
                        // the expanded and optimized AI answers, the answer id and the collection
                        // id.
                        if (annotation.key == "pronunciation") {
                            fragments?.add(
                                SpeakingAnswerDetailFragment.newPronunciationInstance(
                                    details.pronunciation,
                                    answerDetail.expanded_ai_answer,
                                    answerDetail.optimized_ai_answer,
                                    answerId!!,
                                    answerDetail.audio,
                                    answerDetail.speaking_answer_collection_id
                                )
                            )
                        } else {
                            if (annotation.key == "grammar") {
                                // The grammar object takes the improved value from pronunciation
                                // when both exist, and the detail's grammar_score_status, before
                                // its fragment is built.
                                if (null != details.grammar && null != details.pronunciation) details.grammar.improved = details.pronunciation.improved
                                details.grammar?.grammar_score_status =
                                    answerDetail.grammar_score_status
                                fragments?.add(
                                    SpeakingAnswerDetailFragment.newGrammarInstance(
                                        details.grammar,
                                        answerDetail.expanded_ai_answer,
                                        answerDetail.optimized_ai_answer,
                                        answerId!!,
                                        answerDetail.speaking_answer_collection_id
                                    )
                                )
                            }
                        }
                    }
                    // The first built fragment is the current one until a tab or page is selected.
                    speakingFragment = fragments?.get(0) as SpeakingAnswerDetailFragment
                    binding?.mslContent?.setViewPager(
                        binding?.vpContent,
                        tabList,
                        this,
                        fragments
                    )
                    // Tab selection only updates the current fragment; page selection below also
                    // closes popups and calls onResume on the new fragment.
                    binding?.mslContent?.setOnTabSelectListener(object :
                        TabSelectListener {
                        override fun onTabReselect(position: Int) {
                        }

                        override fun onTabSelect(position: Int) {
                            speakingFragment =
                                fragments?.get(position) as SpeakingAnswerDetailFragment
                        }
                    })
                    binding?.vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            dismissPop()
                            speakingFragment = fragments?.get(position) as SpeakingAnswerDetailFragment
                            speakingFragment?.onResume()
                        }
                    })
                }
            }
        }
        // Runs last so the header starts fully expanded after it is filled.
        resetAppBarBehavior()
    }

    /**
     * Requires the app bar's parent to be a CoordinatorLayout for the cast; e.g. a behavior offset
     * of -300 is set to 0 and the bar is expanded with animation, while an offset of 0 leaves it
     * untouched.
     */
    private fun resetAppBarBehavior() {
        val lp = binding?.ablContent?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
                binding?.ablContent?.setExpanded(true, true)
            }
        }
    }

    /**
     * Stays true until the first detail decides whether the viewer owns the answer.
     */
    var ifMy: Boolean = true
        private set

    /**
     * Reloads the user from preferences on each call (setView and onResume); a null user leaves
     * the views unchanged.
     */
    fun refreshVipInfo() {
        user = SPUtils.getUserInfo(context)
        if (null != user) {
            // Non-VIP or missing VIP info shows the free card with the coupon count, using 0 when
            // coupons are missing or the count is not positive; VIP users get both views gone.
            if (null == user!!.vip_info || !user!!.vip_info!!.is_vip) {
                binding?.tvFreeCard?.visibility = View.VISIBLE
                // tvFreeCardN gets the same text but stays invisible, so it keeps its space in the
                // layout.
                binding?.tvFreeCardN?.visibility = View.INVISIBLE
                if (null != user!!.ai_score_coupons) {
                    if (user!!.ai_score_coupons!!.ai_s_count > 0) {
                        binding?.tvFreeCard?.text = String.format(
                            context.getString(R.string.tv_speack_score_card_n),
                            user!!.ai_score_coupons!!.ai_s_count
                        )
                        binding?.tvFreeCardN?.text = String.format(
                            context.getString(R.string.tv_speack_score_card_n),
                            user!!.ai_score_coupons!!.ai_s_count
                        )
                    } else {
                        binding?.tvFreeCard?.text =
                            String.format(context.getString(R.string.tv_speack_score_card_n), 0)
                        binding?.tvFreeCardN?.text =
                            String.format(context.getString(R.string.tv_speack_score_card_n), 0)
                    }
                } else {
                    binding?.tvFreeCard?.text =
                        String.format(context.getString(R.string.tv_speack_score_card_n), 0)
                    binding?.tvFreeCardN?.text =
                        String.format(context.getString(R.string.tv_speack_score_card_n), 0)
                }
            } else {
                binding?.tvFreeCard?.visibility = View.GONE
                binding?.tvFreeCardN?.visibility = View.GONE
            }
        }
    }

    private fun playRadio(voice: String?) {
        // An empty or null URL leaves the player and seek bar untouched.
        if (TextUtils.isEmpty(voice)) return
        binding?.sbRadio?.progress = 0
        playErrorTimes = 0
        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
        // The player is built once and reused; a playing player is stopped before the new item is
        // set.
        if (null == player) {
            player = SimpleExoPlayer.Builder(context).build()
        } else {
            if (player!!.isPlaying) {
                player!!.stop()
            }
        }

        player?.setMediaItem(MediaItem.fromUri(voice!!.replace("http:", "https:")))
        player?.prepare()
        player?.playWhenReady = false
        player?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // State 3 is Player.STATE_READY; a duration under 1 ms only shows a toast and
                    // leaves audioPlayDurationIsOk false, so the play button will not start
                    // playback.
                    3 -> {
                        if (player!!.duration < 1) {
                            ToastUtils.getInstance(context).shortToast("音频文件有误，请换一个试试")
                            return
                        }
                        audioPlayDurationIsOk = true
                        audioPlayEnd = false
                        // Autoplay happens only when no answer type was passed; the seek bar max
                        // is the duration in ms, so bar progress and player position share units.
                        if (TextUtils.isEmpty(answerType)) {
                            player?.play()
                            binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                        }
                        binding?.sbRadio?.max = player!!.duration.toInt()
                        binding?.tvAudioTimes?.text = DateUtils.timeStampToDateStr(
                            player!!.duration,
                            DateUtils.FORMAT_MM_SS, true
                        )
                    }

                    // State 4 is Player.STATE_ENDED; it marks the end so the play button restarts
                    // from 0.
                    4 -> {
                        audioPlayEnd = true
                        binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
                    }
                    else -> {
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Retries re-prepare at error counts 0, 1 and 2; the fourth error is left alone.
                if (playErrorTimes < 3) {
                    player?.prepare()
                    playErrorTimes++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // Reason 1 is the seek reason, so any seek (from the play button or the seek bar)
                // resumes playback, sets the stop icon and posts CountEvent.
                if (reason == 1) {
                    player?.play()
                    binding?.ivPlay?.setImageResource(R.drawable.ic_stop_audio)
                    RxBus.getDefault().post(CountEvent(count = 1))
                }
            }
        })

        binding?.sbRadio?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Updates on every progress change, whether the user drags or ProgressHandler sets
                // the progress.
                binding?.tvAudioTimes?.text =
                    DateUtils.timeStampToDateStr(
                        progress.toLong(),
                        DateUtils.FORMAT_MM_SS, true
                    )
            }

            // Dragging pauses playback; releasing seeks to the bar position in ms, and the seek
            // listener above then resumes.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (null != player) {
                    if (player?.isPlaying!!)
                        player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (null != player)
                    player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; msg.what is the position
     * in ms used for both the bar and the time text.
     */
    class ProgressHandler(activity: AnswerDetailActivity) : Handler() {
        private val mActivity: WeakReference<AnswerDetailActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = mActivity.get()
            activity?.binding?.sbRadio?.progress = msg.what
            activity?.binding?.tvAudioTimes?.text =
                DateUtils.timeStampToDateStr(msg.what.toLong(), DateUtils.FORMAT_MM_SS, true)

        }
    }

    /**
     * Loops while isRun, each pass posting a check to the UI thread and then sleeping 20 ms, so
     * about 50 position updates a second while playing.
     */
    inner class TestRunnable : Runnable {
        override fun run() {
            while (isRun) {
                try {
                    runOnUiThread {
                        if (player != null) {
                            if (player!!.isPlaying) {
                                // The player is read on the UI thread, and only a playing player
                                // produces a message.
                                handler.sendEmptyMessage(player!!.currentPosition.toInt())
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


    override fun onDestroy() {
        super.onDestroy()
        // Ends the polling loop and drops queued progress messages before the fragments, pager
        // views and player are released.
        isRun = false
        handler.removeCallbacksAndMessages(null)
        fragments?.clear()
        binding?.vpContent?.removeAllViews()
        player?.stop()
        player?.release()
    }

    /**
     * Called by fragments; it only pauses a player that is playing and switches the icon back to
     * play.
     */
    fun pausePlayAudio() {
        if (null != player) {
            if (player!!.isPlaying) {
                player!!.pause()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            }
        }
    }

    /**
     * Leaving the screen pauses playback the same way pausePlayAudio does and records the paused
     * state.
     */
    override fun onPause() {
        super.onPause()
        if (null != player) {
            if (player!!.isPlaying) {
                player!!.pause()
                binding?.ivPlay?.setImageResource(R.drawable.ic_play_audio)
            }
        }
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Refreshes coupon and VIP state, for example after returning from the VIP page.
        refreshVipInfo()
    }

    /**
     * The flags replace earlier ones, and isDataLoaded stays true; e.g. setDataLoad(exp = true)
     * makes the next result post only ExpandAnswerEvent, and only if expanded_ai_answer is not
     * null.
     */
    fun setDataLoad(opt: Boolean = false, exp: Boolean = false, grammar: Boolean = false) {
        isOptimizedAnswer = opt
        isExpandedAnswer = exp
        isGrammarScore = grammar
        isDataLoaded = true
        if (!TextUtils.isEmpty(answerId))
            viewModel?.fetchAnswerDetailById(answerId!!)
    }

    fun onScrollData(i: Int, isScroll: Boolean = false) {
        // A fragment scroll of 300 with the app bar collapsed by 120 gives dY = 420; the app bar
        // listener passes isScroll false, giving dY = dY1.
        dY = if (isScroll) i + dY1 else i
        runOnUiThread {
            wordPopupWindow?.updatePosition(0, dY)
        }
    }

    /**
     * Closes only the sentence popup; the word popup is handled by its callers.
     */
    fun closePop() {
        wordPopupWindow?.dismiss()
        wordPopupWindow = null
    }

    fun showSentencePopup(sentenceInfo: SentenceInfo) {
        wordPopupWindow?.dismiss()
        // Any open sentence popup is replaced; the new one is anchored to the score line and
        // starts at the last touch position and current dY.
        wordPopupWindow = ScrollingPopupWindow(
            context,
            binding!!.tvAllScore,
            sentenceInfo,
            object : ScrollingPopupWindow.CollectListener {
                override fun collect(sentenceInfo: SentenceInfo) {
                    // Collecting needs the sentence list; without it the tap does nothing.
                    if (null != sentenceInfo.sentences) {
                        collectViewModel?.collectWord(
                            sentenceInfo.sentence,
                            sentenceInfo.sentences!!
                        )
                    }
                }

                override fun cancelCollect(collectionId: Long) {
                    // The false argument marks a sentence collection, unlike the word popup's
                    // call.
                    collectViewModel?.cancelCollect(collectionId, false)
                }
            })
        wordPopupWindow?.setInitialOffset(mX.toInt(), mY.toInt(), dY)
        wordPopupWindow?.show()
    }

    fun fragmentRlScrollData() {
        // Collapses the app bar at once, without animation.
        binding?.ablContent?.setExpanded(false, false)
    }

    fun fragmentRlData(word: String, fromSentence: Boolean, sentence: String?) {
        // A lookup from a sentence closes the sentence popup first; the word info arrives later
        // through wordInfoLiveData.
        if (fromSentence) closePop()
        sentenceInfoStr = sentence
        this.fromSentence = fromSentence
        collectViewModel?.lookupWord(word)
        if (null == checkWordPopupWindow) {
            // The popup is created once and reused for later words; closing it restores highlights
            // and padding, but the field is nulled only by dismissPop, back handling and
            // onKeyDown.
            checkWordPopupWindow = CheckWordPopupWindow(
                context, object : CheckWordPopupWindow.OnCloseListener {
                    override fun close() {
                        closePop()
                        WordHighlighter.resetHighlights()
                        fragmentRlPdBottom(128F)
                    }

                    override fun collect(wordInfo: WordInfo?) {
                        // Collecting a word needs both the looked-up info and the sentence stored
                        // by the latest lookup.
                        if (null != wordInfo && sentenceInfoStr != null) {
                            collectViewModel?.collectWord(
                                wordInfo.word,
                                sentenceInfoStr!!,
                                wordInfo.word_id
                            )
                        }
                    }

                    override fun cancelCollect(collectionId: Long) {
                        collectViewModel?.cancelCollect(collectionId)
                    }

                }
            )
        }
        checkWordPopupWindow?.setWord(word)
        // Only a hidden popup is shown: the next app bar offset change is skipped, the popup
        // anchors to the title and fragments get 360 bottom padding.
        if (checkWordPopupWindow?.isShowing == false) {
            ifMyShare = false
            checkWordPopupWindow?.show(tvTitle)
            fragmentRlPdBottom(360F)
        }
    }

    fun fragmentActivityRLData(speakingId: Int, score: Int) {
        viewModel?.collectSpeakingAnswer(speakingId, score)
    }

    fun fragmentCollSentence(sentence: SentenceInfo) {
        collectViewModel?.collectSentence(sentence)
    }

    fun closeAIActivity() {
        appManager.finishActivity(AIChatActivity::class.java)
    }

    fun fragmentActivityRLCollData(speakingAnswerId: String, isChecked: Boolean, speakingId: Int) {
        viewModel?.updateAnswerCollect(speakingAnswerId, isChecked, speakingId)
    }

    /**
     * Closes both popups, clears highlights and restores the 128 padding; the free card dialog and
     * page changes call it.
     */
    fun dismissPop() {
        WordHighlighter.resetHighlights()
        closePop()
        checkWordPopupWindow?.dismiss()
        checkWordPopupWindow = null
        fragmentRlPdBottom(128F)
    }

    /**
     * Does nothing before fragments exist; 360 is used while the word popup is open and 128 once
     * it closes.
     */
    private fun fragmentRlPdBottom(i: Float) {
        if (fragments?.isNotEmpty() == true) {
            fragments?.let {
                for (f1 in it) {
                    if (f1 is SpeakingAnswerDetailFragment) {
                        f1.bottomRel(i)
                    }
                }
            }
        }
    }

    /**
     * Records every touch before normal dispatch; e.g. rawY 1000 with 56 dp = 168 px gives mY 832,
     * while mX is the event's x.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            mY =
                ev.rawY - DensityUtils.dp2px(context, 56F)
            mX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back while the word popup shows closes both popups and returns false without calling
        // super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (
                (null != checkWordPopupWindow && checkWordPopupWindow!!.isShowing)
            ) {
                closePop()
                checkWordPopupWindow?.dismiss()
                checkWordPopupWindow = null
                WordHighlighter.resetHighlights()
                fragmentRlPdBottom(128F)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun requestShareBitmap(
        url: String
    ) {
        // The memory cache is skipped and all disk caching is allowed; a failure falls back to the
        // app icon resource.
        val options = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    avatorBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.app_loge)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    avatorBitmap = resource
                }
            })
    }
}
