/*
 * Runs a timed reading-practice session. Passage data loaded through ReadingViewModel becomes a
 * pager of question, passage and answer-list pages. Answers are kept in answerParams, one
 * ReadAnswerParam per question number, and summed up in the tvScore progress line. The public
 * methods register questions, record typed, selected or toggled answers, and open the word,
 * sentence, option and image views, while RxBus events carry input and selection state in and out
 * of the activity. A Timer counts seconds through ActivityHandler on the main thread. Submitting
 * strips block prefixes from the answers and sends them as JSON. A question must first be
 * registered with addAnswerParam, because the save methods only edit entries that already exist.
 */
package com.dratevex.ielts.ui.practice.view.activity

import app.practice.adapter.TitledFragmentPagerAdapter
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.EnglishAndPunctuationFilter
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.practice.entity.ReadAnswerParam
import com.dratevex.ielts.ui.practice.entity.ReadingDetail
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.ui.practice.view.fragment.ReadingPartsFragment as ReadingQuestionFragment
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.ReadingSelectPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.ReadingSelectOptionAdapter
import com.dratevex.ielts.weight.popupwindow.entity.SelectOption
import app.databinding.ReadingPracticeActivityBinding
import app.practice.event.AnswerRefreshEvent
import app.practice.event.InputContentEvent
import app.practice.event.InputEvent
import app.practice.event.SelectEvent
import answer.detail.ReadAnswerListFragment
import answer.detail.ReadingPassageFragment
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import com.flyco.tablayout.listener.OnTabSelectListener
import navigation.ActivityNavigator
import practice.viewmodel.CollectViewModel
import practice.viewmodel.ReadingViewModel
import app.teltevel.WordHighlighter

/**
 * Holds all session state in its own fields, so a redo goes through resetState and
 * bindReadingDetail rather than through a new activity.
 */
class ReadingPracticeActivity : BaseNormalActivity() {

    // ---------- Binding & ViewModel ----------
    private lateinit var binding: ReadingPracticeActivityBinding
    /**
     * Supplies the passage detail and the submit result; bindListeners observes both.
     */
    private lateinit var viewModel: ReadingViewModel
    /**
     * Serves word lookups, sentence data and collect or cancel results, and these drive the word
     * and sentence popups.
     */
    private lateinit var wordViewModel: CollectViewModel

    // ---------- Fragments & Adapter ----------
    private var fragments: ArrayList<Fragment>? = null
    private lateinit var titles: Array<String>
    /**
     * Rebuilt on every bindReadingDetail call, so a redo gets new fragment instances.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null
    /**
     * The page the pager or tab strip last selected. Keyboard scrolling and option scrolling only
     * act when it is a ReadingQuestionFragment.
     */
    private var currentFragment: Fragment? = null

    // ---------- Popups ----------
    private var selectPopup: ReadingSelectPopupWindow? = null
    /**
     * Created lazily by showWordPopup and set to null by clearPopups and by back handling, so
     * reopening after a clear builds a fresh popup.
     */
    private var checkWordPopup: CheckWordPopupWindow? = null
    /**
     * Replaced on every showSentencePopup call and cleared by dismissCollectPopup.
     */
    private var scrollingPopup: ScrollingPopupWindow? = null

    // ---------- Timer ----------
    private var elapsedSeconds = 0
    /**
     * Background timer that feeds UPDATE_TIME messages; it is null while no session is being
     * timed.
     */
    private var timer: Timer? = null

    // ---------- Data ----------
    private var readingDetail: ReadingDetail? = null
    /**
     * Passage id from the intent. Without it no detail is loaded and submit does nothing.
     */
    private var passageId: String? = null
    private var readingId: String? = null
    /**
     * Question number the option popup was last loaded for. When that popup is closed from
     * elsewhere, a cancelling SelectEvent is posted for this number.
     */
    private var selectedQuestionNum: String? = null
    /**
     * Each entry's answer list holds plain answers or "block&text" strings for multi-blank
     * questions, where "block&" stands for a blank still empty.
     */
    private var answerParams = ArrayList<ReadAnswerParam>()

    /**
     * Question and block that the input bar writes to, set from each InputEvent and used when the
     * typed answer is sent.
     */
    private var currentQuestion: String? = null
    private var currentBlock: String? = null

    // ---------- Flags ----------
    private var refreshFlag = false
    /**
     * Passed to the word popup together with the lookup result; it also decides whether an open
     * sentence popup is closed first.
     */
    private var wordFromPassage = false
    /**
     * Screen height minus (last touch y + 30). showSelectOptions and onSoftInputChanged subtract
     * it from their scroll amounts.
     */
    private var touchBottomOffset = 0f
    /**
     * Source attached to collected words; collecting is skipped while it is null.
     */
    private var collectSource: String? = null

