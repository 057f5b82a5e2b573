/*
 * Shows one scored writing answer: the learner's text with error words coloured and clickable,
 * plus a panel for an AI-improved version whose layout depends on that version's status. The
 * answer arrives as a Serializable argument, is read in onCreate and is rendered in onViewCreated.
 * highlightErrors builds the styled essay, and updateImproveView maps an Improved status (none,
 * failed, unscored, waiting, completed) to view visibility. While a status is "waiting", a weakly
 * referencing Handler message with what 3 triggers a view-model fetch; the aiAnswer observer then
 * either schedules the next poll or asks the host activity to reload. Several paths cast context
 * to WritingAnswerScoredActivity, so the fragment only works inside that activity.
 */
package answer.detail

import navigation.ActivityNavigator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.databinding.WritingAnswerDetailBinding2
import app.practice.event.FlagEvent
import app.practice.event.ImprovedEvent
import app.teltevel.SentenceClickListener
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.Improved
import com.dratevex.ielts.ui.practice.entity.ScoreDetailsW
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerScoredActivity
import com.dratevex.ielts.utils.CustomLineHeightSpan
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.WritingWrongPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity
import com.google.gson.Gson
import practice.viewmodel.SpeakingAnswerViewModel
import java.lang.ref.WeakReference

class WritingAnswerFragment : BaseFragment() {
    private var binding: WritingAnswerDetailBinding2? = null

    private var viewModel: SpeakingAnswerViewModel? = null

    private var appInfo: AppInfo? = null

    /**
     * Id of the AI-improved answer, taken from the Improved data or from the speakingAnswer
     * observer; retry, report and polling all use it, and retry and report do nothing while it is
     * null or empty.
     */
    private var aiAnswerId: String? = null
    /**
     * Copied from the argument Answer in onViewCreated; the improve button only requests anything
     * when this is non-empty.
     */
    private var answerId: String? = null
    /**
     * Rebuilt from scratch on every highlightErrors call, so spans from an earlier call never
     * carry over.
     */
    private var styledText: SpannableStringBuilder? = null
    private var improved: Improved? = null
    private var answer: Answer? = null
    private var wrongPopup: WritingWrongPopupWindow? = null
    private var optionPopup: MutableOptionPopupWindow? = null
    /**
     * Created together with the fragment, and its pending messages are cleared in onDestroy.
     */
    private val handler = AnswerHandler(this)

