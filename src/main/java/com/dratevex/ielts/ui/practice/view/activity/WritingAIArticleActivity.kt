/*
 * Shows an AI model essay for a writing question and lets the reader look up words, collect words
 * and sentences, view the question image and report the essay. onCreate inflates the layout, gets
 * a WritingViewModel and a CollectViewModel, and then calls bindViews before asking for the essay,
 * so every observer is in place before data arrives. Taps on words or sentences in the topic or
 * answer text start lookups on CollectViewModel, and its LiveData results drive a reused word
 * popup and a per-sentence scrolling popup. The word popup, the sentence popup, the highlights and
 * the answer's bottom margin are closed or reset together in clearPopups, the back key, the
 * title-bar back icon and the word popup's close callback.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dratevex.ielts.R
import app.databinding.WritingAiArticleActivityBinding
import app.teltevel.SentenceClickListener
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity
import practice.viewmodel.CollectViewModel
import practice.viewmodel.WritingViewModel
import navigation.ActivityNavigator

/**
 * 写作文AI范文展示页面，支持查单词、句子、举报答案
 */
class WritingAIArticleActivity : BaseActivity() {
    /**
     * Assigned in onCreate before bindViews runs; later code dereferences it with !!, so those
     * paths must only run after onCreate.
     */
    private var binding: WritingAiArticleActivityBinding? = null
    private var viewModel: WritingViewModel? = null
    /**
     * getIntExtra returns -1 when the extra is absent, so this is never null after onCreate and a
     * missing id is fetched as -1.
     */
    private var writingId: Int? = null
    private var questionTitle: String? = null
    private var checkWordPopup: CheckWordPopupWindow? = null
    private var wordViewModel: CollectViewModel? = null
    private var sentencePopup: ScrollingPopupWindow? = null
    /**
     * The sentence that contained the last selected word; collecting a word is skipped while it is
     * null.
     */
    private var currentWord: String? = null
    /**
     * Passed to the word popup with each lookup result, so that result is shown in word or
     * sentence form to match the last selection.
     */
    private var isSentenceMode = false
    private var reportPopup: MutableOptionPopupWindow? = null
    /**
     * Id of the first model essay, set only when the response has at least one demo; the report
     * button does nothing while it is null.
     */
    private var reportId: Int? = null

    //点击坐标
    private var touchY = 0f
    /**
     * touchX is the event x in window coordinates, while touchY is the raw screen y minus a 56 dp
     * offset; both are read only when a sentence popup is created.
     */
    private var touchX = 0f

    //滚动的距离
    private var scrollY = 0

    /**
     * 关闭句子弹窗和检查词弹窗并清除引用
     */
    fun clearPopups() {
        // Clears word highlights, dismisses both popups and drops the references, so the next word
        // selection builds a new word popup.
        WordHighlighter.resetHighlights()
        sentencePopup?.dismiss()
        sentencePopup = null
        checkWordPopup?.dismiss()
        checkWordPopup = null
        (binding?.tvAnswer?.layoutParams as ConstraintLayout.LayoutParams).let {
            // Undoes the 360 dp bottom margin set when the word popup opens, returning the answer
            // text to its 32 dp margin.
            it.bottomMargin = DensityUtils.dp2px(context, 32f)
            binding?.tvAnswer?.layoutParams = it
        }
    }

    /**
     * 显示举报弹窗
     */
    private fun showReportOption(reportIdValue: String, content: String?) {
        // Holds a single report entry; choosing it is the only action the popup offers.
        val option = listOf(
            OptionEntity(getString(R.string.tv_option_report), "REPORT_OPTION", R.color.color_648C),
        )
        if (reportPopup?.isShowing != true) {
            // A new popup is built only when none is showing; it also captures this call's id and
            // content, which a reused popup would not.
            reportPopup = MutableOptionPopupWindow(context,
                option,
                object : OptionItem {
                    override fun itemClick(option: OptionEntity) {
                        // The popup is dismissed and cleared before navigating, so the next report
                        // tap builds a new popup with the current answer text.
                        reportPopup?.dismiss()
                        reportPopup = null
                        bundle = Bundle()
                        // The report screen receives the demo id as a string, the answer text,
                        // which may be null, and the fixed type "WritingDemo".
                        bundle.putSerializable("REPORT_ID", reportIdValue)
                        bundle.putSerializable("REPORT_CONTENT", content)
                        bundle.putSerializable("REPORT_TYPE", "WritingDemo")
                        ActivityNavigator.toReport(context, bundle)
                    }
                })
        }
        // Stops a second tap from showing a popup that is already on screen.
        if (reportPopup?.isShowing == true) return
        reportPopup?.showPopupWindow(binding!!.tvAnswer)
    }



