/*
 * Shows a scored writing answer, loaded through AnswerViewModel2 using the id passed in the
 * intent, and renders the overall score, the sorted component scores, the algorithm label and a
 * pager holding one WritingAnswerFragment. The fragment reports word and sentence taps through
 * onCheckWord and getSentenceInfo. These open popups whose lookup and collect results come back
 * through CollectViewModel LiveData observers. The last touch point and a scroll offset, fed by
 * the AppBarLayout listener and setScrollOffset, decide where the sentence popup sits. After
 * reloadAnswer, the next answer emission posts an ImprovedEvent instead of re-rendering the page.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import answer.detail.WritingAnswerFragment
import practice.viewmodel.AnswerViewModel2
import practice.viewmodel.CollectViewModel
import practice.viewmodel.SpeakingAnswerViewModel
import app.databinding.WritingAnswerScoredActivityBinding
import app.practice.event.ImprovedEvent
import app.practice.adapter.ComponentAdapter
import app.teltevel.WordHighlighter
import com.flyco.tablayout.listener.OnTabSelectListener
import navigation.ActivityNavigator
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.Component
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.google.android.material.appbar.AppBarLayout

class WritingAnswerScoredActivity : BaseActivity() {

    private var binding: WritingAnswerScoredActivityBinding? = null
    private var answerViewModel: AnswerViewModel2? = null
    private var scoreViewModel: SpeakingAnswerViewModel? = null

    private var answerId: String? = null
    private var questionTitle: String? = null
    private var taskType: Int = 0
    private var vipCardPopup: FreeVipCardPopupWindow? = null
    /**
     * Stays true until an answer renders, then is true only when a user is loaded and its uuid
     * equals the answer's user uuid.
     */
    var isOwnAnswer: Boolean = true
        private set
    private var fragments: ArrayList<Fragment>? = null
    private lateinit var titles: Array<String>
    private var currentFragment: WritingAnswerFragment? = null
    /**
     * Set by reloadAnswer and cleared by the next non-null answer emission, which then skips
     * renderAnswer.
     */
    private var isFromRefresh = false
    /**
     * Read once from the "AI_ANSWER_STATUS" intent extra in onCreate; it can be read outside the
     * class but set only here.
     */
    var aiAnswerCode: String? = null
        private set
    private var checkWordPopupWindow: CheckWordPopupWindow? = null
    private var collectViewModel: CollectViewModel? = null
    private var sentencePopupWindow: ScrollingPopupWindow? = null
    /**
     * Collection id from the latest onCheckWord call; the word popup's collect action does nothing
     * while it is null.
     */
    private var collectId: String? = null
    /**
     * Holds the isSentence argument of the latest onCheckWord call, which is forwarded to
     * showWordInfo when the word data arrives.
     */
    private var isWord = false
    /**
     * Last touch position, with rawY shifted up by 56dp; getSentenceInfo uses it as the sentence
     * popup's initial offset.
     */
    private var currentY = 0f
    private var currentX = 0f
    /**
     * Vertical offset handed to the sentence popup, both when it is created and on each
     * updatePopupPosition.
     */
    private var scrollOffset = 0
    /**
     * Distance the app bar has collapsed, as a positive number; setScrollOffset adds it when isAdd
     * is true.
     */
    private var appBarOffset = 0

    // Cleared before the word popup opens so that the next AppBarLayout offset change is ignored
    private var followAppBarOffset = true

    private fun openAlgoBlog(answer: Answer, view: View?) {
        WebUtils.openSystemWeb(
            context,
            answer.algo?.blog
        )
    }

    /**
     * If the word popup is showing, this closes it along with the sentence popup, clears
     * highlights and sets the fragment margin back from 360 to 128, leaving the screen open.
     * Otherwise the activity finishes.
     */
    private fun onBackClick(view: View?) {
        if (checkWordPopupWindow != null) {
            if (checkWordPopupWindow!!.isShowing) {
                dismissScrollingPopup()
                checkWordPopupWindow?.dismiss()
                checkWordPopupWindow = null
                WordHighlighter.resetHighlights()
                currentFragment?.setBottomMargin(128f)
                return
            }
        }
        appManager?.finishActivity(this)
    }

    private fun renderAnswer(answer: Answer) {
        val score = answer.scores
        if (score != null) {
            // Shows "0" when either overall or its score is null.
            binding?.tvTotalScore?.text = score.overall?.score?.toString() ?: "0"
            // Maps each known component key to its position (ta→0 … ga→4). Keys outside the list
            // sort with Int.MAX_VALUE and so go last, and sortedWith keeps their relative order.
            // For example, keys [ga, xx, ta] become [ta, ga, xx].
            val order = listOf("ta", "tr", "cc", "lr", "ga")
                .withIndex()
                .associate { it.value to it.index }

            val list = ArrayList<Component>()
            score.components?.sortedWith(compareBy { order[it.key] ?: Int.MAX_VALUE })
                ?.forEach { list.add(it) }

            binding?.rvsContent?.layoutManager = LinearLayoutManager(context)
            binding?.rvsContent?.setAdapter(ComponentAdapter(context, list, taskType))
        }

        val algo = answer.algo
        if (algo != null) {
            val label = algo.label
            if (label != null) {
                binding?.tvVersion?.text = label
                binding?.tvVersion?.visibility = View.VISIBLE
                // The label is only clickable when a blog link exists; a null label hides the view
                // whatever the blog holds.
                if (answer.algo.blog != null) {
                    binding?.tvVersion?.setOnClickListener {
                        openAlgoBlog(answer, it)
                    }
                }
            } else {
                binding?.tvVersion?.visibility = View.GONE
            }
        } else {
            binding?.tvVersion?.visibility = View.GONE
        }

        isOwnAnswer = user != null && answer.user?.uuid == user!!.uuid

        // The fragment list is rebuilt on each render. currentFragment is updated by both the tab
        // listener and the page listener, so setBottomMargin calls reach the selected page.
        fragments = ArrayList()
        titles = context.resources.getStringArray(R.array.score_title_word)
        fragments!!.add(WritingAnswerFragment.newInstance(answer))
        currentFragment = fragments!![0] as WritingAnswerFragment
        binding?.msltContent?.setViewPager(binding?.vpContent, titles, this, fragments)
        binding?.msltContent?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                currentFragment = fragments!![position] as WritingAnswerFragment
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
                currentFragment = fragments!![position] as WritingAnswerFragment
            }
        })
        // Expands the app bar again after content is rebuilt, so a previously collapsed header
        // does not carry over.
        resetAppBarOffset()
    }

    private fun bindObservers() {
        val includedLayout = binding!!.includedLayout
        applyStatusBarTopMargin(includedLayout.layout)
        refreshVipStatus()
        if (!TextUtils.isEmpty(questionTitle)) {
            binding?.includedLayout?.titleView?.text =
                "$questionTitle ${context.getString(R.string.tv_scoring_detail_title)}"
        }
        binding?.includedLayout?.backIcon?.setOnClickListener { onBackClick(it) }
        binding?.tvFreeCard?.setOnClickListener { onFreeCardClick(it) }

        // Null answers are ignored. A refresh emission posts an ImprovedEvent only when
        // improved_ai_answer is present and never re-renders.
        answerViewModel?.getAnswer()?.observe(this) { answer ->
            if (answer != null) {
                if (isFromRefresh) {
                    isFromRefresh = false
                    if (answer.improved_ai_answer != null) {
                        RxBus.getDefault().post(ImprovedEvent(answer.improved_ai_answer))
                    }
                } else {
                    renderAnswer(answer)
                }
            }
        }
        collectViewModel?.wordInfoLiveData?.observe(this) { wordInfo: WordInfo? ->
            checkWordPopupWindow?.showWordInfo(wordInfo, isWord)
        }
        // A result with a wordId updates the word popup; any other result is treated as a sentence
        // collect and updates the sentence popup.
        collectViewModel?.collectInfoLiveData?.observe(this) { collectInfo ->
            if (collectInfo != null) {
                if (collectInfo.wordId != null) {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                    if (checkWordPopupWindow != null) {
                        checkWordPopupWindow!!.upDateCollect(
                            collectInfo.wordId!!,
                            collectInfo.collection_id
                        )
                    }
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                    if (sentencePopupWindow != null) {
                        sentencePopupWindow!!.upDateColl(collectInfo.collection_id)
                    }
                }
            }
        }
        collectViewModel?.sentenceInfoLiveData?.observe(this) { sentenceInfo ->
            if (sentenceInfo != null) {
                getSentenceInfo(sentenceInfo)
            }
        }
        // The word flag on the response picks which popup gets the cancellation; a popup that is
        // already closed is skipped.
        collectViewModel?.cancelCollectLiveData
            ?.observe(this) { cancelCollectResponse ->
                if (cancelCollectResponse != null) {
                    if (cancelCollectResponse.word) {
                        if (checkWordPopupWindow != null) {
                            checkWordPopupWindow!!.cancelColl(cancelCollectResponse.collection_id)
                        }
                    } else {
                        if (sentencePopupWindow != null) {
                            sentencePopupWindow!!.cancelColl(cancelCollectResponse.collection_id)
                        }
                    }
                }
            }
        // verticalOffset is 0 when the bar is expanded and negative while it collapses. If it is
        // collapsed by 120px, for example, appBarOffset becomes 120 and the sentence popup moves
        // to y 120. One change is skipped after onCheckWord clears followAppBarOffset.
        binding?.ablContent?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (!followAppBarOffset) {
                    followAppBarOffset = true
                    return@OnOffsetChangedListener
                }
                appBarOffset = -verticalOffset
                setScrollOffset(appBarOffset)
            }
        )
    }

    /**
     * Passes false, so the card's start button only clears the popup reference and triggers no
     * scoring fetch.
     */
    private fun onFreeCardClick(view: View?) {
        showVipCard(false)
    }

    private fun updatePopupPosition() {
        if (sentencePopupWindow != null) {
            sentencePopupWindow!!.updatePosition(0, scrollOffset)
        }
    }

    /**
     * Closes word and sentence popups first. The card popup is built lazily, and either button
     * clears vipCardPopup, so the next call builds a fresh one. startScore fetches scoring for
     * answerId only when isShowToast is true.
     */
    private fun showVipCard(isShowToast: Boolean) {
        dismissPopups()
        if (vipCardPopup == null) {
            val listener = object : FreeVipCardPopupWindow.OnButtonCLickListener {
                override fun getMore() {
                    vipCardPopup = null
                    ActivityNavigator.openVipPage(context)
                }

                override fun startScore() {
                    if (isShowToast) {
                        scoreViewModel?.fetchAnswerOrAiAnswer(answerId, null, true)
                    }
                    vipCardPopup = null
                }
            }
            vipCardPopup = FreeVipCardPopupWindow(context, 4, listener)
        }
        if (vipCardPopup != null) {
            vipCardPopup!!.show(binding?.tvFreeCard!!)
        }
    }

    fun checkSentence(sentence: SentenceInfo) {
        collectViewModel?.collectSentence(sentence)
    }

    /**
     * Reloads the user from SPUtils; it runs in bindObservers and again in each onResume. VIP
     * users get the card hidden. Others see the writing coupon count, with 0 when coupons are
     * missing or not positive. With no user stored, the card's visibility is left unchanged.
     */
    fun refreshVipStatus() {
        user = SPUtils.getUserInfo(context)
        if (user != null) {
            val vipInfo = user!!.vip_info
            if (vipInfo != null && vipInfo.is_vip) {
                binding?.tvFreeCard?.visibility = View.GONE
            } else {
                binding?.tvFreeCard?.visibility = View.VISIBLE
                val coupons = user!!.ai_score_coupons
                if (coupons != null && coupons.ai_w_count > 0) {
                    binding?.tvFreeCard?.text =
                        String.format(context.getString(R.string.tv_writing_score_card), coupons.ai_w_count)
                } else {
                    binding?.tvFreeCard?.text =
                        String.format(context.getString(R.string.tv_writing_score_card), 0)
                }
            }
        }
    }

    /**
     * The flag is set before loading, so the resulting answer emission takes the ImprovedEvent
     * path in the observer.
     */
    fun reloadAnswer() {
        isFromRefresh = true
        if (!TextUtils.isEmpty(answerId)) {
            answerViewModel?.loadAnswer(answerId!!)
        }
    }

    /**
     * Acts only when the behavior is an AppBarLayout.Behavior with a nonzero offset: it zeroes the
     * offset and then animates the bar to expanded.
     */
    private fun resetAppBarOffset() {
        val params = binding?.ablContent?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.getBehavior()
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
                binding?.ablContent?.setExpanded(true, true)
            }
        }
    }

    /**
     * With isAdd the app bar's collapse is added to y; for example, y 300 and appBarOffset 120
     * give 420. runOnUiThread runs the popup update at once on the main thread and posts it from
     * any other thread.
     */
    fun setScrollOffset(y: Int, isAdd: Boolean = false) {
        var y = y
        if (isAdd) {
            y += appBarOffset
        }
        scrollOffset = y
        runOnUiThread { updatePopupPosition() }
    }

    /**
     * Every touch is recorded before normal dispatch, so a sentence popup opened by that touch is
     * placed at it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            currentY = ev.rawY - DensityUtils.dp2px(context, 56f)
            currentX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Clears highlights and both popups but, unlike the back handling, leaves the fragment's
     * bottom margin as it is.
     */
    fun dismissPopups() {
        WordHighlighter.resetHighlights()
        dismissScrollingPopup()

        if (checkWordPopupWindow != null) {
            checkWordPopupWindow!!.dismiss()
        }
        checkWordPopupWindow = null
    }

    /**
     * While the word popup is showing, Back closes it and returns false without calling super, so
     * the activity stays open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkWordPopupWindow != null) {
                if (checkWordPopupWindow!!.isShowing) {
                    dismissScrollingPopup()
                    checkWordPopupWindow?.dismiss()
                    checkWordPopupWindow = null
                    WordHighlighter.resetHighlights()
                    currentFragment?.setBottomMargin(128f)
                    return false
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun dismissScrollingPopup() {
        if (sentencePopupWindow != null) {
            sentencePopupWindow!!.dismiss()
        }
        sentencePopupWindow = null
    }

    /**
     * Anchors at tvTotalScore and starts from the recorded touch point and scroll offset. Any
     * previous sentence popup is dismissed before the new one replaces it.
     */
    fun getSentenceInfo(sentenceInfo: SentenceInfo) {
        val anchorView = binding!!.tvTotalScore
        val collectListener: ScrollingPopupWindow.CollectListener =
            object : ScrollingPopupWindow.CollectListener {
                override fun collect(sentenceInfo: SentenceInfo) {
                    // Collecting needs the sentences payload; without it the tap does nothing.
                    if (sentenceInfo.sentences != null) {
                        collectViewModel?.collectWord(
                            sentenceInfo.sentence,
                            sentenceInfo.sentences!!
                        )
                    }
                }

                override fun cancelCollect(collectionId: Long) {
                    // The false flag marks this as a sentence cancellation; the word popup's
                    // cancel passes no flag.
                    collectViewModel?.cancelCollect(collectionId, false)
                }
            }
        sentencePopupWindow?.dismiss()
        val popupWindow = ScrollingPopupWindow(context, anchorView, sentenceInfo, collectListener)
        popupWindow.setInitialOffset(
            currentX.toInt(),
            currentY.toInt(),
            scrollOffset
        )
        popupWindow.show()
        sentencePopupWindow = popupWindow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = WritingAnswerScoredActivityBinding.inflate(layoutInflater)
        // All three ViewModels are scoped to this activity and must exist before bindObservers
        // attaches to their LiveData.
        answerViewModel = ViewModelProvider(this).get(
            AnswerViewModel2::class.java
        )
        scoreViewModel = ViewModelProvider(this).get(
            SpeakingAnswerViewModel::class.java
        )
        collectViewModel = ViewModelProvider(this).get(
            CollectViewModel::class.java
        )
        setContentView(binding!!.root)
        answerId = intent.getStringExtra("ANSWER_ID")
        questionTitle = intent.getStringExtra("QUESTION_TITLE")
        taskType = intent.getIntExtra("TASK_TYPE_INTENT", 0)
        aiAnswerCode = intent.getStringExtra("AI_ANSWER_STATUS")

        // The load starts before observers attach; LiveData hands the latest value to an observer
        // once it becomes active, so the answer still renders. A missing id loads nothing.
        if (answerId != null) {
            answerViewModel?.loadAnswer(answerId!!)
        }
        bindObservers()
    }

    override fun onResume() {
        super.onResume()
        refreshVipStatus()
    }

    /**
     * A sentence tap first closes the sentence popup. The lookup is requested before the popup
     * exists, and its result reaches the popup through the wordInfoLiveData observer.
     */
    fun onCheckWord(word: String, isSentence: Boolean, collectionId: String?) {
        if (isSentence) {
            dismissScrollingPopup()
        }
        collectId = collectionId
        isWord = isSentence
        collectViewModel?.lookupWord(word)
        // The popup is created once and reused until a dismissal nulls the reference; each call
        // only swaps the word.
        if (checkWordPopupWindow == null) {
            val closeListener = object : CheckWordPopupWindow.OnCloseListener {
                override fun collect(info: WordInfo?) {
                    // Collecting needs both lookup data and the collection id stored by
                    // onCheckWord.
                    if (info != null && collectId != null) {
                        collectViewModel?.collectWord(info.word, collectId!!, info.word_id)
                    }
                }

                override fun cancelCollect(collectionId: Long) {
                    collectViewModel?.cancelCollect(collectionId)
                }

                override fun close() {
                    dismissScrollingPopup()
                    WordHighlighter.resetHighlights()
                    currentFragment?.setBottomMargin(128f)
                }
            }
            checkWordPopupWindow =
                CheckWordPopupWindow(context, closeListener)
        }
        checkWordPopupWindow?.setWord(word)
        // Only a fresh show suppresses the next app bar offset update and raises the fragment's
        // bottom margin to 360; the close paths set it back to 128.
        if (!checkWordPopupWindow!!.isShowing) {
            followAppBarOffset = false
            checkWordPopupWindow?.show(binding!!.includedLayout.titleView)
            currentFragment?.setBottomMargin(360f)
        }
    }
}