    // ---------- Touch / Layout ----------
    private var touchX = 0f
    /**
     * The last touch's raw y minus 56 dp; together with touchX it places the sentence popup.
     */
    private var touchRawY = 0f
    /**
     * Latest value from setScrollOffset, used as the sentence popup's initial offset.
     */
    private var scrollOffset = 0
    /**
     * Largest gap seen so far between screen height and visible window height. It only grows, and
     * 0 means no layout pass has measured one yet.
     */
    private var screenOffset = 0
    /**
     * Intent extra that picks the title format in bindReadingDetail.
     */
    private var fromType: String? = null

    // ---------- Handler ----------
    private val handler = ActivityHandler(this)

    /**
     * The binding and view models are ready and the intent extras are read before bindListeners
     * runs, because that method uses them and starts the detail load with passageId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)

        binding = ReadingPracticeActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ReadingViewModel::class.java]
        wordViewModel = ViewModelProvider(this)[CollectViewModel::class.java]

        // 获取传递的参数
        passageId = intent.getStringExtra("PASSAGE_ID")
        readingId = intent.getStringExtra("READING_ID")
        fromType = intent.getStringExtra("FROM_TYPE")

        setContentView(binding.root)

        bindListeners()
        subscribeEvents()
        registerLayoutListeners()
    }

    /**
     * r.height() is the visible window height, not a keyboard height. For example, with a screen
     * of 2000 and a visible height of 1200, screenOffset becomes 800; a later visible height of
     * 1900 leaves it at 800.
     */
    private fun onGlobalLayout() {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val newKeyboardHeight = r.height()
        if (screenOffset < ScreenUtil.getScreenHeight(context) - newKeyboardHeight) {
            screenOffset = ScreenUtil.getScreenHeight(context) - newKeyboardHeight
        }
    }

    // ---------- UI 绑定 ----------

