/*
 * Shows a generated answer for one question of a series with its translation, and lets the user
 * look up words, collect sentences, collect or report the answer, and move to the next question.
 * seriesViewModel loads the detail into detailLiveData, and bindDetail turns it into one screen
 * state. While the answer or translation is waiting, a delayed message on messageHandler asks for
 * the status again. A non-waiting status triggers a fresh detail load, so the loop runs until
 * generation ends. collectViewModel serves the word and sentence popups, which are placed from the
 * touch point and scroll offset recorded by dispatchTouchEvent and onScrollChanged. Requests are
 * sent only when seriesId and seriesQuesId are both above zero.
 */
package com.dratevex.ielts.ui.practice.view.activity

import app.practice.adapter.DetailAdapter as SeriesDetailAdapter
import analytics.EventTracker as AnalyticsUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.practice.event.AnswerRefreshEvent as RefreshEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectInfo
import com.dratevex.ielts.ui.practice.entity.NextQues
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.SeriesAnswerDetail
import com.dratevex.ielts.ui.practice.entity.SeriesStatus
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.CheckWordPopupWindow
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.ScrollingPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity
import databinding.ActivitySeriesAnswerDetailBinding
import app.practice.event.AnswerResultEvent
import navigation.ActivityNavigator as PracticeRouter
import practice.viewmodel.CollectViewModel
import practice.viewmodel.SeriesViewModel
import app.teltevel.SentenceClickListener as OnSentenceSelectListener
import app.teltevel.WordCheckListener as OnWordSelectListener
import app.teltevel.WordHighlighter as WordSelectUtils
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * onCreate reads the ids, wires listeners and observers, then sends the first detail request;
 * onDestroy drops any pending status poll.
 */
class SeriesAnswerDetailActivity : BaseActivity() {
    private lateinit var binding: ActivitySeriesAnswerDetailBinding
    private lateinit var seriesViewModel: SeriesViewModel
    /**
     * Both ids come from the intent with a default of -1, so a missing extra fails every "> 0"
     * guard and no request is sent. seriesQuesId is replaced when the next question is loaded in
     * place.
     */
    private var seriesId: Int? = null
    private var seriesQuesId: Int? = null
    private var detailAdapter: SeriesDetailAdapter? = null
    /**
     * Set to true only when bindDetail meets a translate_status other than completed or waiting
     * and the translation section is shown. onTranslateClick retries only then, so tapping the
     * panel while the translation is still waiting does nothing.
     */
    private var isTranslateShown: Boolean = false
    /**
     * Taken from question.next_question on each bind; null hides the next buttons and makes both
     * next handlers return early.
     */
    private var nextQues: NextQues? = null
    /**
     * Holds the question synopsis, passed on as SERIES_CONTENT when the answer screen is opened
     * for this question or the next one.
     */
    private var seriesContent: String? = null

    /**
     * Created once by onWordSelected and reused; onBackClick, onKeyDown and dismissPopups clear
     * it, so the next word tap builds a fresh window.
     */
    @SuppressLint("StaticFieldLeak")
    private var wordWindow: CheckWordPopupWindow? = null
    private var collectViewModel: CollectViewModel? = null
    /**
     * Only one sentence popup is kept, because showSentencePopup dismisses the previous one before
     * storing the new one.
     */
    private var scrollingPopupWindow: ScrollingPopupWindow? = null
    /**
     * Holds the sentences around the last tapped word; the word window's collect callback does
     * nothing while this is null.
     */
    private var selectedText: String? = null
    /**
     * Records whether the last highlight tap hit a word, and is forwarded with each lookup result
     * to the word window.
     */
    private var isWordSelected = false
    private var optionPopupWindow2: MutableOptionPopupWindow? = null
    /**
     * Set from the answer on each bind; report returns early and collect is skipped while it is
     * null.
     */
    private var answerId: Int? = null
    /**
     * Updated on each bind and from answerCollectLiveData; updateCollectIcon treats any value
     * above -1 as collected.
     */
    private var answerCollectionId: Int? = null
    private var speakingId: Int? = null
    /**
     * The touch point comes from dispatchTouchEvent and scrollY from onScrollChanged;
     * showSentencePopup uses all three as the new popup's initial offset.
     */
    private var touchY = 0F
    private var touchX = 0F
    private var scrollY = 0

    /**
     * Keeps an open sentence popup aligned with the text as the scroll view moves.
     */
    private fun updateWindowPosition(scrollX: Int, scrollY: Int) {
        scrollingPopupWindow?.updatePosition(scrollX, scrollY)
    }

