/*
 * Lets a user type or edit a draft answer to a speaking question and request an AI reference
 * answer for it. Launch extras give the part type, which sets the advised and maximum non-space
 * character counts, and the question id, title and any earlier text. A text watcher keeps the
 * count and userText in step with the field, while an input filter rejects inserts that would pass
 * the maximum. Pressing create checks the minimum, the id and the text. VIP users then submit
 * through the view model, and others get a coupon popup that can submit later. The view model's
 * answer id then drives navigation onward and closes this screen.
 */
package com.dratevex.ielts.ui.practice.view.activity

import analytics.EventTracker
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import app.databinding.AiAnswerCreateActivityBinding
import app.practice.event.FlagEvent
import navigation.ActivityNavigator
import practice.viewmodel.AnswerViewModel

/**
 * 功能：新建ai参考答案
 */
class AIAnswerCreateActivity : BaseActivity() {

    private var viewModel: AnswerViewModel? = null

    private var binding: AiAnswerCreateActivityBinding? = null

    private var userText: String? = null
    private var partType: String? = null
    private var speakingId: Int? = null
    private var questionTitle: String? = null
    private var partTitle: String? = null
    /**
     * Count of entered characters without plain spaces, compared against minLength when create is
     * pressed.
     */
    private var inputLength = 0
    /**
     * Set from partType in initViews. Both limits stay 0 for any other part type, so the filter
     * then lets only whitespace in and the minimum check always passes.
     */
    private var maxLength = 0
    private var minLength = 0

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private var vipCardPopup: FreeVipCardPopupWindow? = null
    /**
     * Whether the popup's start button should submit the answer; rewritten on every showVipCard
     * call.
     */
    private var vipCardSubmit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        viewModel = ViewModelProvider(this)[AnswerViewModel::class.java]

        binding = AiAnswerCreateActivityBinding.inflate(layoutInflater)

        partType = intent.getStringExtra("PART_TYPE")
        // A missing extra gives -1, so speakingId is not null here and the create handler's <= 0
        // check is what turns it away.
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        questionTitle = intent.getStringExtra("QUESTION_TITLE")
        userText = intent.getStringExtra("USER_TEXT")
        partTitle = intent.getStringExtra("TITLE_P")

        setContentView(binding!!.root)

        initViews()


