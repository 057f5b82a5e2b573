/*
 * Loads one writing question through WritingViewModel2 from the intent's WritingParam. When the
 * first question arrives, it builds a single "mine" tab holding AnswerListFragment2 and starts a
 * per-second timer. Submitting sends the trimmed essay to the view model. When answerResult
 * returns an answer ID, the input and timer reset and the answer list reloads. A scoring popup
 * (for VIP users) or a free-card popup (for others) then offers to open that answer with scoring
 * started. Previous and next replace this activity with one for the neighbouring ID.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import answer.detail.AnswerListFragment2
import app.databinding.WritePracBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.WritingParam
import com.dratevex.ielts.ui.practice.entity.WritingQues
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.dratevex.ielts.weight.popupwindow.WritingScoringPopupWindow
import navigation.ActivityNavigator
import practice.viewmodel.WritingViewModel2

/**
 * 写作练习：题目、写作文并提交、AI 评分入口、我的作答列表（AnswerListFragment2）、AI 范文入口
 */
class WritingPracticeActivity : BaseActivity() {
    private var binding: WritePracBinding? = null
    private var viewModel: WritingViewModel2? = null
    private var param: WritingParam? = null
    private var question: WritingQues? = null
    private var answerFragment: AnswerListFragment2? = null
    private var scoringPopup: WritingScoringPopupWindow? = null
    private var vipCardPopup: FreeVipCardPopupWindow? = null

    // 写作用时（秒），每秒刷新一次
    private var seconds = 0
    private val timeHandler = Handler(Looper.getMainLooper())
    /**
     * Adds one second per run and formats minutes and seconds, so 125 shows "02:05". It is started
     * once by the first bindQuestion and removed in onDestroy.
     */
    private val ticker = object : Runnable {
        override fun run() {
            seconds++
            binding?.tvTime?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            timeHandler.postDelayed(this, 1000)
        }
    }

    fun getQuestionTitle(): String? = question?.title

    /**
     * Falls back to the intent's part when the loaded question has no part_type.
     */
    fun getPart(): String? = question?.part_type ?: param?.part