    /**
     * Bound to the retry button shown in the failed state; asks the view model to regenerate the
     * answer for the current ids.
     */
    private fun onAnswerLikeClick(view: View) {
        if (seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
            seriesViewModel.retryGenerate(seriesId!!, seriesQuesId!!, "answer")
        }
    }

    /**
     * Bound to the translation status panel; asks the view model to regenerate the translation for
     * the current ids.
     */
    private fun onTranslateClick(view: View) {
        if (!isTranslateShown) return
        if (seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
            seriesViewModel.retryGenerate(seriesId!!, seriesQuesId!!, "translate")
        }
    }

    /**
     * Closes popups before leaving, then opens the speaking detail for the speakingId taken from
     * the last bound answer.
     */
    private fun onSpeakingClick(view: View) {
        AnalyticsUtils.onEvent(context, "")
        dismissPopups()
        bundle = Bundle()
        bundle.putSerializable("SPEAKING_ID", speakingId)
        PracticeRouter.toSpeakingDetail(context, bundle)
    }

    /**
     * Opens the answer screen for the current question, passing the current ids and synopsis.
     */
    private fun onSeriesClick(view: View) {
        AnalyticsUtils.onEvent(context, "")
        dismissPopups()
        bundle = Bundle()
        bundle.putSerializable("SERIES_ID", seriesId)
        bundle.putSerializable("SERIES_QUES_ID", seriesQuesId)
        bundle.putSerializable("SERIES_CONTENT", seriesContent)
        PracticeRouter.toSeriesAnswer(context, bundle)
    }

    /**
     * If the next answer already exists, the screen reloads in place: seriesQuesId moves to the
     * next id, so later polls, refreshes and navigation target it. Otherwise the answer screen
     * opens for the next id, and this screen keeps its current ids.
     */
    private fun onNextQuestionClick(view: View) {
        AnalyticsUtils.onEvent(context, "")
        val next = nextQues ?: return
        dismissPopups()
        if (next.generated_answer) {
            seriesQuesId = nextQues?.id
            if (seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
                seriesViewModel.getSeriesAnswerDetail(seriesId!!, seriesQuesId!!)
            }
        } else {
            bundle = Bundle()
            bundle.putSerializable("SERIES_ID", seriesId)
            bundle.putSerializable("SERIES_QUES_ID", next.id)
            bundle.putSerializable("SERIES_CONTENT", seriesContent)
            PracticeRouter.toSeriesAnswer(context, bundle)
        }
    }

    /**
     * Uses the same branching as onNextQuestionClick, but is bound to btnNext, which the waiting
     * state shows when a next question exists.
     */
    private fun onNextClick(view: View) {
        AnalyticsUtils.onEvent(context, "")
        val next = nextQues ?: return
        dismissPopups()
        if (next.generated_answer) {
            seriesQuesId = nextQues?.id
            if (seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
                seriesViewModel.getSeriesAnswerDetail(seriesId!!, seriesQuesId!!)
            }
        } else {
            bundle = Bundle()
            bundle.putSerializable("SERIES_ID", seriesId)
            bundle.putSerializable("SERIES_QUES_ID", next.id)
            bundle.putSerializable("SERIES_CONTENT", seriesContent)
            PracticeRouter.toSeriesAnswer(context, bundle)
        }

    }

    /**
     * Shows nothing when answerId is null; the answer text at tap time is passed as the report
     * content.
     */
    private fun onReportAnswerClick(view: View) {
        showReportOption(answerId?.toString() ?: return, binding.tvAiAnswer.text?.toString(), "SpeakingFusion::Answer")
    }

    /**
     * Reports the translation text; it is still keyed by answerId and uses the same category as
     * the answer report.
     */
    private fun onReportTranslateClick(view: View) {
        showReportOption(answerId?.toString() ?: return, binding.tvTranslation.text?.toString(), "SpeakingFusion::Answer")
    }