        // Runs when the view model reports a created answer id. It notifies listeners through
        // RxBus, closes any open AIAnswerCreatingActivity, opens a new one with the id and the
        // question data, then closes this screen. The title is read back from tvTopic, which
        // initViews filled from questionTitle.
        viewModel?.aiAnswerIdLiveData?.observe(this) { event ->
            RxBus.getDefault().post(FlagEvent())
            appManager.finishActivity(AIAnswerCreatingActivity::class.java)
            val ag = Bundle().apply {
                putSerializable("AI_ANSWER_ID", event)
                putSerializable("PART_TYPE", partType)
                putSerializable("SPEAKING_ID", speakingId)
                putSerializable("QUESTION_TITLE", binding?.tvTopic?.text.toString())
                putSerializable("TITLE_P", partTitle)
            }
            ActivityNavigator.toAiAnswerCreating(context, ag)
            appManager.finishActivity(this)
        }
    }

    private fun initViews() {

        applyStatusBarTopMargin(binding!!.include.layout)
        tvTitle.text = getString(R.string.tv_ai_create_answer_title)
        //设置标题
        binding?.tvTopic?.text = questionTitle
        if (!TextUtils.isEmpty(userText)) {
            inputLength = userText!!.replace(" ", "").length
            binding?.tvInputCount?.text = String.format(
                context.getString(R.string.tv_have_input_text_count),
                inputLength
            )
            binding?.etContent?.setText(userText)
        }
        ivBack.setOnClickListener {
            appManager.finishActivity(this)
        }
        when (partType) {
            "part1" -> {
                maxLength = 150
                minLength = 50
                binding?.tvCountTitle?.text =
                    String.format(context.getString(R.string.tv_advice_input), "50-150")
                binding?.etContent?.hint = context.getString(R.string.tv_create_p1_hint)
            }

            "part2" -> {
                maxLength = 400
                minLength = 170
                binding?.tvCountTitle?.text =
                    String.format(context.getString(R.string.tv_advice_input), "170-400")
                binding?.etContent?.hint = context.getString(R.string.tv_create_p2_hint)
            }

            "part3" -> {
                maxLength = 200
                minLength = 70
                binding?.tvCountTitle?.text =
                    String.format(context.getString(R.string.tv_advice_input), "70-200")
                binding?.etContent?.hint = context.getString(R.string.tv_create_p3_hint)
            }
        }
        //输入文字限制
        applyInputFilter(maxLength)

        // This count drops only ' ' characters, while the filter strips all whitespace, so a tab
        // adds to inputLength but not to the filter's total.
        binding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    val novalue = editable.toString()
                    // Allowed: the given CJK ideograph range, ASCII letters and digits, Unicode
                    // punctuation and blanks (space and tab). Anything else, such as emoji or a
                    // newline, fails the match.
                    val regex = "[\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}\\p{Blank}]+"
                    if (!novalue.matches(regex.toRegex())) {
                        // Strip characters outside the allowed set and move the cursor to the end
                        val regex1 = "[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}\\p{Blank}]+"
                        val input = novalue.replace(regex1.toRegex(), "")
                        // Setting the text runs this watcher again; the cleaned text then matches,
                        // so the else branch updates the count and userText.
                        binding?.etContent?.setText(input)
                        binding?.etContent?.setSelection(binding?.etContent?.text!!.length)
                    } else {
                        inputLength = novalue.replace(" ", "").length
                        binding?.tvInputCount?.text = String.format(
                            context.getString(R.string.tv_have_input_text_count),
                            inputLength
                        )
                        userText = editable.toString()
                    }
                } else {
                    // Clearing the field resets the count and the stored text.
                    inputLength = 0
                    userText = null
                    binding?.tvInputCount?.text =
                        String.format(context.getString(R.string.tv_have_input_text_count), 0)
                }
            }
        })
        //生成ai答案
        binding?.btnCreate?.setOnClickListener {
            EventTracker.trackEvent(context, "1001024")
            // Checks run in order. Too short gets a toast, a non-positive id or empty text ends
            // silently, and a null user does nothing.
            if (inputLength < minLength) {
                toastUtils.shortToast(getString(R.string.tv_imput_content_too_little))
                return@setOnClickListener
            }
            if (speakingId == null || speakingId!! <= 0) return@setOnClickListener
            if (TextUtils.isEmpty(userText)) return@setOnClickListener
            user?.let {
                // VIP users submit at once; others get the coupon popup, flagged so that starting
                // it submits.
                if (it.vip_info != null && it.vip_info!!.is_vip) {
                    viewModel?.submitAnswer(speakingId!!, userText!!)
                } else {
                    /**
                     * 弹出卡券窗口页面
                     */
                    showVipCard(true)
                }
            }
        }
        //查看报告tip内容
        binding?.tvCreatTip?.setOnClickListener {
            // Closes TopicDetailActivity and opens the create route through ActivityNavigator,
            // passing the current draft as USER_TEXT so the typed text carries over.
            appManager.finishActivity(TopicDetailActivity::class.java)
            bundle = Bundle().apply {
                putSerializable("PART_TYPE", partType)
                putSerializable("SPEAKING_ID", speakingId)
                putSerializable("QUESTION_TITLE", questionTitle)
                putSerializable("TITLE_P", partTitle)
                putSerializable("USER_TEXT", userText)
            }
            ActivityNavigator.toAiAnswerCreate(context, bundle!!)
        }

        binding?.tvFreeCard?.setOnClickListener {
            // Opened with submit false, so its start button only dismisses the cached popup and
            // sends nothing.
            showVipCard(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a VIP status or coupon count changed elsewhere, for example
        // after the VIP center opened from the popup, shows on return.
        refreshScoreCard()
    }

    private fun refreshScoreCard() {
        user?.let {
            if (it.vip_info != null && it.vip_info!!.is_vip) {
                binding?.tvFreeCard?.visibility = View.GONE
            } else {
                binding?.tvFreeCard?.visibility = View.VISIBLE
                // A missing coupon object or a count of 0 or less both show 0.
                val ticket = it.ai_score_coupons
                if (ticket != null && ticket.ai_s_count > 0) {
                    binding?.tvFreeCard?.text = String.format(
                        context.getString(R.string.tv_speack_score_card),
                        ticket.ai_s_count
                    )
                } else {
                    binding?.tvFreeCard?.text = String.format(
                        context.getString(R.string.tv_speack_score_card),
                        0
                    )
                }
            }
        }
    }

    private fun applyInputFilter(limit: Int) {
        // Whitespace is stripped from both the current text, less the range being replaced, and
        // the insertion, so the limit counts only non-space characters. With limit 150 and 148
        // already entered, pasting "a b c" gives 151 and the whole paste is rejected, not trimmed
        // to fit.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val destFiltered = "\\s".toRegex().replace(dest.removeRange(dstart, dend), "")
            val sourceFiltered = source.subSequence(start, end).toString().replace("\\s".toRegex(), "")

            val resultingLength = destFiltered.length + sourceFiltered.length
            if (resultingLength <= limit) {
                null // Accept the input.
            } else {
                // Returning "" drops the whole insertion, and the toast shows for every rejected
                // keystroke or paste.
                toastUtils.shortToast(getString(R.string.tv_content_out_length))
                "" // Block the input.
            }
        }

        binding?.etContent?.filters = arrayOf(filter)
    }

    private fun showVipCard(submit: Boolean) {
        // The popup is cached, so the submit flag is kept in a field and read when scoring starts.
        // Both callbacks clear the cache, so the next call builds a new popup.
        vipCardSubmit = submit
        if (vipCardPopup == null) {
            vipCardPopup =
                FreeVipCardPopupWindow(context, 2, object : FreeVipCardPopupWindow.OnButtonCLickListener {
                    override fun getMore() {
                        vipCardPopup = null
                        ActivityNavigator.toVipCenter(context)
                    }

                    // Submits only when the popup was opened from the create button. It relies on
                    // speakingId and userText as they were when the create checks passed.
                    override fun startScore() {
                        vipCardPopup = null
                        if (vipCardSubmit) {
                            //开始ai评分
                            viewModel?.submitAnswer(speakingId!!, userText!!)
                        }
                    }
                })
        }
        // The popup is anchored to tvFreeCard, and a cached one is shown again with the latest
        // submit flag.
        vipCardPopup?.show(binding?.tvFreeCard!!)
    }
}
