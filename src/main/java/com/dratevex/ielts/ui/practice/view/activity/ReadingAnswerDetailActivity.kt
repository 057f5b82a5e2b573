/*
 * Shows the result of a finished reading test. It loads the answer by the id passed in the intent,
 * fills in the time and score, and builds a tab pager with one fragment per recognised title.
 * showWordPopup and showSentencePopup send lookup and collect requests to CollectViewModel, and
 * its LiveData results are routed back to whichever popup is open. The last touch point is
 * recorded in dispatchTouchEvent so a sentence popup opens near it. Back handling closes an open
 * word popup before the activity is allowed to finish.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import app.databinding.ReadingAnswerBinding
import app.teltevel.WordHighlighter
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import answer.detail.ReadingPassageFragment
import com.dratevex.ielts.ui.practice.view.fragment.ReadingPartsFragment
import practice.viewmodel.CollectViewModel
import practice.viewmodel.ReadAnswerViewModel

class ReadingAnswerDetailActivity : BaseNormalActivity() {
    private var binding: ReadingAnswerBinding? = null
    private var answerViewModel: ReadAnswerViewModel? = null
    private var answerId: String? = null
    private var fragments: ArrayList<Fragment>? = null
    private lateinit var titles: Array<String>
    private var checkWordPopup: CheckWordPopupWindow? = null
    private var wordViewModel: CollectViewModel? = null
    private var scrollingPopup: ScrollingPopupWindow? = null
    /**
     * Context sentence saved by the latest showWordPopup call; the word popup's collect callback
     * does nothing while this is null.
     */
    private var sentence: String? = null
    /**
     * Copied from isSentence and passed to showWordInfo each time a lookup result arrives.
     */
    private var wordLookup = false
    /**
     * Last value given to setScrollPosition, used as the starting offset for each new sentence
     * popup.
     */
    private var scrollPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = ReadingAnswerBinding.inflate(layoutInflater)
        // Both ViewModels are fetched before observeViewModels, which attaches observers to them.
        answerViewModel = ViewModelProvider(this).get(ReadAnswerViewModel::class.java)
        wordViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        setContentView(binding!!.root)
        // Null when the extra is missing, in which case no answer is ever loaded.
        answerId = intent.getStringExtra("ANSWER_ID")
        observeViewModels()
    }

    private fun observeViewModels() {
        binding?.titleBar?.titleView?.text = context.getString(R.string.tv_reading_answer_t)
        binding?.titleBar?.backIcon?.setOnClickListener {
            // While a word popup is showing, the title back arrow closes it, any sentence popup
            // and the highlights instead of leaving the screen, matching onKeyDown.
            if(checkWordPopup?.isShowing == true){
                dismissScrollingPopup()
                checkWordPopup?.dismiss()
                checkWordPopup = null
                WordHighlighter.resetHighlights()
            }else{
                appManager.finishActivity(this)
            }
        }
        binding?.btnBack?.setOnClickListener {
            appManager.finishActivity(this)

        }
        // Every non-null emission rebuilds the header and the tabs; a null answer is ignored.
        answerViewModel?.getReadAnswer()?.observe(
            this
        ) { readAnswer: ReadAnswer? ->
            if (readAnswer != null) {
                bindAnswer(readAnswer)
            }
        }


        wordViewModel?.wordInfoLiveData?.observe(this){
            // Uses the wordLookup value current when the result arrives, not when the lookup was
            // requested.
            checkWordPopup?.showWordInfo(it, wordLookup)
        }

        wordViewModel?.collectInfoLiveData?.observe(this){
            if(it != null){
                // A non-null wordId marks a collected word for the word popup; otherwise the
                // result is treated as a collected sentence for the sentence popup.
                if(it.wordId != null){
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                    checkWordPopup?.upDateCollect(it.wordId!!, it.collection_id)
                }else{
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                    scrollingPopup?.upDateColl(it.collection_id)
                }
            }
        }

        wordViewModel?.sentenceInfoLiveData?.observe(this) {
            if (it != null) {
                showSentencePopup(it)
            }
        }

        wordViewModel?.cancelCollectLiveData?.observe(this) {
            if(it != null){
                // The word flag decides which popup clears its collected state.
                if(it.word){
                    checkWordPopup?.cancelColl(it.collection_id)
                }else{
                    scrollingPopup?.cancelColl(it.collection_id)
                }
            }
        }

        // The load starts only after every observer above is registered, so its result reaches
        // bindAnswer; an empty or null id leaves the screen without tabs.
        if (!TextUtils.isEmpty(answerId)) {
            answerViewModel?.loadReadAnswer(
                answerId!!
            )
        }
    }

    private fun bindAnswer(readAnswer: ReadAnswer) {
        // timetaken is turned into milliseconds before formatting, e.g. 754 becomes 754000.
        binding?.tvTime?.text = String.format(context.getString(R.string.tv_writing_finish_time), DateUtils.timeStampToDateStr(readAnswer.timetaken * 1000L, DateUtils.FORMAT_MM_SS, true))
        binding?.tvScore?.text = String.format(
            context.getString(R.string.tv_read_answer_score),
            readAnswer.scores.overall.score,
            readAnswer.scores.overall.max
        )
        titles = context.resources.getStringArray(R.array.read_answer_title)
        fragments = ArrayList()
        // Fragments are matched to titles by comparing with string resources, so a title that
        // matches neither adds no fragment and the two lists can differ in length.
        for (t in titles) {
            if (t == context.getString(R.string.tv_reading_answer_t)) {
                fragments!!.add(
                    ReadingPartsFragment.newInstance(
                        readAnswer.readings,
                        readAnswer.answers
                    )
                )
            } else if (t == context.getString(R.string.tv_reading_article_t)) {

                fragments!!.add(
                    ReadingPassageFragment.create(
                        readAnswer.reading_passage, true
                    )
                )

            }
        }
        // A limit of 2 keeps neighbouring pages alive, so switching tabs does not recreate them.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.tabLayout?.setViewPager(binding?.viewPager, titles, this, fragments)
        binding?.tabLayout?.setCurrentTab(0)
        binding?.tabLayout?.notifyDataSetChanged()
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Changing page closes every popup and clears highlights, so nothing from the
                // previous page is left on screen.
                dismissPopups()
            }
        })
    }
    fun collectSentence(sentence: SentenceInfo) {
        wordViewModel?.collectSentence(sentence)
    }
    fun dismissPopups() {
        WordHighlighter.resetHighlights()
        dismissScrollingPopup()
        checkWordPopup?.dismiss()
        // Cleared so the next showWordPopup builds a fresh popup.
        checkWordPopup = null
    }
    fun setScrollPosition(position: Int) {
        scrollPosition = position
        // The stored value serves later popups; the open one is moved on the UI thread, so this
        // may be called from any thread.
        runOnUiThread{
            scrollingPopup?.updatePosition(0, position)
        }

    }
    fun dismissScrollingPopup() {
        scrollingPopup?.dismiss()
        scrollingPopup = null
    }
    fun showSentencePopup(sentenceInfo: SentenceInfo) {
        // Any earlier sentence popup is closed before it is replaced, so only one is ever tracked.
        scrollingPopup?.dismiss()
        scrollingPopup = ScrollingPopupWindow(context, binding!!.tvScore, sentenceInfo, object : ScrollingPopupWindow.CollectListener{
            override fun cancelCollect(sentenceId: Long) {
                wordViewModel?.cancelCollect(sentenceId, false)
            }

            override fun collect(sentenceInfo: SentenceInfo) {
                // Collecting needs sentences to be present; otherwise the tap has no effect.
                if(sentenceInfo.sentences != null){
                    wordViewModel?.collectWord(sentenceInfo.sentence, sentenceInfo.sentences!!)
                }
            }

        })

        // Placed from the last recorded touch point and the current scroll position.
        scrollingPopup?.setInitialOffset(touchX.toInt(), touchY.toInt(), scrollPosition)
        scrollingPopup?.show()

    }

    fun showWordPopup(word: String, isSentence: Boolean, sentenceStr: String?) {
        if(isSentence){
            // A lookup from a sentence closes the sentence popup first.
            dismissScrollingPopup()
        }
        sentence = sentenceStr
        wordLookup = isSentence
        wordViewModel?.lookupWord(word)
        // The word popup is created once and reused until it is dismissed and nulled.
        if(checkWordPopup == null){
            checkWordPopup = CheckWordPopupWindow(context, object : CheckWordPopupWindow.OnCloseListener{
                override fun cancelCollect(wordId: Long) {
                    wordViewModel?.cancelCollect(wordId)
                }

                override fun close() {
                    dismissScrollingPopup()
                    WordHighlighter.resetHighlights()
                }

                override fun collect(wordInfo: WordInfo?) {
                    // Collecting a word needs both the lookup result and a context sentence.
                    if(wordInfo != null && sentence != null){
                        wordViewModel?.collectWord(wordInfo.word, sentence!!, wordInfo.word_id)
                    }
                }
            })
        }
        checkWordPopup?.setWord(word)
        // Showing only when hidden lets repeated lookups update the open popup in place.
        if(!checkWordPopup!!.isShowing){
            checkWordPopup?.show(binding?.titleBar?.titleView!!)
        }
    }

    /**
     * Updated in dispatchTouchEvent before child views receive the event.
     */
    private var touchY = 0f
    private var touchX = 0f

    // Remember the last touch position (below the 56dp title bar) to place the sentence popup
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(ev != null){
            touchY = ev.rawY - DensityUtils.dp2px(context,56f)
            // X is relative to the window's root view while Y is a raw screen value minus the
            // title bar height.
            touchX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(checkWordPopup?.isShowing == true){
                dismissScrollingPopup()
                checkWordPopup?.dismiss()
                checkWordPopup = null
                WordHighlighter.resetHighlights()
                // Returns without calling super, so this back press only closes the popups and
                // does not finish the activity.
                return false
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
