/*
 * Lets the user create an exam recall by choosing an exam type, a past or current date and an
 * optional address, then attaches one speaking topic and opens the recall's detail page. Create is
 * started from the confirm button through ExamRecallViewModel, and every value published by
 * getExamRecall is handled by one observer. The isSubmitting flag tells the two phases apart: when
 * false, the new recall gets the topic attached through updateExamRecall; when true, the result is
 * split into part1 and part23 topic groups and handed to the detail screen. The address picker
 * returns its choice through a result launcher that writes into addressType and locationId.
 */
package com.dratevex.ielts.ui.practice.view.activity

import app.activityresult.StartActivityForResultContract
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.util.date.DateTimePickerUtil
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.ExamTopicParam
import com.dratevex.ielts.ui.practice.entity.Location
import app.databinding.CreateActivityBinding
import navigation.ActivityNavigator
import practice.viewmodel.ExamRecallViewModel

class SurePassPartCreateActivity : BaseActivity() {

    /**
     * Set in onCreate before initViews, which dereferences it with !! when applying the status bar
     * margin.
     */
    private var binding: CreateActivityBinding? = null
    private var viewModel: ExamRecallViewModel? = null

    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * addressType and locationId both come from the address picker result and are cleared together
     * whenever the exam type radio changes.
     */
    private var addressType: String? = null
    private var locationId: Int? = null
    private var examRecall: ExamRecall? = null
    private var selectedDate: String? = null
    private var topicId: Int? = null
    private var speakingId: Int? = null
    /**
     * False while waiting for the created recall, true while waiting for the recall with the topic
     * attached; read by observeExamRecall to choose a branch.
     */
    private var isSubmitting = false
    /**
     * Starts as "human" to match the human radio, which initViews checks by default.
     */
    private var examType: String? = "human"