    /**
     * 关闭图片预览和键盘（打开作答或删除前调用）
     */
    fun dismissPopups() {
        binding?.clPic?.visibility = View.GONE
        toggleKeyboard(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = WritePracBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[WritingViewModel2::class.java]
        setContentView(binding!!.root)
        // Without a param nothing is loaded, so the page stays empty and neither the timer nor the
        // answer tab starts.
        param = intent.getSerializableExtra("INTENT_PARAM") as WritingParam?
        bindViews()
        // A missing tag is sent as "all".
        param?.let { viewModel?.loadWritingDetail(it.writingId, it.part, it.tag ?: "all", it.filter) }
    }

    private fun bindViews() {
        val b = binding!!
        applyStatusBarTopMargin(b.binding_include5.layout)
        b.binding_include5.backIcon.setOnClickListener { appManager.finishActivity(this) }
        // Pull-to-refresh is disabled. Only load-more works, and it delegates to the answer
        // fragment.
        b.srlContent.setEnableRefresh(false)
        b.srlContent.setOnLoadMoreListener {
            answerFragment?.loadAnswers(false, false)
            // The footer closes after 200 ms regardless of whether the fragment's load has
            // finished.
            b.srlContent.finishLoadMore(200)
        }
        b.tvFanw.setOnClickListener { openDemo() }
        b.ivAiAnswer.setOnClickListener { openDemo() }
        // When the question has no previous or next ID, these taps do nothing. bindQuestion also
        // hides those buttons.
        b.llLast.setOnClickListener { question?.prev_id?.let { openQuestion(it) } }
        b.llNext.setOnClickListener { question?.next_id?.let { openQuestion(it) } }
        // A null answer ID opens the card popup for viewing only; its start-score button then does
        // nothing.
        b.tvFreeCard.setOnClickListener { showVipCardPopup(null) }
        b.tvDone.setOnClickListener { submit() }
        b.binding_etAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showWordCount(s?.toString() ?: "")
            }
        })
        // Shows the zero count before any typing.
        showWordCount("")

        // 题目配图：小图、横图、竖图
        b.ivSmHp.setOnClickListener { showPicture(true) }
        b.ivTurnHp.setOnClickListener { showPicture(true) }
        b.ivBig.setOnClickListener { showPicture(false) }
        b.ivTurnSp.setOnClickListener { showPicture(true) }
        b.ivPic.setOnClickListener { b.clPic.visibility = View.GONE }
        b.ivSmSp.setOnClickListener { b.clPic.visibility = View.GONE }
        b.pvHp.setOnPhotoTapListener { _, _, _ -> b.clPic.visibility = View.GONE }
        b.pvSp.setOnPhotoTapListener { _, _, _ -> b.clPic.visibility = View.GONE }

        viewModel?.writingQuestion?.observe(this) { bindQuestion(it) }
        viewModel?.answerResult?.observe(this) { answer ->
            val answerId = answer?.answer_id ?: return@observe
            // 已保存：清空输入、重新计时、刷新我的作答，再询问是否开始 AI 评分
            b.binding_etAnswer.setText("")
            seconds = 0
            answerFragment?.loadAnswers(true, true)
            // The VIP flag of the inherited user decides which popup follows. Both popups lead to
            // openAnswer with scoring requested.
            if (user?.vip_info?.is_vip == true) {
                showScoringPopup(answerId)
            } else {
                showVipCardPopup(answerId)
            }
        }
    }

    private fun bindQuestion(ques: WritingQues) {
        val b = binding!!
        // Computed before question is replaced, so only the first delivered question creates the
        // tab and starts the timer.
        val first = question == null
        question = ques
        b.binding_include5.titleView.text = ques.part_name
        b.tvTopicName.text = ques.title
        b.tvContent.text = ques.text
        // INVISIBLE keeps each arrow's space, so the layout does not shift when one is missing.
        b.llLast.visibility = if (ques.prev_id != null) View.VISIBLE else View.INVISIBLE
        b.llNext.visibility = if (ques.next_id != null) View.VISIBLE else View.INVISIBLE
        // The same image URL goes into the thumbnail and both zoomable viewers. With no image,
        // only the thumbnail and turn button are hidden.
        if (!TextUtils.isEmpty(ques.image)) {
            b.ivSmHp.visibility = View.VISIBLE
            b.ivTurnHp.visibility = View.VISIBLE
            ImageManager.loadImageDetail(context, ques.image, b.ivSmHp, R.drawable.ic_default_pic)
            ImageManager.loadImageDetail(context, ques.image, b.pvHp, R.drawable.ic_default_pic)
            ImageManager.loadImageDetail(context, ques.image, b.pvSp, R.drawable.ic_default_pic)
        } else {
            b.ivSmHp.visibility = View.GONE
            b.ivTurnHp.visibility = View.GONE
        }
        if (first) {
            // The tab lists this user's answers for the current writing ID.
            answerFragment = AnswerListFragment2.newInstance("PAGE_MINE", ques.writing_id)
            val fragments = arrayListOf<Fragment>(answerFragment!!)
            b.msltContent.setViewPager(b.vpContent, arrayOf(getString(R.string.tv_mine_answer)), this, fragments)
            // Timing starts one second after the question first appears, not at onCreate.
            timeHandler.postDelayed(ticker, 1000)
        }
    }

    private fun showWordCount(text: String) {
        // Splits the trimmed text on whitespace runs and counts non-empty parts. "  hello   world
        // " gives 2, and an empty string splits into one empty part and gives 0.
        val words = text.trim().split(Regex("\\s+")).count { it.isNotEmpty() }
        binding?.tvWordCount?.text = String.format(getString(R.string.tv_writing_total_words), words)
    }

    private fun submit() {
        val ques = question ?: return
        // Surrounding whitespace is trimmed before both the empty check and the upload.
        val text = binding!!.binding_etAnswer.text.toString().trim()
        if (text.isEmpty()) {
            toastUtils.shortToast(getString(R.string.tv_writing_answer_empty))
            return
        }
        dismissPopups()
        // The outcome comes back through the answerResult observer in bindViews.
        viewModel?.submitAnswer(ques.writing_id, text)
    }

    private fun showPicture(landscape: Boolean) {
        binding?.clPic?.visibility = View.VISIBLE
        // Shows exactly one of the landscape or portrait containers, with both zoom levels reset
        // to 1.
        binding?.clHp?.visibility = if (landscape) View.VISIBLE else View.GONE
        binding?.clSp?.visibility = if (landscape) View.GONE else View.VISIBLE
        binding?.pvHp?.setScale(1.0f, false)
        binding?.pvSp?.setScale(1.0f, false)
    }

    /** 上一题 / 下一题：按同样的题型、标签和筛选打开 */
    private fun openQuestion(writingId: Int) {
        val p = param ?: return
        // Replaces the inherited bundle, so no earlier extras leak into the next page.
        bundle = Bundle()
        bundle.putSerializable("INTENT_PARAM", WritingParam(writingId, p.part, p.tag, p.filter))
        ActivityNavigator.startWritingDetail(context, bundle)
        // The neighbour opens with the same part, tag and filter, and this page is finished so
        // repeated stepping does not stack activities.
        appManager.finishActivity(this)
    }

    private fun openDemo() {
        val ques = question ?: return
        dismissPopups()
        bundle = Bundle()
        bundle.putInt("WRITING_ID", ques.writing_id)
        bundle.putString("QUESTION_TITLE", ques.title)
        ActivityNavigator.openWritingDemo(context, bundle)
    }

    /** 打开作答页，startScoring 为 true 时进入后直接开始 AI 评分 */
    private fun openAnswer(answerId: String, startScoring: Boolean) {
        bundle = Bundle()
        bundle.putString("ANSWER_ID", answerId)
        bundle.putString("QUESTION_TITLE", getQuestionTitle())
        // Only "part1" maps to 1. Every other part, including null, maps to 2.
        bundle.putInt("TASK_TYPE_INTENT", if (getPart() == "part1") 1 else 2)
        bundle.putBoolean("START_SCORING", startScoring)
        ActivityNavigator.startAnswerPage(context, bundle)
    }

    private fun showScoringPopup(answerId: String) {
        // A new popup is created for each saved answer. Both buttons drop the reference.
        scoringPopup = WritingScoringPopupWindow(context, object : WritingScoringPopupWindow.ScoringClickListener {
            override fun cancel() {
                scoringPopup = null
            }

            override fun startScore() {
                scoringPopup = null
                openAnswer(answerId, true)
            }
        })
        scoringPopup?.show(binding!!.tvDone)
    }

    /** 非会员：先看免费批改卡，answerId 为空时只查看 */
    private fun showVipCardPopup(answerId: String?) {
        vipCardPopup = FreeVipCardPopupWindow(context, 4, object : FreeVipCardPopupWindow.OnButtonCLickListener {
            override fun getMore() {
                vipCardPopup = null
                ActivityNavigator.openMoreFreeCards(context)
            }

            override fun startScore() {
                vipCardPopup = null
                // When opened only to view the card, starting a score just closes the popup.
                if (answerId != null) openAnswer(answerId, true)
            }
        })
        vipCardPopup?.show(binding!!.tvFreeCard)
    }

    private fun refreshFreeCard() {
        val current = user ?: return
        if (current.vip_info?.is_vip == true) {
            binding?.tvFreeCard?.visibility = View.GONE
        } else {
            binding?.tvFreeCard?.visibility = View.VISIBLE
            // A missing count shows 0, and a negative count is clamped to 0.
            val count = current.ai_score_coupons?.ai_w_count ?: 0
            binding?.tvFreeCard?.text = String.format(getString(R.string.tv_writing_score_card), maxOf(count, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the count and visibility update after returning from other
        // pages.
        refreshFreeCard()
    }

    override fun onDestroy() {
        // Stops the writing timer before the base class tears down.
        timeHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