    /**
     * Fills the question block first. Then answer_status picks waiting, failed or completed, and
     * each of these returns. Any other status falls through to the end, which hides the answer and
     * shows the VIP prompt only when the user is not VIP.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetail(detail: SeriesAnswerDetail) {
        // Posted on every bind, including each reload during polling.
        RxBus.getDefault().post(RefreshEvent(true))
        var isSelf = false
        // isSelf gates the next-question button and the practice link; a null pointer during the
        // comparison leaves it false.
        try {
            isSelf = user?.uuid == detail.speaking_fusion?.user?.uuid
        } catch (e: NullPointerException) {
        }
        val question = detail.question

        if (null != question) {
            nextQues = question.next_question
            binding.tvSynopsis.text = question.synopsis
            seriesContent = question.synopsis
            binding.tvQuestionTitle.text = question.title
            binding.tvQuestionText.text = question.text
            val detailItems = question.details
            if (detailItems != null && !detailItems.isEmpty()) {
                // Only detail items with a non-empty answer are listed. If none remain, or the
                // list is null or empty, the title, list and divider are all hidden.
                val result = detailItems.filter { !TextUtils.isEmpty(it.answer) }
                if (result.isNotEmpty()) {
                    binding.tvDetailTitle.visibility = View.VISIBLE
                    binding.rvDetail.visibility = View.VISIBLE
                    binding.vDetailLine.visibility = View.VISIBLE
                    binding.rvDetail.layoutManager = LinearLayoutManager(context)
                    // A new adapter is built on every bind instead of updating the previous one.
                    detailAdapter = SeriesDetailAdapter(context, result, false)
                    binding.rvDetail.adapter = detailAdapter
                } else {
                    binding.tvDetailTitle.visibility = View.GONE
                    binding.rvDetail.visibility = View.GONE
                    binding.vDetailLine.visibility = View.GONE
                }
            } else {
                binding.tvDetailTitle.visibility = View.GONE
                binding.rvDetail.visibility = View.GONE
                binding.vDetailLine.visibility = View.GONE
            }
        }
        val answer = detail.answer
        if (null != answer) {
            // The ids are stored before the status switch, so collect, report and speaking work in
            // every state.
            speakingId = answer.speaking_id
            answerId = answer.id
            answerCollectionId = answer.speaking_answer_collection_id
            updateCollectIcon()
            when (answer.answer_status) {
                "waiting" -> {
                    // In the waiting state the answer area and bottom bar are hidden and the
                    // loading status is shown. btnNext lets the user move on while generation
                    // runs, and the status message depends on whether a next question exists.
                    binding.clBottom.visibility = View.GONE
                    binding.clAnswer.visibility = View.GONE
                    binding.clStatus.visibility = View.VISIBLE
                    binding.ivAnswerStatus.setImageResource(R.mipmap.mock_loading)
                    binding.gifAnswerLoading.setGifResource(R.drawable.gf_ai_loading)
                    binding.gifAnswerLoading.visibility = View.VISIBLE
                    if (nextQues != null) {
                        binding.tvStatusMsg.text = getString(R.string.tv_series_answer_waiting_have_next)
                        binding.btnNext.visibility = View.VISIBLE
                    } else {
                        binding.tvStatusMsg.text = getString(R.string.tv_series_answer_waiting_last)
                        binding.btnNext.visibility = View.GONE
                    }
                    binding.slUpgradeVip.visibility = View.GONE
                    binding.slRetry.visibility = View.GONE
                    //3秒后刷新一次状态
                    val message = Message()
                    // The "answer" type tells StatusHandler which status to request; what = 3 is
                    // the only code that StatusHandler acts on.
                    message.obj = "answer"
                    message.what = 3
                    messageHandler.sendMessageDelayed(message, 3 * 1000L)
                    // Returning here skips the VIP fallback at the end of the method.
                    return
                }
                "failed" -> {
                    // In the failed state only retry is offered; the next button is hidden even
                    // when a next question exists.
                    binding.clBottom.visibility = View.GONE
                    binding.clAnswer.visibility = View.GONE
                    binding.clStatus.visibility = View.VISIBLE
                    binding.gifAnswerLoading.visibility = View.GONE
                    binding.ivAnswerStatus.setImageResource(R.mipmap.mock_failed)
                    binding.tvStatusMsg.text = getString(R.string.tv_series_answer_detail_failed)
                    binding.slUpgradeVip.visibility = View.GONE

                    binding.slRetry.visibility = View.VISIBLE
                    binding.btnNext.visibility = View.GONE
                    return
                }
                "completed" -> {
                    // In the completed state the bottom bar is hidden only when detailFrom is 34.
                    // Otherwise the next-question button needs both isSelf and a next question.
                    binding.clAnswer.visibility = View.VISIBLE
                    binding.clStatus.visibility = View.GONE
                    if (detailFrom == null || 34 != detailFrom) {
                        binding.clBottom.visibility = View.VISIBLE
                        if (isSelf && nextQues != null) {
                            binding.btnNextQuestion.visibility = View.VISIBLE
                        } else {
                            binding.btnNextQuestion.visibility = View.GONE
                        }
                    } else {
                        binding.clBottom.visibility = View.GONE
                    }
                    // The practice link is hidden only when the viewer is not the owner and
                    // detailFrom is 35. For example, detailFrom 36 with isSelf false still shows
                    // it.
                    binding.tvPractice.visibility = if (isSelf || detailFrom == null || 35 != detailFrom) View.VISIBLE else View.GONE
                    // timetaken is multiplied by 1000 before formatting as minutes and seconds, so
                    // a value of 95 is passed as 95000. A null timetaken leaves the time part
                    // empty.
                    binding.tvUseTime.text =
                        String.format(context.getString(R.string.tv_create_answer_use_time), answer.word_count, if (answer.timetaken == null) "" else DateUtils.timeStampToDateStr(answer.timetaken!! * 1000L, DateUtils.FORMAT_MM_SS, true))
                    // The word-limit icon and label appear together, and only when word_limit is
                    // non-empty.
                    if (TextUtils.isEmpty(answer.word_limit)) {
                        binding.ivWordLimit.visibility = View.GONE
                        binding.tvWordLimit.visibility = View.GONE
                    } else {
                        binding.ivWordLimit.visibility = View.VISIBLE
                        binding.tvWordLimit.visibility = View.VISIBLE
                        binding.tvWordLimit.text = answer.word_limit
                    }
                    // Makes the answer's words and sentences tappable. A word tap records the
                    // surrounding sentences, opens the word window and starts a lookup whose
                    // result arrives through wordInfoLiveData. A sentence tap passes the sentence
                    // to collectViewModel.collectSentence.
                    WordSelectUtils.highlightWords(
                        context, binding.tvAiAnswer, answer.answer_text, "SERIES_ANSWER", listener = object : OnWordSelectListener {
                            override fun onWordSelected(word: String, sentences: String?, isWord: Boolean) {
                                // Only a word tap closes the sentence popup; other taps leave it
                                // open.
                                if (isWord) {
                                    scrollingPopupWindow?.dismiss()
                                    scrollingPopupWindow = null
                                }
                                isWordSelected = isWord
                                selectedText = sentences
                                onWordSelected(word)
                                collectViewModel?.lookupWord(word)
                            }
                        }, clickable = true, sentenceClickListener = object : OnSentenceSelectListener {
                            override fun onSentenceClick(sentence: String, sentences: String?) {
                                val sentenceInfo = SentenceInfo(sentence = sentence, sentences = sentences)
                                collectViewModel?.collectSentence(sentenceInfo)
                            }
                        })
                    // Translation state is set only on the completed path, because the other
                    // answer states return before reaching this point.
                    when (answer.translate_status) {
                        "completed" -> {
                            binding.tvReportTranslate.visibility = View.VISIBLE
                            binding.vTranslateLine.visibility = View.VISIBLE
                            binding.tvTranslateTitle.visibility = View.VISIBLE
                            binding.tvTranslation.visibility = View.VISIBLE
                            binding.clTranslate.visibility = View.VISIBLE
                            binding.clTranslateStatus.visibility = View.GONE
                            binding.tvTranslation.text = answer.translation
                        }
                        "waiting" -> {
                            binding.tvReportTranslate.visibility = View.GONE
                            // With detailFrom 35 the whole translation section is hidden and no
                            // translation poll is scheduled.
                            if (detailFrom != null && 35 == detailFrom) {
                                binding.vTranslateLine.visibility = View.GONE
                                binding.tvTranslateTitle.visibility = View.GONE
                                binding.clTranslate.visibility = View.GONE
                            } else {
                                // Kept false so that taps on the loading panel do not trigger a
                                // retry.
                                isTranslateShown = false
                                binding.vTranslateLine.visibility = View.VISIBLE
                                binding.tvTranslateTitle.visibility = View.VISIBLE
                                binding.clTranslate.visibility = View.VISIBLE
                                binding.tvTranslation.visibility = View.GONE
                                binding.clTranslateStatus.visibility = View.VISIBLE
                                binding.ivTranslateStatus.setImageResource(R.mipmap.mock_loading)
                                binding.gifTranslateLoading.visibility = View.VISIBLE
                                binding.gifTranslateLoading.setGifResource(R.drawable.gf_ai_loading)
                                binding.tvTranslateStatus.text = getString(R.string.tv_series_translate_loading)
                                binding.clTranslateStatus.setBackgroundResource(R.drawable.bg_f7f9fd_circle_12)
                                binding.tvTranslateStatus.setTextColor(context.getColor(R.color.color_0F2A))
                                //3秒后轮询一次
                                val message = Message()
                                // Polls the translation status rather than the answer status.
                                message.obj = "translate"
                                message.what = 3
                                messageHandler.sendMessageDelayed(message, 3 * 1000L)
                            }
                        }
                        else -> {
                            // Any other translation status, including null, gets the failed
                            // presentation.
                            binding.tvReportTranslate.visibility = View.GONE
                            if (detailFrom != null && 35 == detailFrom) {
                                binding.tvTranslateTitle.visibility = View.GONE
                                binding.vTranslateLine.visibility = View.GONE
                                binding.clTranslate.visibility = View.GONE
                            } else {
                                // Enables retry by tapping the failed panel.
                                isTranslateShown = true
                                binding.vTranslateLine.visibility = View.VISIBLE
                                binding.clTranslate.visibility = View.VISIBLE
                                binding.tvTranslateTitle.visibility = View.VISIBLE
                                binding.tvTranslation.visibility = View.GONE
                                binding.clTranslateStatus.visibility = View.VISIBLE
                                binding.gifTranslateLoading.visibility = View.GONE
                                binding.ivTranslateStatus.setImageResource(R.mipmap.mock_failed)
                                binding.tvTranslateStatus.text = getString(R.string.tv_series_translate_failed)
                                binding.tvTranslateStatus.setTextColor(context.getColor(R.color.color_490202));
                                binding.clTranslateStatus.setBackgroundResource(R.drawable.bg_ffcab9_circle12)
                            }
                        }
                    }
                    return
                }
            }
            // Reached only when answer_status is outside waiting, failed and completed, for
            // example null.
            binding.clBottom.visibility = View.GONE
            binding.clAnswer.visibility = View.GONE
            // For a VIP user nothing further changes here.
            if (!detail.is_vip) {
                binding.clStatus.visibility = View.VISIBLE
                binding.gifAnswerLoading.visibility = View.GONE
                binding.ivAnswerStatus.setImageResource(R.mipmap.mock_vip)
                binding.tvStatusMsg.text = getString(R.string.tv_series_up_to_vip_msg)
                binding.slUpgradeVip.visibility = View.VISIBLE
                binding.slRetry.visibility = View.GONE
                binding.btnNext.visibility = View.GONE
            }
        }
    }

    /**
     * Connects the polling loop, detail reloads, popup updates and collect feedback to the view
     * models.
     */
    private fun observeViewModels() {
        // Null details are ignored.
        seriesViewModel.detailLiveData.observe(this) {
            if (null != it) {
                bindDetail(it)
            }
        }
        // A waiting status schedules another poll for the same type after 3 seconds. Any other
        // status reloads the detail, which reruns bindDetail and may start new polls.
        seriesViewModel.statusLiveData.observe(this) { status ->
            status?.let { seriesStatus: SeriesStatus ->
                if ("waiting" == seriesStatus.status) {
                    //3秒后轮询一次状态
                    val message = Message()
                    // Uses the type carried by the status, so answer and translation polls
                    // continue independently of each other.
                    message.obj = seriesStatus.type
                    message.what = 3
                    messageHandler.sendMessageDelayed(message, 3 * 1000L)
                } else {
                    //成功和失败刷新详情页
                    if (this.seriesId != null && this.seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
                        seriesViewModel.getSeriesAnswerDetail(this.seriesId!!, seriesQuesId!!)
                    }
                }
            }
        }
        // Only a true value reloads the detail; false and null are ignored.
        seriesViewModel.refreshLiveData.observe(this) {
            if (true == it) {
                if (this.seriesId != null && this.seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
                    seriesViewModel.getSeriesAnswerDetail(this.seriesId!!, seriesQuesId!!)
                }
            }
        }
        // Lookup results go to the word window, if one exists, together with whether the tap was
        // on a word.
        collectViewModel?.wordInfoLiveData?.observe(this) { word -> wordWindow?.showWordInfo(word, isWordSelected) }
        collectViewModel?.collectInfoLiveData?.observe(this) { collectInfo: CollectInfo? ->
            collectInfo?.let {
                // A non-null wordId marks a collected word and updates the word window. Otherwise
                // a sentence was collected and the sentence popup is updated.
                if (null != it.wordId) {
                    this.toastUtils.shortToast(
                        context.getString(R.string.tv_collect_toast_word)
                    )
                    wordWindow?.let { it2 -> it2.upDateCollect(it.wordId!!, it.collection_id) }
                } else {
                    this.toastUtils.shortToast(
                        context.getString(R.string.tv_collect_toast_sentence)
                    )
                    if (null != scrollingPopupWindow) {
                        scrollingPopupWindow!!.upDateColl(it.collection_id)
                    }
                }
            }
        }
        // Each non-null sentence info opens a fresh sentence popup at the last touch point.
        collectViewModel?.sentenceInfoLiveData?.observe(this) { sentenceInfo: SentenceInfo? -> if (null != sentenceInfo) showSentencePopup(sentenceInfo) }
        // The word flag decides which popup removes its collected mark.
        collectViewModel?.cancelCollectLiveData?.observe(this) { cancelCollect: CancelCollect? -> if (null != cancelCollect) if (cancelCollect.word) wordWindow?.cancelColl(cancelCollect.collection_id) else scrollingPopupWindow?.cancelColl(cancelCollect.collection_id) }

        // A non-null collection id means the answer was just collected, and null means the
        // collection was cancelled. Either way the id is stored and the collect label is
        // refreshed.
        seriesViewModel.answerCollectLiveData.observe(this) {
            it?.let {
                if (null != it.speaking_answer_collection_id) {
                    this.toastUtils.shortToast(
                        context.getString(R.string.tv_answer_collect_success)
                    )
                } else {
                    this.toastUtils.shortToast(
                        context.getString(R.string.tv_answer_collect_cancel)
                    )
                }
                answerCollectionId = it.speaking_answer_collection_id
                updateCollectIcon()
            }
        }
    }