    private fun bindListeners() {

        // ---------- 标题栏作用 ----------
        binding.titleBar.backIcon.setOnClickListener { onBackClick() }
        // previewClose, smallHpImage and both photo taps only hide the image preview layer.
        binding.previewClose.setOnClickListener { onHideClick() }

        // ---------- 图片预览 ----------
        binding.hpLayout.setOnClickListener { onPhotoResetClick() }
        binding.smallHpImage.setOnClickListener { onHideExpandClick() }
        binding.turnHpImage.setOnClickListener { onPhotoShowClick() }
        binding.hpPhoto.setOnPhotoTapListener { view, x, y -> onHpPhotoTap(view, x, y) }
        binding.spPhoto.setOnPhotoTapListener { view, x, y -> onSpPhotoTap(view, x, y) }

        // ---------- 操作相关绑定 ----------
        binding.inputArea.answerInput.filters = arrayOf<InputFilter>(EnglishAndPunctuationFilter())
        // Sends the typed text. The filter set just above limits input to what
        // EnglishAndPunctuationFilter accepts.
        binding.inputArea.fillBlankButton.setOnClickListener { onSendAnswerClick() }
        binding.submitButton.setOnClickListener { onSubmitClick() }

        // ---------- 滑动相关动作 ----------
        binding.slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Tab taps and page swipes both keep currentFragment in step with the pager.
            override fun onTabSelect(position: Int) {
                currentFragment = fragments!![position]
            }

            override fun onTabReselect(position: Int) {
            }

        })
        binding.contentPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Any page change closes the word and sentence popups. Leaving the question page also
            // hides the keyboard and the option popup.
            override fun onPageSelected(pos: Int) {
                clearPopups()
                currentFragment = fragments!![pos]
                if (currentFragment !is ReadingQuestionFragment) {
                    KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)
                    selectPopup?.dismiss()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // ---------- 数据监听 ----------
        viewModel.readingDetail?.observe(this) { reading ->
            reading?.let { bindReadingDetail(it) }
        }

        // Submit result. It switches the screen into redo mode: the button text changes, timing
        // stops and the final time is shown.
        viewModel.readAnswer?.observe(this) { answer ->
            answer?.let {
                refreshFlag = true
                binding.submitButton.text =
                    context.getString(R.string.tv_re_do_reading)
                timer?.cancel()
                timer = null
                // 3599 s is 59:59 in MM:SS, so the finish time shown stops there.
                if (elapsedSeconds > 3599) {
                    elapsedSeconds = 3599
                }
                binding.timeText.text = String.format(
                    context.getString(R.string.tv_writing_finish_time),
                    DateUtils.timeStampToDateStr(
                        elapsedSeconds * 1000L,
                        DateUtils.FORMAT_MM_SS, true
                    )
                )
                bundle = Bundle()
                bundle.putSerializable("ANSWER_ID", it.id)
                // Opens the answer screen with the returned answer id, posts AnswerRefreshEvent,
                // then moves this pager to its third page.
                ActivityNavigator.openReadingAnswer(context, bundle)
                RxBus.getDefault().post(AnswerRefreshEvent(true))
                binding.contentPager.currentItem = 2
            }
        }

        // Fills the word popup when lookup data arrives, after showWordPopup has already opened
        // it.
        wordViewModel.wordInfoLiveData?.observe(this) {
            checkWordPopup?.showWordInfo(it, wordFromPassage)
        }

        wordViewModel.collectInfoLiveData?.observe(this) {
            it?.let { info ->
                if (info.wordId != null) {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                    checkWordPopup?.upDateCollect(info.wordId!!, info.collection_id)
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                    scrollingPopup?.upDateColl(info.collection_id)
                }
            }
        }

        wordViewModel.sentenceInfoLiveData?.observe(this) {
            it?.let { sentence -> showSentencePopup(sentence) }
        }

        wordViewModel.cancelCollectLiveData?.observe(this) {
            it?.let { cancel ->
                if (cancel.word) {
                    checkWordPopup?.cancelColl(cancel.collection_id)
                } else {
                    scrollingPopup?.cancelColl(cancel.collection_id)
                }
            }

        }

        // The load starts only when a passage id is present; readingId may be null.
        passageId?.let {
            viewModel.loadReadingDetail(it, readingId)
        }
    }

    private fun subscribeEvents() {
        // On each InputEvent, the input bar takes the question's current answer with the cursor at
        // its end, remembers the question and block, and opens the keyboard.
        subscription = RxBus.getDefault().toObservable(InputEvent::class.java)
            .subscribe { event ->
                binding.inputArea.answerInput.setText(event.answer)
                currentQuestion = event.num
                currentBlock = event.nestNum
                if (!TextUtils.isEmpty(event.answer)) {
                    binding.inputArea.answerInput.setSelection(event.answer!!.length)
                }
                KeyboardUtils.showSoftInput(binding.inputArea.answerInput)
                clearPopups()
                // An open option popup is closed and a SelectEvent with a null option is posted
                // for its question, the same event the popup's cancel callback posts.
                if (selectPopup?.isShowing == true) {
                    selectPopup?.dismiss()
                    selectedQuestionNum?.let { RxBus.getDefault().post(SelectEvent(it, null)) }
                }
            }
    }

    // ---------- 显示不同内容 ----------

    fun showImageDetail(url: String?) {
        // Popups are cleared even when the url is empty and the method returns early.
        clearPopups()
        if (TextUtils.isEmpty(url)) return
        ImageManager.loadImageDetail(
            context,
            url,
            binding.spPhoto,
            R.drawable.ic_default_pic
        )
        ImageManager.loadImageDetail(
            context,
            url,
            binding.hpPhoto,
            R.drawable.ic_default_pic
        )
        // hpPhoto gets the screen height as its width and the screen width as its height. Both
        // views are reset to scale 1 and the preview opens on picLayout.
        var layoutParam = binding.hpPhoto.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.height = ScreenUtil.getScreenWidth(context)
        layoutParam.width = ScreenUtil.getScreenHeight(context)
        binding.hpPhoto.layoutParams = layoutParam
        binding.spLayout.visibility = View.GONE
        binding.picLayout.visibility = View.VISIBLE
        binding.previewLayout.visibility = View.VISIBLE
        binding.spPhoto.setScale(1f, false)
        binding.hpPhoto.setScale(1f, false)
    }

    fun showSentencePopup(sentenceInfo: SentenceInfo) {
        // Any open sentence popup is dismissed and replaced, so only one exists at a time.
        scrollingPopup?.dismiss()
        scrollingPopup = ScrollingPopupWindow(context,
            binding.tvScore,
            sentenceInfo,
            object : ScrollingPopupWindow.CollectListener {
                override fun collect(sentenceInfo: SentenceInfo) {
                    // Collecting needs sentenceInfo.sentences; without them the tap does nothing.
                    if (sentenceInfo.sentences != null)
                        wordViewModel.collectWord(
                            sentenceInfo.sentence,
                            sentenceInfo.sentences!!
                        )
                }

                override fun cancelCollect(id: Long) {
                    wordViewModel.cancelCollect(id, false)
                }

            })
        // Placed from the last touch point and the last scroll offset.
        scrollingPopup?.setInitialOffset(touchX.toInt(), touchRawY.toInt(), scrollOffset)
        scrollingPopup?.show()
    }

    fun showSelectOptions(selects: ArrayList<SelectOption>, num: String?) {
        // Nothing happens for an empty option list or an empty question number.
        if (selects.isNotEmpty() && !TextUtils.isEmpty(num)) {
            // Built once and then reused. Its select callback stores the option as the question's
            // only answer (isClear false) and leaves the popup open.
            if (selectPopup == null) {
                selectPopup = ReadingSelectPopupWindow(
                    context,
                    object : ReadingSelectOptionAdapter.OptionSelectedListener {
                        override fun select(
                            option: SelectOption,
                            num: String
                        ) {
                            saveSelectedAnswer(num, option.value, false)
                            RxBus.getDefault().post(SelectEvent(num, option))
                        }

                        override fun cancel(num: String) {
                            RxBus.getDefault().post(SelectEvent(num, null))
                        }

                    })
            }
            selectedQuestionNum = num
            selectPopup?.loadList(selects, num!!)
            // Only when the popup is newly shown: the keyboard is hidden, word and sentence popups
            // are cleared, and the text left in the input bar is posted for currentQuestion.
            if (!(selectPopup?.isShowing!!)) {
                selectPopup?.show(binding.titleBar.titleView)
                KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)
                clearPopups()
                if (!TextUtils.isEmpty(currentQuestion))
                    RxBus.getDefault().post(
                        InputContentEvent(
                            binding.inputArea.answerInput.text.toString(),
                            currentQuestion!!
                        )
                    )
            }
            // Scroll in dp = ceil(options / 4) * 36 + 160. For example, 6 options give 6 / 4 + 1 =
            // 2, then 2 * 36 + 160 = 232 dp; after conversion to px, touchBottomOffset is
            // subtracted.
            if (currentFragment is ReadingQuestionFragment) {
                val offset = DensityUtils.dp2px(
                    context,
                    ((if (selects.size % 4 == 0) selects.size / 4 else selects.size / 4 + 1) * 36 + 160).toFloat()
                ) - touchBottomOffset
                (currentFragment as ReadingQuestionFragment).scrollBy(offset.toInt())
            }
        }
    }

    fun showWordPopup(
        word: String,
        wordFromPassage: Boolean,
        collectSource: String?
    ) {
        // A word coming from the passage closes any open sentence popup first.
        if (wordFromPassage)
            dismissCollectPopup()
        this.collectSource = collectSource
        this.wordFromPassage = wordFromPassage
        // The result arrives later through wordInfoLiveData, which fills the popup.
        wordViewModel.lookupWord(word)
        if (checkWordPopup == null)
            checkWordPopup = CheckWordPopupWindow(context, object : CheckWordPopupWindow.OnCloseListener {
                override fun close() {
                    dismissCollectPopup()
                    WordHighlighter.resetHighlights()
                }

                override fun collect(info: WordInfo?) {
                    // Reads the activity field at tap time, because this listener outlives the
                    // call that created the popup.
                    if (info != null && this@ReadingPracticeActivity.collectSource != null) {
                        wordViewModel.collectWord(
                            info.word,
                            this@ReadingPracticeActivity.collectSource!!,
                            info.word_id
                        )
                    }
                }

                override fun cancelCollect(id: Long) {
                    wordViewModel.cancelCollect(id)
                }
            })
        checkWordPopup?.setWord(word)
        // Showing is queued on the handler as SHOW_CHECK_WORD_POP, so the popup opens after the
        // current main-thread work finishes.
        if (!(checkWordPopup?.isShowing!!)) {
            KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)
            selectPopup?.dismiss()
            handler.sendEmptyMessage(ActivityHandler.SHOW_CHECK_WORD_POP)
        }
    }

    /**
     * Records every touch before any view receives it; the popups and scroll offsets use these
     * values.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // For example, a screen height of 2000 and a touch at y 1500 give 2000 - 1530 = 470.
            touchBottomOffset = (ScreenUtil.getScreenHeight(context) - (it.y + 30)).toFloat()
            touchRawY = event.rawY - DensityUtils.dp2px(context, 56f)
            touchX = event.x
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Multi-choice toggle: the answer is added if absent and removed if present. An unregistered
     * question number changes no entry, but the progress is still recounted.
     */
    fun toggleOptionAnswer(questionNum: String, answer: String) {
        if (answerParams.isNotEmpty()) {
            for (i in answerParams) {
                if (i.question_num == questionNum) {
                    if (!i.answer.contains(answer))
                        i.answer.add(answer)
                    else
                        i.answer.remove(answer)
                }
            }
            // A range such as "11-13" counts three questions: the do-while counts 11, 12 and 13
            // and stops once num1 has reached 13. A reversed range counts nothing, and a number
            // without "-" counts one.
            var questionCount = 0
            var answerCount = 0
            if (answerParams.isNotEmpty()) {
                for (i in answerParams) {
                    if (i.question_num.contains("-")) {
                        val split = i.question_num.split("-")
                        var num1 = split.first().toInt()
                        val num2 = split.last().toInt()
                        if (num1 <= num2)
                            do {
                                questionCount++
                            } while (num1++ != num2)
                    } else
                        questionCount++
                    if (i.answer.isNotEmpty()) {
                        // With several entries, blank keeps the state of the last entry checked.
                        // ["A","C"] adds 2, ["3&x","4&y"] adds 1, and ["3&x","4&"] adds nothing
                        // because an empty text after "&" sets emptyCon to false.
                        if (i.answer.size > 1) {
                            var blank = false
                            var emptyCon = true
                            for (j in i.answer) {
                                if (j.contains("&")) {
                                    if (j.split("&")[1].isEmpty())
                                        emptyCon = false
                                    blank = false
                                } else
                                    blank = true
                            }
                            if (emptyCon) {
                                answerCount += if (blank) {
                                    i.answer.size
                                } else
                                    1
                            }
                        } else {
                            // A single entry counts as answered whenever it contains no "&".
                            if (!i.answer[0].contains("&"))
                                answerCount++
                        }
                    }
                }
            }
            // The progress line only changes when at least one question is registered.
            binding.tvScore.text = String.format(
                context.getString(R.string.tv_reading_progress),
                "$answerCount/$questionCount"
            )
        }
        // Then input state is closed: the option popup is cancelled, the keyboard hidden and the
        // text in the input bar posted for currentQuestion.
        if (selectPopup?.isShowing == true) {
            selectPopup?.dismiss()
            selectedQuestionNum?.let { RxBus.getDefault().post(SelectEvent(it, null)) }
        }
        KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)
        if (!TextUtils.isEmpty(currentQuestion))
            RxBus.getDefault().post(
                InputContentEvent(
                    binding.inputArea.answerInput.text.toString(),
                    currentQuestion!!
                )
            )
    }

    /**
     * Replaces a question's answers with one option. With isClear, an empty option leaves the list
     * empty and the input state is closed afterwards; without it, a null option is stored as "".
     */
    fun saveSelectedAnswer(
        questionNum: String,
        option: String?,
        isClear: Boolean = false
    ) {
        if (answerParams.isNotEmpty()) {
            for (i in answerParams) {
                if (i.question_num == questionNum) {
                    i.answer.clear()
                    if (isClear) {
                        if (!TextUtils.isEmpty(option))
                            i.answer.add(option!!)
                    } else
                        i.answer.add(option ?: "")
                }
            }
            // Same counting as in toggleOptionAnswer, applied after the replacement.
            var questionCount = 0
            var answerCount = 0
            if (answerParams.isNotEmpty()) {
                for (i in answerParams) {
                    if (i.question_num.contains("-")) {
                        val split = i.question_num.split("-")
                        var num1 = split.first().toInt()
                        val num2 = split.last().toInt()
                        if (num1 <= num2)
                            do {
                                questionCount++
                            } while (num1++ != num2)
                    } else
                        questionCount++
                    if (i.answer.isNotEmpty()) {
                        if (i.answer.size > 1) {
                            var blank = false
                            var emptyCon = true
                            for (j in i.answer) {
                                if (j.contains("&")) {
                                    if (j.split("&")[1].isEmpty())
                                        emptyCon = false
                                    blank = false
                                } else
                                    blank = true
                            }
                            if (emptyCon) {
                                answerCount += if (blank) {
                                    i.answer.size
                                } else
                                    1
                            }
                        } else {
                            if (!i.answer[0].contains("&"))
                                answerCount++
                        }
                    }
                }
            }
            binding.tvScore.text = String.format(
                context.getString(R.string.tv_reading_progress),
                "$answerCount/$questionCount"
            )
        }
        // Only the clearing path closes the option popup, hides the keyboard and posts the input
        // text; the popup's own select callback passes false.
        if (isClear) {
            if (selectPopup?.isShowing == true) {
                selectPopup?.dismiss()
                selectedQuestionNum?.let { RxBus.getDefault().post(SelectEvent(it, null)) }
            }
            KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)
            if (!TextUtils.isEmpty(currentQuestion))
                RxBus.getDefault().post(
                    InputContentEvent(
                        binding.inputArea.answerInput.text.toString(),
                        currentQuestion!!
                    )
                )
        }
    }

    /**
     * Writes typed text into a question's answers. For example, with ["3&","4&"], block "4" and
     * content "cat", the list becomes ["3&","4&cat"]; other entries keep their text.
     */
    fun updateProgressForAnswer(questionNum: String, content: String?, block: String?) {
        if (answerParams.isNotEmpty()) {
            for (i in answerParams) {
                if (i.question_num == questionNum) {
                    if (i.answer.isNotEmpty()) {
                        if (i.answer.size > 1) {
                            var j = 0
                            for (c in i.answer) {
                                // With an empty block no entry of a multi-entry list is changed.
                                if (!TextUtils.isEmpty(block)) {
                                    val split1 = c.split("&")
                                    if (split1.isNotEmpty() && split1[0] == block) {
                                        i.answer[j] = "${split1[0]}&$content"
                                    }
                                }
                                j++
                            }
                        } else {
                            // A single entry is replaced by the raw content, which drops any
                            // "block&" prefix it had.
                            i.answer.clear()
                            i.answer.add(content ?: "")
                        }
                    } else
                        i.answer.add(content ?: "")
                }
            }
            // Recounts progress the same way, but leaves the popups and keyboard untouched.
            var questionCount = 0
            var answerCount = 0
            if (answerParams.isNotEmpty()) {
                for (i in answerParams) {
                    if (i.question_num.contains("-")) {
                        val split = i.question_num.split("-")
                        var num1 = split.first().toInt()
                        val num2 = split.last().toInt()
                        if (num1 <= num2)
                            do {
                                questionCount++
                            } while (num1++ != num2)
                    } else
                        questionCount++
                    if (i.answer.isNotEmpty()) {
                        if (i.answer.size > 1) {
                            var blank = false
                            var emptyCon = true
                            for (j in i.answer) {
                                if (j.contains("&")) {
                                    if (j.split("&")[1].isEmpty())
                                        emptyCon = false
                                    blank = false
                                } else
                                    blank = true
                            }
                            if (emptyCon) {
                                answerCount += if (blank) {
                                    i.answer.size
                                } else
                                    1
                            }
                        } else {
                            if (!i.answer[0].contains("&"))
                                answerCount++
                        }
                    }
                }
            }
            binding.tvScore.text = String.format(
                context.getString(R.string.tv_reading_progress),
                "$answerCount/$questionCount"
            )
        }
    }

    /**
     * Registers a question. A new number gets an entry with no answers, or with one "block&"
     * placeholder when a block is given; a known number gains another placeholder, which is how
     * multi-blank questions get one entry per blank.
     */
    fun addAnswerParam(
        readingId: String,
        questionNum: String,
        readingType: String,
        block: String? = null
    ) {
        if (answerParams.isNotEmpty()) {
            var emptyAnswer = true
            for (i in answerParams) {
                if (i.question_num == questionNum) {
                    emptyAnswer = false
                    if (!TextUtils.isEmpty(block))
                        i.answer.add("$block&")
                }
            }
            if (emptyAnswer) {
                val stringEmpty = ArrayList<String>()
                if (!TextUtils.isEmpty(block))
                    stringEmpty.add("$block&")
                answerParams.add(ReadAnswerParam(readingId, questionNum, readingType, stringEmpty))
            }
        } else {
            val stringEmpty = ArrayList<String>()
            if (!TextUtils.isEmpty(block))
                stringEmpty.add("$block&")
            answerParams.add(ReadAnswerParam(readingId, questionNum, readingType, stringEmpty))
        }
        // Only questions are counted here, so the progress line resets to 0 answered out of that
        // total.
        var size = 0
        if (answerParams.isNotEmpty()) {
            for (question in answerParams) {
                if (question.question_num.contains("-")) {
                    val split = question.question_num.split("-")
                    var num1 = split.first().toInt()
                    val num2 = split.last().toInt()
                    if (num1 <= num2)
                        do {
                            size++
                        } while (num1++ != num2)
                } else
                    size++
            }
        }

        binding.tvScore.text = String.format(
            context.getString(R.string.tv_reading_progress),
            "0/$size"
        )
    }

    /**
     * Forwards to the view model; the result arrives through collectInfoLiveData.
     */
    fun collectSentence(sentence: SentenceInfo) {
        wordViewModel.collectSentence(sentence)
    }

    // ---------- 交互 ----------

    fun clearPopups() {
        // Resets highlights and closes both the word and sentence popups. The word popup is set to
        // null so that the next showWordPopup builds a new one.
        WordHighlighter.resetHighlights()
        dismissCollectPopup()
        checkWordPopup?.dismiss()
        checkWordPopup = null
    }

    /**
     * The accessors let other code read or replace the page that scroll handling targets.
     */
    fun getCurrentFragment() = currentFragment

    fun setCurrentFragment(fragment: Fragment?) {
        currentFragment = fragment
    }

    /**
     * A positive height means the keyboard is open: the button bar hides, the divider shows and
     * the input takes focus.
     */
    private fun onSoftInputChanged(height: Int) {
        if (height > 0) {
            binding.buttonLayout.visibility = View.GONE
            binding.inputArea.divider.visibility = View.VISIBLE
            binding.inputArea.answerInput.requestFocus()

            // For example, screenOffset 900, 66 dp at density 3 (198 px), plus 14, minus a
            // touchBottomOffset of 470, gives a scroll of 642 px.
            if (currentFragment is ReadingQuestionFragment) {
                // 未测得屏幕偏移时按 800 估算
                val offset: Float =
                    (if (screenOffset == 0) 800 else screenOffset) + DensityUtils.dp2px(context, 66F) + 14 - touchBottomOffset
                (currentFragment as ReadingQuestionFragment).scrollBy(offset.toInt())
            }
        } else {
            binding.inputArea.divider.visibility = View.GONE
            // The button bar is restored 20 ms later through the CUT_KEYBOARD message, not right
            // away.
            val message = Message()
            message.what = ActivityHandler.CUT_KEYBOARD
            handler.sendMessageDelayed(message, 20)
        }
    }

    /**
     * Shows the current elapsed time at once, then ticks every 1000 ms from now. The task runs on
     * the timer's thread, so the label is updated through the handler.
     */
    private fun startTimer() {
        binding.timeText.text = String.format(
            context.getString(R.string.tv_reading_time),
            DateUtils.timeStampToDateStr(
                elapsedSeconds * 1000L,
                DateUtils.FORMAT_MM_SS, true
            )
        )
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Stops at 3600 s; the handler has already capped the shown time at 59:59.
                if (elapsedSeconds >= 3600) {
                    timer?.cancel()
                    timer = null
                } else {
                    handler.sendEmptyMessage(ActivityHandler.UPDATE_TIME)
                }
            }
        }, 0, 1000)
    }

    /**
     * Back on the title bar closes the word popup, its sentence popup and the highlights when the
     * word popup is open; otherwise it finishes the activity.
     */
    private fun onBackClick() {
        if (checkWordPopup?.isShowing == true) {
            dismissCollectPopup()
            checkWordPopup?.dismiss()
            checkWordPopup = null
            WordHighlighter.resetHighlights()
        } else
            appManager.finishActivity(this)
    }

    private fun onHideClick() {
        binding.previewLayout.visibility = View.GONE
    }

    /**
     * The photo click handlers switch between picLayout with hpPhoto and spLayout with spPhoto,
     * and reset the zoom of the view that is shown.
     */
    private fun onPhotoResetClick() {
        binding.spLayout.visibility = View.GONE
        binding.picLayout.visibility = View.VISIBLE
        binding.hpPhoto.setScale(1f, false)
    }

    private fun onHideExpandClick() {
        binding.previewLayout.visibility = View.GONE
    }

    private fun onPhotoShowClick() {
        binding.spLayout.visibility = View.VISIBLE
        binding.picLayout.visibility = View.GONE
        binding.spPhoto.setScale(1f, false)
    }

    private fun onHpPhotoTap(view: ImageView?, x: Float, y: Float) {
        binding.previewLayout.visibility = View.GONE
    }

    private fun onSpPhotoTap(view: ImageView?, x: Float, y: Float) {
        binding.previewLayout.visibility = View.GONE
    }

    /**
     * The typed text is posted even when currentQuestion is null, but progress is only updated for
     * a known question.
     */
    private fun onSendAnswerClick() {
        RxBus.getDefault().post(InputContentEvent(binding.inputArea.answerInput.text.toString(), currentQuestion
        ))
        if (!TextUtils.isEmpty(currentQuestion))
            updateProgressForAnswer(
                currentQuestion!!,
                binding.inputArea.answerInput.text.toString(),
                currentBlock
            )
        // The input is cleared after both uses have read the text.
        binding.inputArea.answerInput.setText(null)
        KeyboardUtils.hideSoftInput(binding.inputArea.answerInput)

    }

    /**
     * Acts as redo after a submit and as submit before one.
     */
    private fun onSubmitClick() {
        clearPopups()
        // Redo: state is cleared and the cached detail is bound again, which resets its
        // selections, builds new pages and restarts the timer from 0.
        if (refreshFlag) {
            resetState()
            readingDetail?.let { bindReadingDetail(it) }
        } else if (!TextUtils.isEmpty(passageId)) {
            // Prefixes are stripped before sending. ["3&x","4&"] becomes ["x",""], and a single
            // entry containing "&" becomes "". The entries stay stripped in answerParams
            // afterwards.
            if (answerParams.isNotEmpty()) {
                for (i in answerParams) {
                    if (i.answer.isNotEmpty()) {
                        if (i.answer.size > 1) {
                            val iterator = i.answer.iterator()
                            var j = 0
                            while (iterator.hasNext()) {
                                val a = iterator.next()
                                if (a.contains("&")) {
                                    i.answer[j] = a.split("&")[1]
                                }
                                j++
                            }
                        } else {
                            if (i.answer[0].contains("&"))
                                i.answer[0] = ""
                        }
                    }
                }
            }
            // Sends the elapsed seconds and answerParams as JSON; the result arrives through
            // readAnswer.
            viewModel.submitReadAnswer(
                passageId!!,
                readingId,
                elapsedSeconds,
                gson.toJson(answerParams)
            )
        }
    }


    // ---------- 数据 ----------

    private fun bindReadingDetail(data: ReadingDetail) {
        // Kept so that a redo can rebind without reloading.
        readingDetail = data

        // On a redo, the selected flags and answers in the cached data are cleared before new
        // pages are built from it.
        if (refreshFlag) {
            data.readings?.let {
                if (it.isNotEmpty()) {
                    for (i in it) {
                        if (i.content?.isNotEmpty() == true) {
                            for (j in i.content!!) {
                                j.options?.let { options ->
                                    if (options.isNotEmpty()) {
                                        for (c in options) {
                                            c.selected = false
                                        }
                                    }
                                }
                                j.questions?.let { questions ->
                                    if (questions.isNotEmpty()) {
                                        for (c in questions) {
                                            c.selected = false
                                            c.answer = null
                                        }
                                    }
                                }
                                j.answer = null
                            }

                        }
                    }
                }
            }
        }
        refreshFlag = false
        // fromType picks the title: a topic, short paper name, short passage type and the first
        // reading's question range; or topic, full paper name and full type; or else the passage
        // id and full type.
        when (fromType) {
            "reading_type" -> binding.titleBar.titleView.text = "${data.question_topic?.name} ${data.question_paper?.short_name} ${data.passage?.passage_type_info?.short_name} Q${data.readings!![0].num_min}-${data.readings!![0].num_max}"
            "catalog", "question_topic_id" -> binding.titleBar.titleView.text = "${data.question_topic?.name} ${data.question_paper?.name} ${data.passage?.passage_type_info?.full_name}"
            else -> binding.titleBar.titleView.text = "#${data.passage?.id} ${data.passage?.passage_type_info?.full_name}"
        }
        binding.submitButton.text = context.getString(R.string.tv_reading_submit_answer)
        titles = context.resources.getStringArray(R.array.read_title)
        fragments = ArrayList()

        // Each title from R.array.read_title is matched against the question and article strings.
        // Any other title gets an answer-list page, which needs a non-null passageId.
        for (item in titles) {
            when (item) {
                context.getString(R.string.tv_reading_question_t) -> fragments!!.add(
                    ReadingQuestionFragment.newInstance(data.readings)
                )

                context.getString(R.string.tv_reading_article_t) -> fragments!!.add(
                    ReadingPassageFragment.create(data.passage)
                )

                else -> fragments!!.add(ReadAnswerListFragment.newInstance(passageId!!, readingId))
            }
        }

        currentFragment = fragments!![0]

        pagerAdapter =
            TitledFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        // Keeps up to three pages on each side of the current one, so page state survives swipes.
        binding.contentPager.offscreenPageLimit = 3
        binding.contentPager.adapter = pagerAdapter
        binding.slidingTabLayout.setViewPager(binding.contentPager)
        binding.slidingTabLayout.currentTab = 0
        binding.slidingTabLayout.notifyDataSetChanged()
        // Every bind starts a new timer; the redo path has already cancelled the old one in
        // resetState.
        startTimer()

    }

    /**
     * Clears the answers, the option popup, the timer and the pages. Removing all handler messages
     * drops any pending tick, button restore or word popup show.
     */
    private fun resetState() {
        elapsedSeconds = 0
        answerParams.clear()
        selectPopup?.dismiss()
        selectPopup = null
        timer?.cancel()
        timer = null
        fragments?.clear()
        fragments = null
        binding.contentPager.removeAllViews()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Closes the sentence popup and forgets it.
     */
    fun dismissCollectPopup() {
        scrollingPopup?.dismiss()
        scrollingPopup = null
    }

    // ---------- Lifecycle ----------

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes an open word popup (with its sentence popup and highlights) or the option
        // popup, and returns without passing the press to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkWordPopup?.isShowing == true) {
                dismissCollectPopup()
                checkWordPopup?.dismiss()
                checkWordPopup = null
                WordHighlighter.resetHighlights()
                return false
            }

            if (selectPopup?.isShowing == true) {
                selectPopup?.dismiss()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Clears all highlights and then the session state after the base class has handled
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        // ---------- 释放高亮 ----------
        WordHighlighter.clearAll()
        resetState()
    }

    /**
     * Runs on the thread that created it (the activity's thread) and holds the activity weakly, so
     * queued messages are dropped once it has been collected.
     */
    class ActivityHandler(context: Context) : Handler() {
        private val activityReference: WeakReference<Context> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityReference.get() as ReadingPracticeActivity? ?: return
            when (msg.what) {
                // Caps the value at 3599 (59:59), shows it, then counts one more second, so the
                // first tick shows 00:00.
                UPDATE_TIME -> {
                    if (activity.elapsedSeconds > 3599) {
                        activity.elapsedSeconds = 3599
                    }
                    activity.binding.timeText.text = String.format(
                        activity.context.getString(R.string.tv_reading_time),
                        DateUtils.timeStampToDateStr(
                            activity.elapsedSeconds * 1000L,
                            DateUtils.FORMAT_MM_SS, true
                        )
                    )
                    activity.elapsedSeconds++
                }

                // Brings back the button bar hidden while the keyboard was open.
                CUT_KEYBOARD ->
                    activity.binding.buttonLayout.visibility = View.VISIBLE

                // Shows whatever word popup exists when the message runs; after a clear it is null
                // and nothing is shown.
                SHOW_CHECK_WORD_POP ->
                    activity.checkWordPopup?.show(activity.binding.titleBar.titleView)

            }
        }

        companion object {
            const val UPDATE_TIME = 1
            const val CUT_KEYBOARD = 16
            const val SHOW_CHECK_WORD_POP = 25
        }
    }

    /**
     * Stores the offset and moves an open sentence popup through runOnUiThread, so callers may be
     * on any thread.
     */
    fun setScrollOffset(h: Int) {
        scrollOffset = h
        runOnUiThread { scrollingPopup?.updatePosition(0, h) }
    }

    /**
     * Held in a field so that one listener instance is registered.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    // ---------- Keyboard Listener ----------

    private fun registerLayoutListeners() {
        // The layout listener measures screenOffset; the soft-input listener reacts to the
        // keyboard opening and closing.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            onSoftInputChanged(
                height
            )
        }
    }
}
