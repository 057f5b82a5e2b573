/*
 * Screen where the user types one or two speaking topic names for an exam and submits them.
 * onCreate reads the intent extras, setupViews prefills the inputs and wires the listeners, and
 * observeTopics waits on the view model's topics LiveData. Two text watchers keep firstTopicName,
 * secondTopicName and canSubmit in step with the inputs. The confirm button picks a view model
 * call from partType and from whether an existing topic id was found. When the LiveData emits a
 * non-null result, the screen posts an ExamInfoEvent and closes, handing the result back to the
 * caller unless it is in edit mode.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.SpTopicNewAcBinding
import app.practice.event.ExamInfoEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.NewTopic
import practice.viewmodel.ExamRecallViewModel

class SurePassTopicNewActivity : BaseActivity() {
    private var topicBinding: SpTopicNewAcBinding? = null
    private var topicViewModel: ExamRecallViewModel? = null
    /**
     * The value "part1" selects the single-input layout. Any other value, including null, selects
     * the two-input part 2/3 layout.
     */
    private var partType: String? = null
    private var firstTopicName: String? = null
    private var secondTopicName: String? = null
    private var topicList: ArrayList<NewTopic>? = null
    /**
     * Comes from the first matching entry in topicList. While it is null, confirm calls
     * addSpeakingPartFeedback instead of addSpeakingTopic.
     */
    private var topicId: Int? = null
    private var searchText: String? = null
    /**
     * True once either topic name has at least 10 characters. For example, "travelling" (10)
     * passes and "travel" (6) does not.
     */
    private var canSubmit: Boolean = false
    /**
     * getLongExtra returns -1 when the extra is absent, never null. So the examId?.let blocks on
     * confirm always run, even with -1.
     */
    private var examId: Long? = null
    private var isExamEditNewTopic: Boolean = false

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        topicBinding = SpTopicNewAcBinding.inflate(layoutInflater)
        topicViewModel = ViewModelProvider(this).get(ExamRecallViewModel::class.java)

        partType = this.intent?.getStringExtra("NEW_PART")
        // Null when the extra is missing. Prefilling then falls back to searchText.
        topicList = this.intent?.getSerializableExtra("NEW_PART_LIST") as ArrayList<NewTopic>?
        searchText = this.intent?.getStringExtra("NEW_SEARCH_TEXT")
        examId = this.intent.getLongExtra("EXAM_ID", -1)
        isExamEditNewTopic = this.intent.getBooleanExtra("EXAM_EDIT_NEW_TOPIC", false)

        // The extras must already be read here, because setupViews branches on partType and
        // topicList.
        setContentView(topicBinding!!.root)
        setupViews()
        observeTopics()
    }

    private fun setupViews() {
        applyStatusBarTopMargin(topicBinding!!.headerInclude.layout)
        topicBinding?.headerInclude?.titleView?.text =
            getString(com.dratevex.ielts.R.string.tv_sp_new_topic_title)
        if (partType == "part1") {
            topicBinding?.part1Text?.text = context.getString(com.dratevex.ielts.R.string.tv_sp_part_one)
            topicBinding?.part2Text?.visibility = View.GONE
            topicBinding?.part2Input?.visibility = View.GONE
            val currentTopic = topicList?.find { it.partType == "part1" }
            topicId = currentTopic?.topic_id
            topicBinding?.part1Input?.setText(currentTopic?.name ?: searchText)
            val topicName = currentTopic?.name ?: searchText
            firstTopicName = topicName
            // This initial check uses the untrimmed prefill. The watchers below trim before
            // measuring.
            canSubmit = (firstTopicName != null && firstTopicName!!.length >= 10)
        } else {
            topicBinding?.part2Text?.visibility = View.VISIBLE
            topicBinding?.part2Input?.visibility = View.VISIBLE
            topicBinding?.part1Text?.text = context.getString(com.dratevex.ielts.R.string.tv_sp_part_two)
            val topic2 = topicList?.find { it.partType == "part2" }
            val topic3 = topicList?.find { it.partType == "part3" }
            // The part2 topic's id wins. The part3 id is used only when no part2 entry exists.
            topicId = topic2?.topic_id ?: topic3?.topic_id
            topicBinding?.part1Input?.setText(topic2?.name ?: searchText)
            // If neither topic is found, both inputs show the same searchText.
            topicBinding?.part2Input?.setText(topic3?.name ?: searchText)
            firstTopicName = topic2?.name ?: searchText
            secondTopicName = topic3?.name ?: searchText
            // Either field alone can enable submitting. The other may stay short or empty.
            canSubmit = (firstTopicName != null && firstTopicName!!.length >= 10) ||
                    (secondTopicName != null && secondTopicName!!.length >= 10)
        }

        // Auto focus and show keyboard
        topicBinding?.part1Input?.requestFocus()
        toggleKeyboard(true)

        topicBinding?.headerInclude?.backIcon?.setOnClickListener {
            appManager.finishActivity(this@SurePassTopicNewActivity)
        }
        topicBinding?.part1Input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The value is trimmed, so "  music  " counts as 5 characters. The shared
                // canSubmit is recomputed from both names on every edit.
                firstTopicName = s.toString().trim()
                canSubmit =
                    (firstTopicName != null && firstTopicName!!.length >= 10) || (secondTopicName != null && secondTopicName!!.length >= 10)
            }
        })
        topicBinding?.part2Input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                secondTopicName = s.toString().trim()
                canSubmit =
                    (secondTopicName != null && secondTopicName!!.length >= 10) || (firstTopicName != null && firstTopicName!!.length >= 10)
            }
        })
        topicBinding?.confirmButton?.setOnClickListener {
            // Nothing is sent until at least one name reaches 10 characters.
            if (!canSubmit) {
                toastUtils.shortToast(getString(com.dratevex.ielts.R.string.tv_sp_plz_fb_more_content))
                return@setOnClickListener
            }
            if (partType == "part1") {
                examId?.let { id ->
                    if (topicId == null) {
                        // With no existing topic id, only the exam id, part and the single name
                        // are passed.
                        topicViewModel?.addSpeakingPartFeedback(
                            id, "part1", firstTopicName
                        )
                    } else {
                        topicViewModel?.addSpeakingTopic(id, topicId!!, "part1", firstTopicName)
                    }
                }
            } else {
                examId?.let { id ->
                    if (topicId == null) {
                        // The part 2/3 calls pass null in the slot used for the part1 name,
                        // followed by both names.
                        topicViewModel?.addSpeakingPartFeedback(
                            id, "part23", null, firstTopicName, secondTopicName
                        )
                    } else {
                        topicViewModel?.addSpeakingTopic(
                            id, topicId!!, "part23", null, firstTopicName, secondTopicName
                        )
                    }
                }
            }
        }
    }

    private fun observeTopics() {
        // The observer is bound to this activity's lifecycle. Null results are ignored, so the
        // screen stays open.
        topicViewModel?.getTopics()?.observe(this) { result ->
            result?.let {
                // 编辑模式：发送事件后直接关闭
                if (isExamEditNewTopic) {
                    // Both branches post the same event before finishing. Only the non-edit branch
                    // also sets a result.
                    RxBus.getDefault().post(ExamInfoEvent(true))
                    appManager.finishActivity(this@SurePassTopicNewActivity)
                } else {
                    // 否则把结果带回上一页
                    val intent = Intent()
                    intent.putExtra("EXAM_NEW_TOPIC", it)
                    // The result is set before finishActivity, so the caller receives RESULT_OK
                    // with the EXAM_NEW_TOPIC extra.
                    setResult(RESULT_OK, intent)
                    RxBus.getDefault().post(ExamInfoEvent(true))
                    appManager.finishActivity(this@SurePassTopicNewActivity)
                }
            }
        }
    }
}