    /**
     * 显示句子弹窗
     */
    private fun showSentencePopup(info: SentenceInfo) {
        // Only one sentence popup exists at a time; the old one is dismissed before its reference
        // is replaced below.
        sentencePopup?.dismiss()
        val scrollingPopupWindow = ScrollingPopupWindow(
            context,
            binding!!.tvAnswer,
            info,
            object : ScrollingPopupWindow.CollectListener {
                override fun collect(sentenceInfo: SentenceInfo) {
                    // A sentence without its paragraph text cannot be collected, so the tap is
                    // ignored.
                    if (sentenceInfo.sentences == null) return
                    wordViewModel?.collectWord(
                        sentenceInfo.sentence, sentenceInfo.sentences!!
                    )
                }

                override fun cancelCollect(collect_id: Long) {
                    wordViewModel?.cancelCollect(collect_id, false)
                }
            })
        // Positions the popup from the last recorded touch and the current scroll offset, both
        // kept up to date by dispatchTouchEvent and the scroll listener.
        scrollingPopupWindow.setInitialOffset(touchX.toInt(), touchY.toInt(), scrollY)
        scrollingPopupWindow.show()
        sentencePopup = scrollingPopupWindow
    }

    /**
     * 显示检查词(句)弹窗
     * @param s 词
     * @param view  弹窗依赖的View
     */
    private fun showCheckWordPopup(s: String, view: TextView?) {
        // The word popup is created once and reused for later lookups until a closing path sets it
        // back to null.
        if (checkWordPopup == null) {
            checkWordPopup = CheckWordPopupWindow(context, object :
                CheckWordPopupWindow.OnCloseListener {
                override fun cancelCollect(collect_id: Long) {
                    wordViewModel?.cancelCollect(collect_id)
                }

                override fun close() {
                    //关闭时取消高亮
                    WordHighlighter.resetHighlights()
                    // Closing the word popup also removes any sentence popup and restores the
                    // answer margin, but this reference is kept, so the same word popup is reused
                    // next time.
                    sentencePopup?.dismiss()
                    sentencePopup = null
                    (binding?.tvAnswer?.layoutParams as ConstraintLayout.LayoutParams).let {
                        it.bottomMargin = DensityUtils.dp2px(context, 32f)
                        binding?.tvAnswer?.layoutParams = it
                    }
                }

                override fun collect(info: WordInfo?) {
                    if (info == null || currentWord == null) return
                    wordViewModel?.collectWord(
                        info.word, currentWord!!, info.word_id
                    )
                }
            })
        }
        // The word is set on every call, so a popup that is already open switches to the newly
        // tapped word without being shown again.
        checkWordPopup?.setWord(s)
        if (!checkWordPopup!!.isShowing) {
            // view must be non-null whenever the popup is not yet showing, because it is used as
            // the anchor.
            checkWordPopup?.show(view!!)
            (binding?.tvAnswer?.layoutParams as ConstraintLayout.LayoutParams).let {
                // Raises the answer's bottom margin to 360 dp while the word popup is open; every
                // closing path sets it back to 32 dp.
                it.bottomMargin = DensityUtils.dp2px(context, 360f)
                binding?.tvAnswer?.layoutParams = it
            }
        }
    }