    companion object {
        // The "ANSWER_DETAIL" key must match the one read in onCreate, and Answer must be
        // Serializable for putSerializable.
        fun newInstance(answer: Answer): WritingAnswerFragment {
            return WritingAnswerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ANSWER_DETAIL", answer)
                }
            }
        }
    }

    /**
     * Passes isFirst as true, so an event carrying a "waiting" status also schedules a delayed
     * poll for the current aiAnswerId.
     */
    private fun onScoreEvent(event: ImprovedEvent?) {
        event?.let {
            updateImproveView(it.improved, true)
        }
    }

    /**
     * Each detail gets two spans over [beg_pos, beg_pos + word.length): one colour span and one
     * click span. For example, beg_pos 10 with word "goed" covers characters 10 to 14. Offsets
     * outside the text make setSpan throw, and the text is left plain when score details are null
     * or empty.
     */
    private fun highlightErrors(text: String, answer: ScoreDetailsW?) {
        styledText = SpannableStringBuilder(text)
        answer?.let { answ ->
            answ.details?.let {
                if (it.isNotEmpty()) {
                    for (detail in it) {
                        // The hex string is normalised before parsing: "FF0000" becomes "#FF0000",
                        // and a null or empty error_color falls back to "#333333".
                        // Color.parseColor throws IllegalArgumentException on any string it cannot
                        // read.
                        val originalColorHex =
                            if (TextUtils.isEmpty(answ.error_color)) "#333333" else (if (answ.error_color!!.startsWith("#")) answ.error_color else "#" + answ.error_color)
                        val color = Color.parseColor(originalColorHex)
                        val foregroundColorSpan = ForegroundColorSpan(color)
                        styledText?.setSpan(
                            foregroundColorSpan,
                            detail.beg_pos,
                            detail.beg_pos + detail.word.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        //错误词点击弹出说明
                        styledText?.setSpan(
                            DetailSpan(
                                detail.title,
                                detail.content
                            ), detail.beg_pos,
                            detail.beg_pos + detail.word.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // The line-height span covers the whole text, so it applies even when there are no error
        // details.
        styledText?.let {
            styledText?.setSpan(
                CustomLineHeightSpan(0, 50),
                0,
                it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod, and the
        // transparent highlight colour hides the pressed-link background.
        binding?.tvContent?.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvContent?.text = styledText
        binding?.tvContent?.setHighlightColor(context.resources.getColor(R.color.transparent_00))
    }


    /**
     * Stores imp in improved and then sets which of ctlStatus (the status bar) and clDetail (the
     * improved text) are visible. When the isDev_newtb flag is set, both are hidden and nothing
     * else runs.
     */
    private fun updateImproveView(imp: Improved?, isFirst: Boolean) {
        improved = imp
        appInfo?.let {
            if (it.isDev_newtb) {
                binding?.ctlStatus?.visibility = View.GONE
                binding?.clDetail?.visibility = View.GONE
                return
            }
        }

        binding?.ctlStatus?.visibility = View.VISIBLE
        binding?.clDetail?.visibility = View.VISIBLE

        // With no AI answer id yet, the owner sees the improve prompt and button, and anyone else
        // sees neither panel.
        if (imp?.ai_answer_id == null) {
            if ((context as WritingAnswerScoredActivity).isOwnAnswer) {
                binding?.ctlStatus?.visibility = View.VISIBLE
                binding?.clDetail?.visibility = View.GONE
                binding?.ctlBlue?.visibility = View.VISIBLE

                binding?.ivImprove?.visibility = View.GONE
                binding?.btnImprove?.visibility = View.VISIBLE

                binding?.ctlFailed?.visibility = View.GONE

                binding?.ivImproveIcon?.setImageResource(R.drawable.ic_improve_not)
                binding?.tvImproveMsg?.text = context.getString(R.string.tv_improve_msg)
            } else {
                binding?.ctlStatus?.visibility = View.GONE
                binding?.clDetail?.visibility = View.GONE
            }
        } else {
            // Keeps the id so that retry, report and the poll message can use it.
            aiAnswerId = imp.ai_answer_id
            // A status not matched below leaves both panels visible, as set just above, and keeps
            // whatever child views were shown before.
            when (imp.score_status) {
                "failed" -> {
                    if ((context as WritingAnswerScoredActivity).isOwnAnswer) {
                        binding?.ctlStatus?.visibility = View.VISIBLE
                        binding?.clDetail?.visibility = View.GONE
                        binding?.ctlBlue?.visibility = View.GONE
                        binding?.ctlFailed?.visibility = View.VISIBLE
                    } else {
                        binding?.ctlStatus?.visibility = View.GONE
                        binding?.clDetail?.visibility = View.GONE
                    }
                }

                "unscored" -> {
                    if ((context as WritingAnswerScoredActivity).isOwnAnswer) {
                        binding?.ctlStatus?.visibility = View.VISIBLE
                        binding?.clDetail?.visibility = View.GONE
                        binding?.ctlBlue?.visibility = View.VISIBLE

                        binding?.ivImprove?.visibility = View.GONE
                        binding?.btnImprove?.visibility = View.VISIBLE

                        binding?.ctlFailed?.visibility = View.GONE
                        binding?.gfLoading?.visibility = View.GONE

                        binding?.ivImproveIcon?.setImageResource(R.drawable.ic_improve_not)
                        binding?.tvImproveMsg?.text = context.getString(R.string.tv_improve_msg)
                    } else {
                        binding?.ctlStatus?.visibility = View.GONE
                        binding?.clDetail?.visibility = View.GONE
                    }
                }

                "waiting" -> {
                    if ((context as WritingAnswerScoredActivity).isOwnAnswer) {
                        // Only first calls queue a poll. Later polls are queued by the aiAnswer
                        // observer, and the speakingAnswer observer passes false because it
                        // fetches straight away.
                        if (isFirst) {
                            //first do, will start poll
                            val time =
                                (appInfo?.apiPolling?.writing_ai_answer_imporved?.times(1000)
                                    ?: 5000).toLong()
                            handler.sendMessageDelayed(Message().apply {
                                obj = aiAnswerId
                                // 3: poll the AI answer status
                                what = 3
                            }, time)
                        }
                        binding?.ctlStatus?.visibility = View.VISIBLE
                        binding?.clDetail?.visibility = View.GONE
                        binding?.ctlBlue?.visibility = View.VISIBLE

                        binding?.ivImprove?.visibility = View.VISIBLE
                        binding?.btnImprove?.visibility = View.GONE

                        binding?.ctlFailed?.visibility = View.GONE
                        binding?.gfLoading?.visibility = View.VISIBLE
                        binding?.gfLoading?.setGifResource(R.drawable.gf_ai_loading)

                        binding?.ivImproveIcon?.setImageResource(R.drawable.ic_improve_ing)
                        binding?.tvImproveMsg?.text = context.getString(R.string.tv_improving_msg)
                    } else {
                        binding?.ctlStatus?.visibility = View.GONE
                        binding?.clDetail?.visibility = View.GONE
                    }
                }

                "completed" -> {
                    // The completed case shows the improved text to every viewer, not just the
                    // owner.
                    binding?.ctlStatus?.visibility = View.GONE
                    binding?.clDetail?.visibility = View.VISIBLE
                    val target = imp.text
                    // Each newline is doubled so paragraphs of the improved text are separated by
                    // a blank line. Word taps and sentence taps are forwarded to the host
                    // activity.
                    WordHighlighter.highlightWords(
                        context,
                        binding?.tvAnswer,
                        target?.replace("\n", "\n\n"),
                        "WRITING_ANSWER_IMPROVE",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String,
                                position: String?,
                                isWordValid: Boolean
                            ) {
                                if (context is WritingAnswerScoredActivity) {
                                    (context as WritingAnswerScoredActivity).onCheckWord(
                                        word,
                                        isWordValid,
                                        position
                                    )
                                }
                            }

                        }, null, null, null, true, false, object : SentenceClickListener {
                            override fun onSentenceClick(sentence: String, explain: String?) {
                                val sentenceInfo = SentenceInfo(sentence, explain)

                                if (context is WritingAnswerScoredActivity) {
                                    (context as WritingAnswerScoredActivity).checkSentence(
                                        sentenceInfo
                                    )
                                }
                            }
                        }
                    )

                    // A non-empty word_limit is shown as a notice with its icon; otherwise both
                    // are hidden.
                    if (!TextUtils.isEmpty(imp.word_limit)) {
                        binding?.tvNotice?.visibility = View.VISIBLE
                        binding?.ivAlter?.visibility = View.VISIBLE
                        binding?.tvNotice?.text = imp.word_limit
                    } else {
                        binding?.ivAlter?.visibility = View.GONE
                        binding?.tvNotice?.visibility = View.GONE
                    }
                    binding?.tvTime?.text = String.format(
                        context.getString(R.string.tv_writing_total_words),
                        imp.word_count
                    )
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is read here, before the view exists, so onViewCreated can render it.
        // appInfo comes from stored preferences and supplies the dev flag and the polling
        // interval.
        answer = arguments?.getSerializable("ANSWER_DETAIL") as Answer?
        appInfo = SPUtils.getApeInfo(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ViewModel is scoped to this fragment, so its LiveData lives as long as the fragment
        // does.
        viewModel = ViewModelProvider(this).get(SpeakingAnswerViewModel::class.java)
        binding = WritingAnswerDetailBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued poll messages so no fetch is sent after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an answer argument, only the event subscription and the listeners below are set
        // up.
        answer?.let { ans ->
            answerId = ans.answer_id
            binding?.let {
                it.tvAnswerCount.text = String.format(
                    context.getString(R.string.tv_writing_total_words),
                    ans.word_count ?: 0
                )
            }

            // When the essay text is empty, tvContent is left untouched.
            if (!TextUtils.isEmpty(ans.text)) {
                highlightErrors(ans.text!!, ans.score_details)
            }

            improved = ans.improved_ai_answer
            // Posts FlagEvent(true) when the host has an aiAnswerCode and it differs from the
            // stored improved status.
            if (improved != null && (context as WritingAnswerScoredActivity).aiAnswerCode != null && improved!!.score_status != (context as WritingAnswerScoredActivity).aiAnswerCode) {
                RxBus.getDefault().post(FlagEvent(true))
            }
            // isFirst is true here, so an answer that is already "waiting" starts polling as soon
            // as the view opens.
            updateImproveView(improved, true)
        }
        subscribeRxBus()

        binding?.tvCopyAi?.setOnClickListener {
            onCopyClick(it)
        }
        binding?.btnRetry?.setOnClickListener {
            onRetryClick(it)
        }
        binding?.btnImprove?.setOnClickListener {
            onItemClick(it)
        }
        binding?.tvMore?.setOnClickListener {
            onReportClick(it)
        }
        binding?.scrollContent?.setOnScrollChangeListener(View.OnScrollChangeListener { nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        // Each fetched AI answer does three things. It merges its coupon data into the current
        // user, saves that user as JSON under "user_file"/"user_key" and refreshes the host's VIP
        // state. It then posts FlagEvent. Finally it either queues another poll while the status
        // is still "waiting" or asks the host to reload. Poll, fetch and observer form a loop that
        // ends once the status leaves "waiting".
        viewModel?.aiAnswer?.observe(viewLifecycleOwner) {
            it?.let {
                user?.let { currentUser ->
                    if (it.ai_score_coupons != null) {
                        if (currentUser.ai_score_coupons != null) {
                            // If the user already has a coupon object, only ai_w_count is
                            // overwritten; otherwise the whole object is assigned.
                            currentUser.ai_score_coupons!!.ai_w_count = it.ai_score_coupons.ai_w_count
                        } else {
                            currentUser.ai_score_coupons = it.ai_score_coupons
                        }

                        SPUtils.saveDatas(Utils.context,
                            "user_file",
                            Context.MODE_PRIVATE,
                            HashMap<String, String>().apply {
                                this["user_key"] = Gson().toJson(currentUser)
                            })

                        if (context is WritingAnswerScoredActivity) {
                            (context as WritingAnswerScoredActivity).refreshVipStatus()
                        }
                    }
                }
                RxBus.getDefault().post(FlagEvent(true))
                if (it.score_status == "waiting") {
                    val time = appInfo?.apiPolling?.writing_ai_answer_imporved?.times(1000) ?: 5000
                    handler.sendMessageDelayed(Message().apply {
                        obj = it.ai_answer_id
                        what = 3
                    }, time.toLong())
                } else {
                    (context as WritingAnswerScoredActivity).reloadAnswer()
                }
            }
        }

        // Fires after the improve button's fetchSpeakingAnswer call. It fetches the new AI answer
        // at once and shows the waiting state with isFirst false, so no extra delayed poll is
        // queued here.
        viewModel?.speakingAnswer?.observe(viewLifecycleOwner) {
            it?.let {
                aiAnswerId = it.ai_answer_id
                viewModel?.fetchAnswerOrAiAnswer(null, aiAnswerId!!, false)
                updateImproveView(Improved(aiAnswerId, "waiting"), false)
            }
        }
    }

    /**
     * Converts num from dp to px for the bottom margin. The cast requires llContent to sit in a
     * FrameLayout; a null binding or other layout params throws, and the catch below swallows it.
     */
    fun setBottomMargin(num: Float) {
        try {
            val pageLayoutParams =
                binding?.llContent?.layoutParams as FrameLayout.LayoutParams
            pageLayoutParams.bottomMargin = DensityUtils.dp2px(context, num)
            binding?.llContent?.layoutParams = pageLayoutParams
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }

    private fun subscribeRxBus() {
        // Drops any earlier subscription first, so repeated calls keep only one ImprovedEvent
        // listener.
        subscription?.unsubscribe()
        subscription = RxBus.getDefault()
            .toObservable(ImprovedEvent::class.java)
            .subscribe { onScoreEvent(it) }
    }

    private fun onCopyClick(view: View?) {
        // The toast appears only when TextViewUtils.copy reports success.
        if (TextViewUtils.copy(context, binding?.tvAnswer?.text.toString())) {
            toastUtils.shortToast(
                context.getString(
                    R.string.tv_copy_content_into_cutpad
                )
            )
        }
    }

    /**
     * Shows the waiting state with isFirst true, which queues a delayed poll, and also fetches at
     * once with the final flag true. A retry therefore sends one immediate request and one delayed
     * request.
     */
    private fun onRetryClick(view: View) {
        aiAnswerId?.let {
            updateImproveView(Improved(it, "waiting"), true)
            viewModel?.fetchAnswerOrAiAnswer(null, it, true)
        }
    }

    private fun onItemClick(v: View) {
        // Asks the view model for the answer's AI-improvement record; the speakingAnswer observer
        // handles the reply.
        if (!TextUtils.isEmpty(answerId)) viewModel?.fetchSpeakingAnswer(answerId!!)
    }

    private fun onReportClick(v: View) {
        // Opens the report menu for the improved text only once an AI answer id is known.
        if (!TextUtils.isEmpty(aiAnswerId)) {
            showReportMenu(
                aiAnswerId!!,
                binding?.tvAnswer?.text?.toString(),
                "WritingAiAnswer"
            )
        }
    }

    private fun onScrollChanged(
        nestedScrollView: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Forwards only the vertical offset to the host, which drives its own scroll-dependent UI.
        val activity = context
        if (activity is WritingAnswerScoredActivity) {
            activity.setScrollOffset(scrollY, true)
        }
    }

    /**
     * Builds a one-entry menu whose only option opens the report screen with id, content and type
     * in a Bundle.
     */
    private fun showReportMenu(id: String, content: String?, type: String) {
        val list: MutableList<OptionEntity> = ArrayList()

        list.add(
            OptionEntity(
                getString(R.string.tv_option_report),
                "REPORT_OPTION",
                R.color.color_648C
            )
        )
        // The popup is rebuilt whenever it is not showing, so each call captures the current id
        // and content.
        if (optionPopup?.isShowing != true) {
            optionPopup = MutableOptionPopupWindow(
                context,
                list,
                object : OptionItem {
                    override fun itemClick(option: OptionEntity) {
                        optionPopup?.dismiss()
                        optionPopup = null
                        bundle = Bundle()
                        bundle.putSerializable("REPORT_ID", id)
                        bundle.putSerializable("REPORT_CONTENT", content)
                        bundle.putSerializable("REPORT_TYPE", type)
                        ActivityNavigator.toReport(context, bundle)
                    }
                }
            )
        }
        // Shows the popup anchored to tvAnswer unless it is already showing.
        optionPopup?.let {
            if (!it.isShowing) {
                it.showPopupWindow(binding!!.tvAnswer)
            }
        }
    }

    /**
     * Reuses an existing popup and only reloads its title and content. The close callback clears
     * the reference, so the next call builds a new popup.
     */
    private fun showWrongPopup(title: String, content: String) {
        if (wrongPopup == null)
            wrongPopup = WritingWrongPopupWindow(context,
                object : WritingWrongPopupWindow.CloseListener {
                    override fun close() {
                        wrongPopup = null
                    }
                })
        wrongPopup?.loadData(title, content)
        wrongPopup?.show(binding!!.tvContent)
    }

    /**
     * Handler() binds to the Looper of the creating thread, which is the fragment's construction
     * thread. The WeakReference lets a queued message outlive the fragment without keeping it in
     * memory, and a cleared reference makes handleMessage return early.
     */
    class AnswerHandler(activity: WritingAnswerFragment) : Handler() {
        private val activityRef: WeakReference<WritingAnswerFragment> =
            WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            // 3: poll the AI answer status
            if (msg.what == 3) {
                // No fetch is sent once the host activity is finishing.
                val wActivity = activity.context as WritingAnswerScoredActivity
                if (!wActivity.isFinishing) {
                    if (activity.viewModel != null) {
                        activity.viewModel?.fetchAnswerOrAiAnswer(
                            null,
                            msg.obj as String,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Click span placed on each error word: it closes the host's popups first so only the error
     * explanation stays open.
     */
    inner class DetailSpan(private val title: String, private val content: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            if (context is WritingAnswerScoredActivity) {
                (context as WritingAnswerScoredActivity).dismissPopups()
            }
            showWrongPopup(title, content)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Removes the default link underline; the word's colour comes from the separate
            // ForegroundColorSpan.
            ds.isUnderlineText = false
        }
    }
}
