/*
 * A screen that lists the speaking topics passed in by intent, lets the user pick sub-questions,
 * and submits those picks to the server through the view model. onCreate reads the intent extras
 * into fields, then initViews fills the list and onSubmitClick turns the selections into JSON,
 * either as one speaking-feedback request or as an exam-recall update holding "feedback" and
 * "speaking_topic" entries. The view model observers react to each result by posting ExamInfoEvent
 * and closing this screen and SurePassTopicSelectActivity, or by opening a detail page when
 * toDetail is set. A global layout listener and a soft-input listener work together to resize the
 * list and scroll it while the keyboard is shown.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.practice.adapter.SpeakingTopicAdapter4
import app.practice.event.ExamInfoEvent
import app.practice.event.SpCountRefreshEvent
import app.databinding.SpQuesChoiceAcBinding
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.ExamTopicParam
import com.dratevex.ielts.ui.practice.entity.FBParam
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.dratevex.ielts.ui.practice.entity.SpeakingParam
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import practice.viewmodel.ExamRecallViewModel as ExamTopicViewModel
import navigation.ActivityNavigator

class SurePassQuestionChoiceActivity : BaseActivity() {

    private var binding : SpQuesChoiceAcBinding? = null
    private var viewModel : ExamTopicViewModel? = null
    /**
     * Entries may be null; the list shows a copy without nulls, but submit reads this original
     * list.
     */
    private var selectedTopics: ArrayList<ExamTopicItemEntity?>? = null
    /**
     * When true, submit takes the single-topic feedback path and returns early.
     */
    private var singleTopic =false
    private var toDetail =false
    private var examRecall : ExamRecall? = null
    private var newTopics : ArrayList<NewTopic>? = null
    /**
     * Rebuilt from scratch on each non-single submit.
     */
    private var topicParams: ArrayList<ExamTopicParam>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SpQuesChoiceAcBinding.inflate(
            layoutInflater
        )
        viewModel = ViewModelProvider(this)[ExamTopicViewModel::class.java]
        // These casts are unchecked, and a missing extra leaves the field null.
        examRecall = intent.getSerializableExtra("EXAM_INFO") as ExamRecall?
        newTopics = intent.getSerializableExtra("EXAM_NEW_TOPIC") as ArrayList<NewTopic>?
        selectedTopics = intent.getSerializableExtra("EXAM_SELECT_TOPICS") as ArrayList<ExamTopicItemEntity?>?
        singleTopic = intent.getBooleanExtra("EXAM_SINGLE_TOPIC", false)
        toDetail = intent.getBooleanExtra("EXAM_TO_DETAIL",false)
        setContentView(binding!!.root)

        // initViews needs binding and selectedTopics set first, and observeViewModel needs
        // viewModel.
        initViews()
        observeViewModel()
        registerListeners()
    }

    private fun registerListeners() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this) { height: Int ->
            onSoftInputChanged(
                height
            )
        }
    }

    private fun onSoftInputChanged(height: Int) {
        val container = binding?.rvContent
        // The cast throws if rvContent is null or its params are not ConstraintLayout params.
        val layoutParams = container?.layoutParams as ConstraintLayout.LayoutParams
        // A positive height means the keyboard is showing: the bottom margin widens to 360dp and a
        // scroll is queued; otherwise the margin goes back to 128dp.
        if (height > 0) {
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 360f)
            scheduleScroll()
        } else {
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 128f)
        }
        // Reassigning the params is what makes the new margin take effect.
        binding?.rvContent?.layoutParams = layoutParams
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding!!.include.layout)
        binding?.include?.titleView?.text = getString(R.string.tv_sp_select_question)
        binding?.include?.backIcon?.setOnClickListener { onBackClick(it) }
        selectedTopics?.let {
            // filterNotNull copies the list but not its entities, so submit sees any selected
            // flags set on these same objects.
            val topics = ArrayList(
                it.filterNotNull()
            )
            binding?.rvContent?.layoutManager = LinearLayoutManager(context)
            binding?.rvContent?.adapter = SpeakingTopicAdapter4(
                context,
                topics,
                false
            )
        }
        binding?.btnSure?.setOnClickListener { onSubmitClick(it) }
    }

    private fun onBackClick(v: View?) {
        appManager.finishActivity(this)
    }

    private fun onSubmitClick(v: View?) {
        // This is posted before any check, so it fires even when nothing ends up being sent.
        RxBus.getDefault().post(SpCountRefreshEvent(true))
        if (singleTopic) {
            // This uses the first sub-topic of the first entry; get(0) throws on an empty list.
            val topic = selectedTopics?.get(0)?.topics?.get(0)
            if (examRecall != null && topic != null) {
                val fbParams = ArrayList<SpeakingParam>()
                // The content is taken from the first entry that has any. Only entries that are
                // selected and have a null hasFeedBack become ids. For example, with selected
                // true/true/false and hasFeedBack null/set/null, only the first id is sent.
                val speakingContent = topic.exam_recall_speakings.find { it.speaking_content != null }
                val selectedSubQuestions = topic.exam_recall_speakings.filter {
                    it.selected && it.hasFeedBack == null
                }
                selectedSubQuestions.forEach { fbParams.add(SpeakingParam(it.speaking_id)) }
                // With no content, fbParam is null and Gson writes it as JSON null.
                val fbParam = if (speakingContent != null) FBParam(speakingContent.speaking_content!!) else null
                viewModel?.submitSpeakingFeedback(
                    examRecall!!.id,
                    topic.exam_recall_speaking_topic_id,
                    gson.toJson(fbParam),
                    gson.toJson(fbParams)
                )
            }
            return
        }

        topicParams = arrayListOf()

        //add part feedback
        newTopics?.forEach { newTopic ->
            topicParams?.add(ExamTopicParam("feedback", newTopic.topic_id))
        }

        selectedTopics?.forEach { topic ->
            topic?.topics?.forEach { speaking ->
                val speakingContent = speaking.exam_recall_speakings.find { it.speaking_content != null }
                val selectedSubQuestions = speaking.exam_recall_speakings.filter {
                    it.selected && it.hasFeedBack == null
                }
                val speakingParams = ArrayList<SpeakingParam>()
                selectedSubQuestions.forEach { speakingParams.add(SpeakingParam(it.speaking_id)) }
                // Both branches add the same entry and differ only in whether FBParam is present.
                if (speakingContent != null) {
                    topicParams?.add(
                        ExamTopicParam(
                            "speaking_topic",
                            speaking.speaking_topic.topic_id,
                            FBParam(speakingContent.speaking_content!!),
                            speakingParams
                        )
                    )
                } else {
                    topicParams?.add(
                        ExamTopicParam(
                            "speaking_topic",
                            speaking.speaking_topic.topic_id,
                            null,
                            speakingParams
                        )
                    )
                }
            }
        }

        // If there are no new topics and no selected sub-topics, nothing is sent and the screen
        // stays open.
        if (examRecall != null && topicParams!=null && topicParams!!.isNotEmpty()) {
            viewModel?.updateExamRecall(
                examRecall!!.id,
                null,
                null,
                null,
                null,
                null,
                gson.toJson(topicParams)
            )
        }
    }

    private fun observeViewModel() {
        // Fires on the result of updateExamRecall.
        viewModel?.getExamRecall()?.observe(this) {
            examRecall = it
            RxBus.getDefault().post(ExamInfoEvent(true))
            appManager.finishActivity(SurePassTopicSelectActivity::class.java)
            appManager.finishActivity(this)
        }

        // Fires on the result of submitSpeakingFeedback. With toDetail set, it opens page type 2
        // for this exam instead of returning.
        viewModel?.getExamSpeak()?.observe(this) {
            if (toDetail){
                examRecall?.let {
                    bundle = Bundle()
                    bundle.putSerializable("EXAM_PAGE_TYPE", 2)
                    bundle.putSerializable("EXAM_ID", it.id)
                    ActivityNavigator.launch(context, bundle)
                    appManager.finishActivity(this)
                }
            }else {
                RxBus.getDefault().post(ExamInfoEvent(true))
                appManager.finishActivity(SurePassTopicSelectActivity::class.java)
                appManager.finishActivity(this)
            }
        }
    }

    private var touchOffset = 0f
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            //save the click offset
            touchOffset = (ScreenUtil.getScreenHeight(context) - (ev.y + 30))
        }
        return super.dispatchTouchEvent(ev)
    }

    //keyboard observer
    private var keyboardHeight = 0

    private fun scheduleScroll() {
        // Without a measured height, 800 is used. For example, with a keyboard of 900 and an
        // offset of 770, the content scrolls down by 130; a negative result scrolls up.
        val scrollOffset = (if (keyboardHeight == 0) 800 else keyboardHeight) - touchOffset
        // The 50 ms delay runs the scroll on this thread's looper after the margin change has been
        // posted.
        Handler().postDelayed({ smoothScrollTo(scrollOffset) }, 50)
    }

    private fun smoothScrollTo(y: Float) {
        binding?.msvContent?.smoothScrollBy(0, y.toInt())
    }

    private fun computeKeyboardHeight() {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // The keyboard height is the full screen height minus the visible frame. For example, 2000
        // - 1100 gives 900.
        val screenHeight = rect.height()
        keyboardHeight = ScreenUtil.getScreenHeight(context) - screenHeight
    }

    /**
     * This is created with the activity, so it already exists when registerListeners adds it, and
     * it updates keyboardHeight on each layout pass.
     */
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { computeKeyboardHeight() }
}