    /**
     * Shows a one-item menu anchored to the answer text. The menu is rebuilt only when none is
     * showing, so it captures the latest id, content and category. Choosing the item closes all
     * popups and opens the report screen with those three values.
     */
    private fun showReportOption(id: String, content: String?, reportCategory: String) {
        val options = arrayOf(
            OptionEntity(getString(R.string.tv_option_report), "REPORT_OPTION", R.color.color_648C)
        )
        val result = options.toList()
        if (optionPopupWindow2?.isShowing != true) {
            val optionItem = object : OptionItem {
                override fun itemClick(option: OptionEntity) {
                    dismissPopups()
                    optionPopupWindow2?.dismiss()
                    optionPopupWindow2 = null
                    bundle = Bundle()
                    bundle.putSerializable("REPORT_ID", id)
                    bundle.putSerializable("REPORT_CONTENT", content)
                    bundle.putSerializable("REPORT_TYPE", reportCategory)
                    PracticeRouter.toReport(context, bundle)
                }
            }
            optionPopupWindow2 = MutableOptionPopupWindow(context, result, optionItem)
        }
        // Shows the menu only if it is not already visible.
        if (null == optionPopupWindow2 || !optionPopupWindow2!!.isShowing) {
            optionPopupWindow2?.showPopupWindow(binding.tvAiAnswer)
        }
    }