    private fun initViews() {
        // Registered here during onCreate, since result launchers must be registered before the
        // activity is started.
        addressLauncher =
            registerForActivityResult(StartActivityForResultContract()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK && result.data != null) {
                    val data = result.data
                    val selectResult = data!!.getSerializableExtra("SP_ADDRESS") as Location
                    addressType = data.getSerializableExtra("SP_ADDRESS_TYPE") as String
                    locationId = selectResult.location_id
                    // A black arrow marks a chosen address; the radio listeners switch it back to
                    // gray when they clear it.
                    binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_right_arrow_black,
                        0
                    )
                    binding?.tvAddress?.text = selectResult.name
                }
            }

        applyStatusBarTopMargin(binding!!.titleBar.layout)
        binding?.titleBar?.titleView?.setText(getString(R.string.tv_sp_input_info))
        binding?.titleBar?.backIcon?.setOnClickListener { v ->
            appManager.finishActivity(this)
        }
        binding?.dateText?.setOnClickListener { v ->
            showDatePicker()
        }
        // Does nothing until both a type and a date exist; the button is only enabled once a valid
        // date has been picked.
        binding?.btnSure?.setOnClickListener { v ->
            val type = examType
            val date = selectedDate
            if (type != null && date != null) {
                // Resets the phase so the next observed recall is treated as a fresh create and
                // gets its topic attached.
                isSubmitting = false
                viewModel?.createExamRecall(type, date, addressType, locationId)
            }
        }
        // Checked before the listener is attached, so this default does not run the reset code
        // below.
        binding?.humanRadio?.isChecked = true
        binding?.humanRadio?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The address picker is opened with the current exam type, so a location chosen
                // for the other type is cleared along with its label and arrow.
                locationId = null
                addressType = null
                binding?.tvAddress?.text = null
                binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_right_arrow_gray,
                    0
                )
                examType = "human"
            }
        }
        binding?.comRadio?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                locationId = null
                addressType = null
                binding?.tvAddress?.text = null
                binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_right_arrow_gray,
                    0
                )
                examType = "computer"
            }
        }
        binding?.tvAddress?.setOnClickListener { v ->
            bundle = Bundle().apply {
                putSerializable("SP_EXAM_TYPE", examType)
            }
            ActivityNavigator.openAddressPicker(context, bundle, addressLauncher)
        }
    }

    private fun showDatePicker() {
        val v = binding?.dateText?.getText()
        // Preselect the date already shown (yyyy-MM-dd); month is zero-based for the picker
        val date = if (!TextUtils.isEmpty(v.toString())) {
            // Splits the shown yyyy-MM-dd text on "-" and drops trailing empty pieces.
            v.toString().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        } else null
        // Used when no date is shown yet: year 0, month -1 and day 0 go to the picker.
        var y = 0
        var m = -1
        var d = 0
        if (date != null && !TextUtils.isEmpty(v.toString())) {
            // Trimming removes whitespace and control characters before parsing; a month field of
            // "03" becomes m = 2 because the picker counts months from zero.
            y = date[0].trim { it <= ' ' }.toInt()
            m = date[1].trim { it <= ' ' }.toInt() - 1
            d = date[2].trim { it <= ' ' }.toInt()
        }
        DateTimePickerUtil.showDateTimeYMDPicker(
            context,
            y,
            m,
            d,
        ) { date ->
            if (date != null && !TextUtils.isEmpty(date)) {
                // Only dates up to today are accepted; a later date leaves selectedDate unchanged
                // and shows a toast instead.
                if (DateUtils.isBeforeOrToday(date)) {
                    selectedDate = date
                    binding?.dateText?.text = date
                    binding?.dateText?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_right_arrow_black,
                        0
                    )
                    // Enabling confirm here ties submission to having a valid selectedDate.
                    binding?.btnSure?.setEnabled(true)
                } else {
                    toastUtils.shortToast(getString(R.string.tv_sp_date_is_wrong))
                }
            }
        }
    }

    private fun observeExamRecall() {
        viewModel?.getExamRecall()?.observe(this) { data ->
            examRecall = data
            if (isSubmitting) {
                // Topics were submitted: open the detail page for the created recall
                val topics = examRecall?.exam_recall_speaking_topics?.speaking_topics
                // With no topics, no detail page is opened, but both activities below are still
                // finished.
                if (examRecall != null && topics != null && topics.isNotEmpty()) {
                    val list: MutableList<ExamTopicItemEntity> =
                        ArrayList<ExamTopicItemEntity>()
                    val part1Topics: ArrayList<ExamSpTopic> = ArrayList<ExamSpTopic>(topics.filter {
                        "part1" == it.part_type
                    })
                    if (!part1Topics.isEmpty()) {
                        for (topic in part1Topics) {
                            // Marks the speaking entry that matches the SPEAKING_ID extra, if any,
                            // as selected so the detail page can show it.
                            if (speakingId != null) {
                                val list1 = topic.exam_recall_speakings
                                val find =
                                    list1.filter { it.speaking_id == speakingId }.firstOrNull()
                                find?.selected = true
                            }

                            val list1 = topic.exam_recall_speakings
                            val feedback = topic.new_speaking_feedback
                            val content = feedback?.content?.speaking_content
                            val topicId = feedback?.content?.speaking_topic_id
                            val feedbackId = feedback?.id
                            // The appended entry is flagged as recommended only when the topic has
                            // a new_speaking_feedback.
                            val isRecommend =
                                if (topic.new_speaking_feedback !== null) true else false
                            // Adds one extra speaking entry per topic built from the feedback's
                            // content, id and speaking_topic_id; these are null when there is no
                            // feedback.
                            val newRecall = ExamRecallSpeaking(
                                null,
                                isRecommend,
                                0,
                                null,
                                null,
                                null,
                                content,
                                feedbackId,
                                topicId,
                                true
                            )
                            list1.add(newRecall)
                        }
                        // Each non-empty group becomes one ExamTopicItemEntity tagged with its
                        // part type, with part1 placed before part23.
                        list.add(ExamTopicItemEntity(part1Topics, "part1"))
                    }
                    val part23Topics: ArrayList<ExamSpTopic> = ArrayList<ExamSpTopic>(topics.filter {
                        "part23" == it.part_type
                    })
                    if (!part23Topics.isEmpty()) {
                        for (topic in part23Topics) {
                            if (speakingId != null) {
                                val list1 = topic.exam_recall_speakings
                                val find =
                                    list1.filter { it.speaking_id == speakingId }.firstOrNull()
                                find?.selected = true
                            }
                            val list1 = topic.exam_recall_speakings
                            val feedback = topic.new_speaking_feedback
                            val content = feedback?.content?.speaking_content
                            val topicId = feedback?.content?.speaking_topic_id
                            val feedbackId = feedback?.id
                            val isRecommend =
                                if (topic.new_speaking_feedback !== null) true else false
                            val newRecall = ExamRecallSpeaking(
                                null,
                                isRecommend,
                                0,
                                null,
                                null,
                                null,
                                content,
                                feedbackId,
                                topicId,
                                true
                            )
                            list1.add(newRecall)
                        }
                        list.add(ExamTopicItemEntity(part23Topics, "part23"))
                    }
                    bundle = Bundle().apply {
                        putSerializable("EXAM_INFO", examRecall)
                        // The cast is needed because list is typed as MutableList; the underlying
                        // ArrayList is serializable.
                        putSerializable("EXAM_SELECT_TOPICS", list as java.io.Serializable)
                        putSerializable("EXAM_SINGLE_TOPIC", true)
                        putSerializable("EXAM_TO_DETAIL", true)
                    }
                    ActivityNavigator.openExamDetail(context, bundle)
                }
                // Closes SurePassListActivity and this screen after the detail page is opened.
                appManager.finishActivity(SurePassListActivity::class.java)
                appManager.finishActivity(this)
            } else {
                // Recall was created: attach the chosen speaking topic to it
                if (examRecall != null) {
                    // topicId comes from the TOPIC_ID extra read in onCreate.
                    if (topicId != null) {
                        val topics = ArrayList<ExamTopicParam>()
                        val topicParam =
                            ExamTopicParam("speaking_topic", topicId!!)
                        topics.add(topicParam)

                        if (examRecall != null) {
                            val couldSubmit = topics.isNotEmpty()
                            if (couldSubmit) {
                                // Set before the update call so the recall published afterwards
                                // takes the detail-page branch.
                                isSubmitting = true
                                // Only the last argument is given: the topics serialized by gson
                                // into a one-element JSON array holding the type "speaking_topic"
                                // and topicId.
                                viewModel?.updateExamRecall(
                                    examRecall!!.id,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    gson.toJson(topics as Any?)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this@SurePassPartCreateActivity, true)
        binding = CreateActivityBinding.inflate(layoutInflater)
        // Created before initViews and observeExamRecall, which both use it through safe calls.
        viewModel = ViewModelProvider(this).get<ExamRecallViewModel>(
            ExamRecallViewModel::class.java
        )
        // getIntExtra returns -1 when an extra is missing, so these fields are set to an Int
        // either way.
        topicId = intent.getIntExtra("TOPIC_ID", -1)
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        setContentView(binding!!.root)
        // initViews runs before observeExamRecall, so the launcher and listeners exist before any
        // recall result is observed.
        initViews()
        observeExamRecall()
    }
}
