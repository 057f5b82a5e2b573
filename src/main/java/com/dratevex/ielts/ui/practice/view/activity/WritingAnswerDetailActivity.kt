/*
 * Shows a user's writing answer and drives its AI scoring. onCreate reads the answer id, title,
 * start-scoring flag and task type from the intent and asks the answer view model to load the
 * answer. initViews then registers observers. The answer observer switches on score_status:
 * unscored offers the start button, or starts scoring at once when the intent asked for it;
 * waiting schedules a delayed poll through ActivityHandler; failed offers a retry; completed opens
 * the score detail screen and finishes this one. Score results either schedule another poll or
 * reload the answer, and keep the stored user's writing score card count in step.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.FreeVipCardPopupWindow
import com.google.gson.Gson
import practice.viewmodel.AnswerViewModel2
import practice.viewmodel.SpeakingAnswerViewModel
import app.viewmodel.UserViewModel
import app.databinding.WritingAnswerDetailBinding
import app.practice.event.FlagEvent
import navigation.ActivityNavigator
import java.lang.ref.WeakReference

class WritingAnswerDetailActivity : BaseActivity() {

    /**
     * The handler keeps only a weak reference to the activity, so delayed poll messages do not
     * hold it; onDestroy removes any that are still pending.
     */
    private val handler = ActivityHandler(this)
    private var apeInfo: AppInfo? = null
    private var binding: WritingAnswerDetailBinding? = null
    private var answerViewModel: AnswerViewModel2? = null
    private var answerId: String? = null
    private var questionTitle: String? = null
    private var payViewModel: UserViewModel? = null
    private var scoreViewModel: SpeakingAnswerViewModel? = null
    private var freeCardPopupWindow: FreeVipCardPopupWindow? = null
    /**
     * True only while the scoring button may send a score request: set on unscored and failed,
     * cleared while scoring is running or waiting.
     */
    private var isStartScore: Boolean = false
    /**
     * One-shot flag from the intent. It is cleared the first time an unscored answer arrives, so
     * later reloads of the same answer do not send the request again.
     */
    private var isStartScoring: Boolean = false
    /**
     * Not used here except to be passed on to the score detail screen; defaults to 0 when the
     * extra is absent.
     */
    private var taskType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = WritingAnswerDetailBinding.inflate(layoutInflater)
        answerViewModel = ViewModelProvider(this)[AnswerViewModel2::class.java]
        payViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        scoreViewModel = ViewModelProvider(this)[SpeakingAnswerViewModel::class.java]
        // binding must be inflated before this point, because initViews and the observers
        // dereference it with !!.
        setContentView(binding!!.root)
        // Supplies the polling interval used in the waiting state; when it is null the delay stays
        // at 5 seconds.
        apeInfo = SPUtils.getApeInfo(context)
        answerId = intent.getStringExtra("ANSWER_ID")
        questionTitle = intent.getStringExtra("QUESTION_TITLE")
        isStartScoring = intent.getBooleanExtra("START_SCORING", false)
        taskType = intent.getIntExtra("TASK_TYPE_INTENT", 0)
        // With no answer id nothing is loaded, so the answer observer never runs and the screen
        // stays unfilled.
        answerId?.let {
            answerViewModel?.loadAnswer(it)
        }
        // Observers are registered only after loadAnswer is called; LiveData still delivers the
        // latest value once the activity becomes active.
        initViews()
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding!!.includeBar.layout)
        // Besides setting the card text, this loads the user property that the scoring button's
        // click handler reads.
        updateFreeCardText()
        binding?.includeBar?.backIcon?.setOnClickListener {
            appManager?.finishActivity(this)
        }
        binding?.freeCardText?.setOnClickListener {
            showDialogStartScore(false)
        }
        binding?.scoringButton?.setOnClickListener {
            // When scoring is already in progress or no user is stored, the click does nothing.
            if (isStartScore && user != null) {
                // VIP users are scored directly, others go through the free card dialog
                if (user!!.vip_info != null && user!!.vip_info!!.is_vip) {
                    scoreViewModel?.fetchAnswerOrAiAnswer(answerId, isManual = true)
                } else {
                    showDialogStartScore(true)
                }
            }
        }
        if (!questionTitle.isNullOrEmpty()) {
            binding?.includeBar?.titleView?.text = questionTitle
        }
        answerViewModel?.getAnswer()?.observe(this) {
            if (it != null) {
                if (it.user != null) {
                    binding?.nameText?.text = it.user.nickname
                    ImageManager.loadCirUrlHead(
                        context,
                        it.user.image,
                        binding!!.userIcon,
                        R.mipmap.default_user_header
                    )
                }
                TextViewUtils.setParagraphSpacing(
                    context,
                    binding!!.contentText,
                    it.text ?: "",
                    DensityUtils.px2dp(context, 94f).toInt(),
                    14
                )
                // Any other status, including null, leaves the views unchanged.
                when (it.score_status) {
                    "unscored" -> {
                        binding?.scoreLayout?.visibility = View.VISIBLE
                        binding?.scoringButton?.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                        // For example, START_SCORING true and an unscored answer: the button
                        // switches to the scoring text, one manual request is sent, and the flag
                        // is reset.
                        if (isStartScoring) {
                            isStartScoring = false
                            binding?.scoringMsgText?.visibility = View.VISIBLE
                            isStartScore = false
                            binding?.scoringButton?.text =
                                context.getString(R.string.tv_ai_writing_scoring)
                            scoreViewModel?.fetchAnswerOrAiAnswer(answerId, isManual = true)
                        } else {
                            isStartScore = true
                            binding?.scoringMsgText?.visibility = View.GONE
                            binding?.scoringButton?.text =
                                context.getString(R.string.tv_write_start_scoring)
                        }
                    }
                    "completed" -> {
                        // A FlagEvent is posted to RxBus before leaving the screen; the score
                        // result observer posts one too.
                        RxBus.getDefault().post(FlagEvent())
                        // Title, answer id and task type are handed to the score detail screen,
                        // and this activity is finished so going back does not return to it.
                        bundle = Bundle()
                        bundle.putSerializable("QUESTION_TITLE", questionTitle)
                        bundle.putSerializable("ANSWER_ID", answerId)
                        bundle.putSerializable("TASK_TYPE_INTENT", taskType)
                        ActivityNavigator.openWritingScoreDetail(
                            context,
                            bundle
                        )
                        appManager.finishActivity(this)
                    }

                    "failed" -> {
                        binding?.scoreLayout?.visibility = View.VISIBLE
                        binding?.scoringMsgText?.visibility = View.GONE
                        isStartScore = true
                        binding?.scoringButton?.text =
                            context.getString(R.string.tv_writing_score_failed)
                        binding?.scoringButton?.setBackgroundResource(R.drawable.bg_fb96_to_fab6_circle_24)
                    }

                    "waiting" -> {
                        // Example: writing_user_answer_score 2.5 gives 2.5 * 1000 = 2500 ms; a
                        // missing apiPolling or field falls back to 5f, giving 5000 ms.
                        var delayTime = 5000L
                        apeInfo?.let {
                            delayTime = ((it.apiPolling?.writing_user_answer_score ?: 5f) * 1000L).toLong()
                        }
                        // what = 3 is the only code ActivityHandler acts on, and obj carries the
                        // answer id it polls.
                        val msg = Message()
                        msg.obj = answerId
                        msg.what = 3
                        // Each waiting result schedules exactly one poll. The poll result returns
                        // through the aiAnswer observer, which schedules another poll or reloads
                        // the answer, so polling goes on until the status leaves waiting.
                        handler.sendMessageDelayed(msg, delayTime)
                        binding?.scoreLayout?.visibility = View.VISIBLE
                        binding?.scoringMsgText?.visibility = View.VISIBLE
                        isStartScore = false
                        binding?.scoringButton?.text =
                            context.getString(R.string.tv_ai_writing_scoring)
                        binding?.scoringButton?.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                    }
                }
            }
        }
        // Receives both the results of manual requests and those of background polls.
        scoreViewModel?.aiAnswer?.observe(this) {
            RxBus.getDefault().post(FlagEvent())
            if (it != null) {
                // A local copy of the user property lets the null check smart-cast it for the
                // block below.
                val user = user
                if (it.ai_score_coupons != null && user != null) {
                    // Keep the locally stored user's remaining writing score cards in sync
                    if (user.ai_score_coupons != null) {
                        // When the stored user already has coupons, only the writing count is
                        // copied; otherwise the returned coupon object is adopted whole.
                        user.ai_score_coupons!!.ai_w_count = it.ai_score_coupons!!.ai_w_count
                    } else {
                        user.ai_score_coupons = it.ai_score_coupons
                    }
                    val map = hashMapOf<String, String>()
                    val gson = Gson()
                    // The whole user is serialized with Gson and stored under user_key in
                    // user_file. updateFreeCardText then re-reads the stored user to refresh the
                    // card text.
                    map["user_key"] = gson.toJson(user)
                    SPUtils.saveDatas(
                        Utils.context,
                        "user_file",
                        Context.MODE_PRIVATE,
                        map
                    )
                    updateFreeCardText()
                }
                if (it.score_status != null && it.score_status == "waiting") {
                    var delayTime = 5000L
                    apeInfo?.let { info ->
                        delayTime = ((info.apiPolling?.writing_user_answer_score ?: 5f) * 1000L).toLong()
                    }
                    val msg = Message()
                    msg.obj = answerId
                    msg.what = 3
                    handler.sendMessageDelayed(msg, delayTime)
                    binding?.scoreLayout?.visibility = View.VISIBLE
                    binding?.scoringMsgText?.visibility = View.VISIBLE
                    isStartScore = false
                    binding?.scoringButton?.text = context.getString(R.string.tv_ai_writing_scoring)
                    binding?.scoringButton?.setBackgroundResource(R.drawable.bg_648c_to7b64_circle_24)
                } else {
                    // Every non-waiting result reloads the answer, so the answer observer decides
                    // what the screen shows for completed, failed or unscored.
                    if (answerId != null) answerViewModel?.loadAnswer(answerId!!)
                }
            } else {
                // A null result is shown as a failure with a retry button, and the user is
                // reloaded so the card count can be refreshed through userLoaded.
                binding?.scoreLayout?.visibility = View.VISIBLE
                binding?.scoringMsgText?.visibility = View.GONE
                isStartScore = true
                binding?.scoringButton?.text = context.getString(R.string.tv_writing_score_failed)
                binding?.scoringButton?.setBackgroundResource(R.drawable.bg_fb96_to_fab6_circle_24)
                payViewModel?.loadUser()
            }
        }
        // Only a true value refreshes the card text; false is ignored.
        payViewModel?.userLoaded?.observe(this) {
            if (it) {
                updateFreeCardText()
            }
        }
    }

    /**
     * Re-reads the user from storage on every call. VIP users do not see the card text. Others see
     * their writing card count, shown as 0 when coupons are missing or the count is not positive.
     */
    private fun updateFreeCardText() {
        user = SPUtils.getUserInfo(context)
        if (user != null) {
            if (user!!.vip_info != null && user!!.vip_info!!.is_vip) {
                binding?.freeCardText?.visibility = View.GONE
            } else {
                binding?.freeCardText?.visibility = View.VISIBLE
                if (user!!.ai_score_coupons != null && user!!.ai_score_coupons!!.ai_w_count > 0) {
                    binding?.freeCardText?.text = String.format(
                        context.getString(R.string.tv_writing_score_card),
                        user!!.ai_score_coupons!!.ai_w_count
                    )
                } else {
                    binding?.freeCardText?.text = String.format(
                        context.getString(R.string.tv_writing_score_card), 0
                    )
                }
            }
        }
    }

    /**
     * Called with false when the card text is tapped: the dialog is then only informational, and
     * its start button just clears the field. Called with true from the scoring button, it sends
     * the manual request.
     */
    private fun showDialogStartScore(isStart: Boolean) {
        // The listener captures isStart when the window is created, so a new window is built on
        // each call with the current value.
        freeCardPopupWindow =
            FreeVipCardPopupWindow(
                context,
                4,
                object : FreeVipCardPopupWindow.OnButtonCLickListener {
                    override fun getMore() {
                        // The field is also cleared after a button press.
                        freeCardPopupWindow = null
                        ActivityNavigator.openMoreFreeCards(context)
                    }

                    override fun startScore() {
                        if (isStart) {
                            scoreViewModel?.fetchAnswerOrAiAnswer(answerId, isManual = true)
                        }
                        freeCardPopupWindow = null
                    }
                })
        // The popup is anchored to the card text view.
        freeCardPopupWindow?.show(binding!!.freeCardText)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages stops a queued poll from firing after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the card count each time the screen returns, for example after the
        // more-free-cards screen.
        updateFreeCardText()
    }

    // Polls the AI score of the answer whose id is carried in the message
    class ActivityHandler(activity: WritingAnswerDetailActivity) : Handler() {
        /**
         * As a nested, non-inner class it can still read the activity's private scoreViewModel
         * through this reference, while the reference itself does not keep the activity alive.
         */
        private var activityRef: WeakReference<WritingAnswerDetailActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the activity has already been collected, the poll is dropped silently.
            val activity = activityRef.get() ?: return
            if (msg.what == 3) {
                // A finishing activity sends no further polls, which ends the polling loop.
                if (!activity.isFinishing) {
                    activity.scoreViewModel?.fetchAnswerOrAiAnswer(msg.obj as String, isManual = false)
                }
            }
        }
    }

}