    /**
     * The collect callback sends nothing when the sentence info has no surrounding sentences. The
     * cancel callback passes false, where the word window passes true.
     */
    private fun showSentencePopup(sentence: SentenceInfo) {
        val collectListener = object : ScrollingPopupWindow.CollectListener {
            override fun collect(sentenceInfo: SentenceInfo) {
                if (sentenceInfo.sentences != null) {
                    collectViewModel?.collectWord(sentenceInfo.sentence, sentenceInfo.sentences!!)
                }
            }

            override fun cancelCollect(id: Long) {
                collectViewModel?.cancelCollect(id, false)
            }
        }
        // The previous sentence popup is closed, so at most one exists at a time.
        scrollingPopupWindow?.dismiss()
        val popupWindow = ScrollingPopupWindow(context, binding.tvAiAnswer, sentence, collectListener)
        // Offsets the popup from the last touch and the current scroll, so it opens near the
        // tapped sentence.
        popupWindow.setInitialOffset(touchX.toInt(), touchY.toInt(), scrollY)
        popupWindow.show()
        scrollingPopupWindow = popupWindow
    }

    /**
     * A non-null id above -1, including 0, shows the collected label and icon; null or -1 shows
     * the uncollected ones.
     */
    private fun updateCollectIcon() {
        if (null != answerCollectionId && answerCollectionId!! > -1) {
            binding.tvCollectAnswer.text = context.getString(R.string.tv_collect_answer_yes)
            binding.tvCollectAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_collected, 0, 0, 0)
        } else {
            binding.tvCollectAnswer.text = context.getString(R.string.tv_collect_answer_not)
            binding.tvCollectAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_uncollect, 0, 0, 0)
        }
    }

    /**
     * The close callback does not clear wordWindow, so the same instance is reused for later taps
     * until onBackClick, onKeyDown or dismissPopups clears it.
     */
    private fun onWordSelected(word: String) {
        if (null == wordWindow) {
            val onCloseListener = object : CheckWordPopupWindow.OnCloseListener {
                // On close, highlights and the sentence popup are removed and the synopsis bottom
                // margin returns to 96dp.
                override fun close() {
                    WordSelectUtils.resetHighlights()
                    if (scrollingPopupWindow != null) {
                        scrollingPopupWindow!!.dismiss()
                    }
                    scrollingPopupWindow = null
                    val layoutParams: ViewGroup.LayoutParams = binding.tvSynopsis.layoutParams
                    (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtils.dp2px(context, 96f)
                    binding.tvSynopsis.layoutParams = layoutParams
                }

                override fun collect(wordInfo: WordInfo?) {
                    // Collecting needs both a lookup result and the sentences stored at tap time.
                    if (wordInfo != null && selectedText != null) {
                        collectViewModel?.collectWord(wordInfo.word, selectedText!!, wordInfo.word_id)
                    }
                }

                override fun cancelCollect(id: Long) {
                    collectViewModel?.cancelCollect(id, true)
                }
            }
            wordWindow = CheckWordPopupWindow(context, onCloseListener)
        }
        // Each tap sets the new word, even when the window is already open.
        wordWindow?.setWord(word)
        if (!wordWindow!!.isShowing) {
            // Opening the panel raises the synopsis bottom margin to 360dp so the text can scroll
            // clear of it. Each close path sets it back to 96dp.
            wordWindow?.show(binding.tvAiAnswer)
            val layoutParams: ViewGroup.LayoutParams = binding.tvSynopsis.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtils.dp2px(context, 360f)
            binding.tvSynopsis.layoutParams = layoutParams
        }
    }

    /**
     * Sets up the title bar and binds each control to its handler; the scroll listener feeds popup
     * positioning.
     */
    private fun initListeners() {
        applyStatusBarTopMargin(binding.titleBar.clTitle)
        TextViewUtils.setTextColorGradient(binding.tvGradientTitle, R.color.color_F8DB, R.color.color_FFB1)
        binding.titleBar.tvTitle.text = getString(R.string.tv_series_ai_answer_title)
        binding.titleBar.ivBack.setOnClickListener { v -> onBackClick(v) }
        binding.slUpgradeVip.setOnClickListener { view -> onOpenPageClick(view) }
        // The retry button is handled by onAnswerLikeClick.
        binding.slRetry.setOnClickListener { view -> onAnswerLikeClick(view) }
        binding.clTranslateStatus.setOnClickListener { view -> onTranslateClick(view) }
        binding.btnSpeaking.setOnClickListener { view -> onSpeakingClick(view) }
        binding.tvPractice.setOnClickListener { view -> onSeriesClick(view) }
        binding.btnNextQuestion.setOnClickListener { view -> onNextQuestionClick(view) }
        binding.btnNext.setOnClickListener { view -> onNextClick(view) }
        binding.tvReportAnswer.setOnClickListener { v -> onReportAnswerClick(v) }
        binding.tvReportTranslate.setOnClickListener { v -> onReportTranslateClick(v) }
        binding.tvCopy.setOnClickListener { view -> onCopyClick(view) }
        // The collect label toggles collection through onConnectClick.
        binding.tvCollectAnswer.setOnClickListener { view -> onConnectClick(view) }
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY) })
    }

    /**
     * While the word window is open, back only closes it and the sentence popup and restores the
     * margin. Otherwise the activity is finished.
     */
    private fun onBackClick(view: View) {
        if (null != wordWindow && wordWindow!!.isShowing) {
            if (scrollingPopupWindow != null) {
                scrollingPopupWindow!!.dismiss()
            }
            scrollingPopupWindow = null
            wordWindow!!.dismiss()
            wordWindow = null
            WordSelectUtils.resetHighlights()
            val layoutParams: ViewGroup.LayoutParams = binding.tvSynopsis.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtils.dp2px(context, 96f)
            binding.tvSynopsis.layoutParams = layoutParams
            return
        }
        appManager.finishActivity(this)
    }

    private fun onOpenPageClick(view: View?) {
        dismissPopups()
        PracticeRouter.toVip(context)
    }

    /**
     * The toast appears only when the copy reports success.
     */
    private fun onCopyClick(view: View) {
        AnalyticsUtils.onEvent(context, "")
        val content = binding.tvAiAnswer.text
        if (TextViewUtils.copy(context, content.toString())) {
            toastUtils.shortToast(
                context.getString(R.string.tv_copy_content_into_cutpad)
            )
        }
    }

    /**
     * A stored collection id leads to a cancel. Otherwise the answer is collected if its id is
     * known, and the result arrives through answerCollectLiveData.
     */
    private fun onConnectClick(view: View) {
        if (null != answerCollectionId) {
            seriesViewModel.cancelCollectAnswer(answerCollectionId!!)
        } else {
            if (null != answerId) {
                val trains: HashMap<String, String> = hashMapOf()
                trains["answer_category"] = "connecting"
                AnalyticsUtils.onEventWithParams(context, "", trains)
                seriesViewModel.collectAnswer(answerId!!)
            }
        }
    }

    /**
     * Stores the offset for the next sentence popup and moves the open one.
     */
    private fun onScrollChanged(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        this.scrollY = scrollY
        runOnUiThread {
            updateWindowPosition(scrollX, scrollY)
        }
    }

    /**
     * Records every touch before normal dispatch: Y as the raw screen position minus 56dp, and X
     * relative to this view. Popup offsets therefore follow the most recent tap.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            touchY = ev.rawY - DensityUtils.dp2px(context, 56f).toFloat()
            touchX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reads the ids and detailFrom from the intent, then registers listeners, observers and the
     * bus subscription before sending the first detail request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = ActivitySeriesAnswerDetailBinding.inflate(layoutInflater)
        seriesViewModel = ViewModelProvider(this).get(SeriesViewModel::class.java)
        collectViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        val args = intent
        seriesId = args?.getIntExtra("SERIES_ID", -1)
        seriesQuesId = args?.getIntExtra("SERIES_QUES_ID", -1)
        // Defaults to 36 when the extra is missing, the same as the field's initial value; only 34
        // and 35 change what bindDetail shows.
        detailFrom = args?.getIntExtra("SERIES_DETAIL_FROM", 36)
        setContentView(binding.root)
        initListeners()
        observeViewModels()
        subscribeRxBus()
        //获取场景详情
        if (seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
            seriesViewModel.getSeriesAnswerDetail(seriesId!!, seriesQuesId!!)
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so polls run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val messageHandler = StatusHandler(this)

    // Polls the generation status of the answer or translation named by msg.obj
    class StatusHandler(activity: SeriesAnswerDetailActivity) : Handler() {
        // The weak reference keeps a queued poll from holding a finished activity in memory;
        // handleMessage returns once the reference is cleared.
        private val activityRef: WeakReference<*> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() as? SeriesAnswerDetailActivity ?: return
            // Acts only on what = 3 with valid ids; obj must be the status type string.
            if (msg.what == 3 && activity.seriesId != null && activity.seriesId!! > 0 && activity.seriesQuesId != null && activity.seriesQuesId!! > 0) {
                if (msg.obj != null) {
                    activity.seriesViewModel.getSeriesStatus(activity.seriesId!!, activity.seriesQuesId!!, msg.obj as String)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending polls so that none fires after destruction.
        messageHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Read from SERIES_DETAIL_FROM; bindDetail compares it with 34 and 35.
     */
    private var detailFrom: Int? = 36
    /**
     * A back press with the word window open closes it and the sentence popup and restores the
     * margin, without passing the press to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != wordWindow && wordWindow!!.isShowing) {
                wordWindow!!.dismiss()
                wordWindow = null
                if (scrollingPopupWindow != null) {
                    scrollingPopupWindow!!.dismiss()
                }
                scrollingPopupWindow = null
                WordSelectUtils.resetHighlights()
                val layoutParams: ViewGroup.LayoutParams = binding.tvSynopsis.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtils.dp2px(context, 96f)
                binding.tvSynopsis.layoutParams = layoutParams
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called before navigating away and when a report menu item is chosen. The margin is reset
     * only when a word window existed.
     */
    fun dismissPopups() {
        WordSelectUtils.resetHighlights()
        if (scrollingPopupWindow != null) {
            scrollingPopupWindow!!.dismiss()
        }
        scrollingPopupWindow = null
        if (null != wordWindow) {
            wordWindow!!.dismiss()
            val layoutParams: ViewGroup.LayoutParams = binding.tvSynopsis.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtils.dp2px(context, 96f)
            binding.tvSynopsis.layoutParams = layoutParams
        }
        wordWindow = null
    }

    /**
     * A successful AnswerResultEvent on the bus reloads this detail; the subscription is stored in
     * subscription.
     */
    private fun subscribeRxBus() {
        subscription = RxBus.getDefault()
            .toObservable(AnswerResultEvent::class.java)
            .subscribe { event ->
                event?.let {
                    if (it.isSuccess() && this.seriesId != null && seriesId!! > 0 && seriesQuesId != null && seriesQuesId!! > 0) {
                        seriesViewModel.getSeriesAnswerDetail(seriesId!!, seriesQuesId!!)
                    }
                }
            }
    }
}