    /**
     * 绑定页面上所需的控件，监听事件等
     */
    private fun bindViews() {
        binding!!.titleBar.layout.let {
            // Adds the status bar height above the title bar so the title bar is not drawn under
            // it.
            applyStatusBarTopMargin(it)
        }
        binding?.titleBar?.titleView?.text = questionTitle
        binding?.titleBar?.backIcon?.setOnClickListener { onDismissPopupsClick(it) }
        binding?.tvCopy?.setOnClickListener { onCopyTextClick(it) }
        binding?.ivSmHp?.setOnClickListener { onShowOriginalClick(it) }
        binding?.ivTurnHp?.setOnClickListener { onShowExampleClick(it) }
        binding?.ivSmSp?.setOnClickListener { onHideExampleClick(it) }
        binding?.ivTurnSp?.setOnClickListener { onShowTextClick(it) }
        binding?.ivPic?.setOnClickListener { onHideImageClick(it) }
        binding?.ivBig?.setOnClickListener { onShowImageClick(it) }
        // Tapping the image in either zoom viewer hides the whole image overlay.
        binding?.pvHp?.setOnPhotoTapListener { _, _, _ -> binding?.clPic?.visibility = View.GONE }
        binding?.pvSp?.setOnPhotoTapListener { _, _, _ -> binding?.clPic?.visibility = View.GONE }
        binding?.tvMore?.setOnClickListener { onReportClick(it) }

        viewModel?.writeDemo?.observe(this) {
            if (it != null) {
                // Each single line break is doubled before display, so "A\nB" becomes "A\n\nB" and
                // paragraphs are shown with a blank line between them.
                WordHighlighter.highlightWords(
                    context,
                    binding?.tvTopic,
                    it.writing.text.replace("\n", "\n\n"),
                    "WRITING_ART_TITLE",
                    object : WordCheckListener {
                        override fun onWordSelected(
                            word: String, sentence: String?, isSentence: Boolean
                        ) {
                            // Selecting a sentence closes any open sentence popup first, so the
                            // word popup does not sit over an old sentence popup.
                            if (isSentence) {
                                sentencePopup?.dismiss()
                                sentencePopup = null
                            }
                            isSentenceMode = isSentence
                            currentWord = sentence
                            showCheckWordPopup(word, binding?.tvTopic)
                            // The popup opens at once with the word, and its details are filled in
                            // later by the wordInfoLiveData observer.
                            wordViewModel?.lookupWord(word)
                        }
                    },
                    clickable = true,
                    sentenceClickListener = object : SentenceClickListener {
                        override fun onSentenceClick(sentence: String, paragraph: String?) {
                            val sentenceInfo = SentenceInfo(sentence, paragraph)
                            // This only hands the sentence to the view model; the sentence popup
                            // is opened from the sentenceInfoLiveData observer.
                            wordViewModel?.collectSentence(sentenceInfo)
                        }
                    })
                // Without an image, the thumbnail and its toggle button are hidden; with one, the
                // same image is loaded into the thumbnail and into both zoom viewers.
                if (!TextUtils.isEmpty(it.writing.image)) {
                    binding?.ivSmHp?.visibility = View.VISIBLE
                    binding?.ivTurnHp?.visibility = View.VISIBLE
                    ImageManager.loadImageDetail(
                        context, it.writing.image, binding?.ivSmHp, R.drawable.ic_default_pic
                    )
                    ImageManager.loadImageDetail(
                        context, it.writing.image, binding?.pvSp, R.drawable.ic_default_pic
                    )
                    ImageManager.loadImageDetail(
                        context, it.writing.image, binding?.pvHp, R.drawable.ic_default_pic
                    )
                    binding?.pvHp!!.let {
                        (it.layoutParams as ConstraintLayout.LayoutParams).let { layout ->
                            layout.height = ScreenUtil.getScreenWidth(context)
                            layout.width = ScreenUtil.getScreenHeight(context)
                            binding?.pvHp?.setLayoutParams(layout)
                        }
                    }
                } else {
                    binding?.ivSmHp?.visibility = View.GONE
                    binding?.ivTurnHp?.visibility = View.GONE
                }
                // Only the first model essay is shown, and its id is what gets reported.
                if (it.writing_demos.isNotEmpty()) {
                    reportId = it.writing_demos[0].writing_demo_id
                    binding?.tvWords?.text = String.format(
                        context.getString(R.string.tv_writing_total_words),
                        it.writing_demos[0].word_count
                    )
                    WordHighlighter.highlightWords(
                        context,
                        binding?.tvAnswer,
                        it.writing_demos[0].text.replace("\n", "\n\n"),
                        "WRITING_ART_EXAMPLE",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String, sentence: String?, isSentence: Boolean
                            ) {
                                if (isSentence) {
                                    sentencePopup?.dismiss()
                                    sentencePopup = null
                                }
                                isSentenceMode = isSentence
                                currentWord = sentence
                                showCheckWordPopup(word, binding?.tvAnswer)
                                wordViewModel?.lookupWord(word)
                            }
                        },
                        clickable = true,
                        sentenceClickListener = object : SentenceClickListener {
                            override fun onSentenceClick(sentence: String, paragraph: String?) {
                                val sentenceInfo = SentenceInfo(sentence, paragraph)
                                wordViewModel?.collectSentence(sentenceInfo)
                            }
                        })
                }
            }
        }
        //单词查询
        wordViewModel?.wordInfoLiveData?.observe(this) {
            // Uses isSentenceMode as it stood when this result arrives, which is the mode of the
            // latest selection.
            checkWordPopup?.showWordInfo(it, isSentenceMode)
        }
        //收藏结果
        wordViewModel?.collectInfoLiveData?.observe(this) {
            if (it != null) {
                // A non-null wordId marks a collected word, which updates the word popup;
                // otherwise the result is for a sentence and updates the sentence popup.
                if (it.wordId != null) {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_word))
                    checkWordPopup?.upDateCollect(it.wordId!!, it.collection_id)
                } else {
                    toastUtils.shortToast(context.getString(R.string.tv_collect_toast_sentence))
                    sentencePopup?.upDateColl(it.collection_id)
                }
            }
        }
        //句子查询结果
        wordViewModel?.sentenceInfoLiveData?.observe(this) {
            if (it != null) {
                showSentencePopup(it)
            }
        }

        //取消收藏
        wordViewModel?.cancelCollectLiveData?.observe(this) {
            if (it != null) {
                // The word flag decides which popup clears its collected state for this collection
                // id.
                if (it.word) {//单词
                    checkWordPopup?.cancelColl(it.collection_id)
                } else {//句子
                    sentencePopup?.cancelColl(it.collection_id)
                }
            }
        }
        // The lambda's scrollY hides the field of the same name, so the field is written through
        // this.
        binding?.msContent?.setOnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            this.scrollY = scrollY
            runOnUiThread {
                // An open sentence popup moves with the scrolled content.
                sentencePopup?.updatePosition(scrollX, scrollY)
            }
        }
    }

    /**
     * 记录触摸坐标，用于定位句子弹窗
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // Every touch in the activity passes through here before any view handles it, so the
            // coordinates are in place before a tap opens a sentence popup. For example, if 56 dp
            // converts to 168 px, a raw y of 500 gives touchY 332.
            touchY = it.rawY - DensityUtils.dp2px(context, 56f)
            touchX = it.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = WritingAiArticleActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[WritingViewModel::class.java]
        wordViewModel = ViewModelProvider(this)[CollectViewModel::class.java]
        setContentView(binding!!.root)
        writingId = intent.getIntExtra("WRITING_ID", -1)
        questionTitle = intent.getStringExtra("QUESTION_TITLE")

        bindViews()
        // Runs after bindViews, so the writeDemo observer is already registered when the result is
        // delivered.
        writingId?.let { viewModel?.fetchWriteDemo(it) }
    }

    override fun onDestroy() {
        // Dismisses the sentence popup before the activity is torn down, so its window does not
        // outlive the activity.
        sentencePopup?.dismiss()
        sentencePopup = null
        super.onDestroy()
    }

    /**
     * 监听返回键，关闭弹窗（句子和检查单词）
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled here only while the word popup is showing; otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (checkWordPopup?.isShowing == true)) {
            //先关闭句子弹窗，再关闭检查词弹窗
            sentencePopup?.dismiss()
            sentencePopup = null
            checkWordPopup?.dismiss()
            checkWordPopup = null
            //重置高亮显示
            WordHighlighter.resetHighlights()
            //恢复布局
            (binding?.tvAnswer?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.bottomMargin = DensityUtils.dp2px(context, 32f)
                binding?.tvAnswer?.layoutParams = it
            }
            // Returns without calling super, so this back press closes the popups and the activity
            // stays open.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 关闭弹窗，没有弹窗时关闭页面
     */
    private fun onDismissPopupsClick(view: View) {
        // The first tap on the title-bar back icon only closes open popups; the activity finishes
        // only when the word popup is not showing.
        if (checkWordPopup?.isShowing == true) {
            //先关闭句子弹窗，再关闭检查词弹窗
            sentencePopup?.dismiss()
            sentencePopup = null
            checkWordPopup?.dismiss()
            checkWordPopup = null
            //重置高亮显示
            WordHighlighter.resetHighlights()
            //恢复布局
            (binding?.tvAnswer?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.bottomMargin = DensityUtils.dp2px(context, 32f)
                binding?.tvAnswer?.layoutParams = it
            }
            return
        }

        appManager?.finishActivity(this@WritingAIArticleActivity)
    }

    /**
     * 点击复制文本内容
     */
    private fun onCopyTextClick(view: View) {
        val sourceText = binding?.tvAnswer?.text

        // The toast appears only when the copy reports success.
        if (TextViewUtils.copy(context, sourceText.toString())) {
            toastUtils.shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
        }
    }

    /**
     * 点击去举报
     */
    private fun onReportClick(view: View) {
        // No demo has loaded yet, so there is nothing to report.
        if (reportId == null) return
        val answerText = binding?.tvAnswer?.text?.toString()
        showReportOption(reportId.toString(), answerText)
    }

    /**
     * 悬浮显示原图点击事件
     */
    private fun onShowOriginalClick(view: View) {
        // Closes the word and sentence popups before the image overlay covers the text.
        clearPopups()
        binding?.clSp?.visibility = View.GONE
        binding?.clHp?.visibility = View.VISIBLE
        binding?.clPic?.visibility = View.VISIBLE
        // Both viewers are reset to scale 1 without animation, so the image does not keep a zoom
        // from an earlier view.
        binding?.pvSp?.setScale(1.0f, false)
        binding?.pvHp?.setScale(1.0f, false)
    }

    /**
     * 悬浮显示范文点击事件
     */
    private fun onShowExampleClick(view: View) {
        clearPopups()
        binding?.clSp?.visibility = View.GONE
        binding?.clHp?.visibility = View.VISIBLE
        binding?.clPic?.visibility = View.VISIBLE
        binding?.pvSp?.setScale(1.0f, false)
        binding?.pvHp?.setScale(1.0f, false)
    }

    /**
     * 关闭范文图，显示范文文本
     */
    private fun onHideExampleClick(view: View) {
        // Hides the whole image overlay; the overlay's inner sub-views keep their current state.
        binding?.clPic?.visibility = View.GONE
    }

    /**
     * 显示范文文本
     */
    private fun onShowTextClick(view: View) {
        // Switches the overlay from the clSp view to the clHp view and resets the clHp viewer's
        // zoom.
        binding?.clSp?.visibility = View.GONE
        binding?.clHp?.visibility = View.VISIBLE
        binding?.pvHp?.setScale(1.0f, false)
    }

    /**
     * 关闭原图，显示范文文本
     */
    private fun onHideImageClick(view: View) {
        // Hides the image overlay, leaving the text below it visible again.
        binding?.clPic?.visibility = View.GONE
    }

    /**
     * 显示原图
     */
    private fun onShowImageClick(view: View) {
        // Switches the overlay from the clHp view to the clSp view and resets the clSp viewer's
        // zoom.
        binding?.clSp?.visibility = View.VISIBLE
        binding?.clHp?.visibility = View.GONE
        binding?.pvSp?.setScale(1.0f, false)
    }
}
