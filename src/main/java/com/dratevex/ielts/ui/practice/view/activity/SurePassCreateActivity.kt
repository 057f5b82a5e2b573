/*
 * Creates or edits an exam recall record: exam type, date and address, a free-text comment, and
 * speaking topics grouped by part. onCreate reads the page type, exam id and an out-of-topic flag
 * from the intent, then wires views, ViewModel observers, an RxBus subscription and keyboard
 * listeners, in that order. Type, date and address changes go to the ExamRecallViewModel as soon
 * as they are made, but the comment is sent only on leaving a draft or on send. Replies arrive on
 * the recall LiveData and are drawn by bindExamRecall, unless flags such as pendingSave,
 * pendingDraftSave and pendingTopicSelect route them elsewhere. Topic screens get data through the
 * inherited bundle field and ask for a reload with ExamInfoEvent.
 */
package com.dratevex.ielts.ui.practice.view.activity

import app.practice.adapter.SpeakingTopicAdapter4
import app.practice.adapter.TopicAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateTimePickerUtil
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.Location
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import app.databinding.SpCreateAcBinding
import app.practice.event.CommentRefreshEvent
import app.practice.event.ExamInfoEvent
import app.practice.event.SpCountRefreshEvent
import java.util.ArrayList
import navigation.ActivityNavigator
import practice.viewmodel.ExamRecallViewModel

/**
 * context, appManager, toastUtils, bundle and subscription are used here without being declared in
 * this class.
 */
class SurePassCreateActivity : BaseActivity() {

    /**
     * Null until onCreate inflates it. The !! uses in onCreate and initViews run only after
     * inflation.
     */
    private var binding: SpCreateAcBinding? = null
    private var viewModel: ExamRecallViewModel? = null
    /**
     * Registered in initViews during onCreate, because registerForActivityResult must be called
     * before the activity is started.
     */
    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Read from EXAM_PAGE_TYPE with a default of 1. Only the values 1 and 2 have branches in
     * initViews and the recall observer.
     */
    private var pageType: Int = 1 // 1:create 2:edit
    /**
     * Starts as EXAM_ID, or -1 when the extra is missing, and is then replaced by each loaded
     * record's id. Every load is guarded by > 0, so -1 never reaches loadExamRecall.
     */
    private var examId: Long? = null
    /**
     * Starts as "human" to match rbHuman being checked on the create page. The radio listeners
     * switch it between "human" and "computer", and it is passed to createExamRecall and to the
     * address picker.
     */
    private var examType: String? = "human"
    private var examDate: String? = null
    /**
     * addressType and locationId come only from the address picker result. They are cleared
     * whenever a radio check gets past skipFirstCheck, or is made while no record exists yet.
     */
    private var addressType: String? = null
    private var locationId: Int? = null
    /**
     * The last recall reply that was not a save reply. It stays null on the create page until
     * createExamRecall answers, and most actions only show a toast while it is null.
     */
    private var examRecall: ExamRecall? = null
    /**
     * Built by bindExamRecall from feedbacks_speaking_topics, with part1 entries at the front and
     * part2/part3 entries appended.
     */
    private var newTopics: ArrayList<NewTopic>? = null
    /**
     * Holds one ExamTopicItemEntity per non-empty group ("part1", "part23"), or null when the
     * record has no speaking topics.
     */
    private var speakingTopicItems: ArrayList<ExamTopicItemEntity>? = null
    private var isHumanDefault: Boolean = true
    /**
     * Copy of the record's status. "active" makes the date and address clicks do nothing.
     */
    private var examStatus: String? = null
    /**
     * Set by an ExamInfoEvent refresh. Once set, non-save replies also redraw the create page.
     */
    private var pendingTopicSelect: Boolean = false
    private var deleteDialog: ToastDialogV2? = null
    /**
     * Set by the send button just before a comment update, and consumed by the first recall reply
     * that follows.
     */
    private var pendingSave: Boolean = false
    /**
     * Lets one radio check pass without an update or an address reset while a record exists,
     * namely the check bindExamRecall makes when it restores a draft's type. The create page
     * clears it at once, so every later check there sends updateExamRecall.
     */
    private var skipFirstCheck: Boolean = true
    /**
     * Only meaningful together with pendingSave: it marks the save as a draft's, so the reply
     * leads to deleteRecallById instead of navigation.
     */
    private var pendingDraftSave: Boolean = false
    /**
     * Taken from EXAM_OUT_OF_TOPIC. bindExamRecall shows the notice once and then clears it.
     */
    private var outOfTopic: Boolean = false
    private var noticeDialog: ToastDialogV3? = null
    /**
     * Snapshot of the typed text, taken on stop and before topic reloads. When it is non-empty,
     * bindExamRecall shows it instead of the server comment, so unsaved typing survives a redraw.
     */
    private var commentInput: String? = null
    /**
     * Live trimmed text set by the watcher, and also set by bindExamRecall. Save paths compare it
     * with examRecall.comment to decide whether an update is needed.
     */
    private var comment: String? = null

    private var keyboardHeight = 0
    /**
     * Runs on every global layout and stores the screen height minus the visible frame height.
     * Example: screen 2340 px, visible frame 1440 px, so keyboardHeight becomes 900.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = ScreenUtil.getScreenHeight(context)
            val heightDifference = screenHeight - (r.height())
            keyboardHeight = heightDifference
        }

    /**
     * All four observers are tied to this activity's lifecycle. The collect-state and topic
     * observers only start a reload, and the reload's reply reaches the recall observer.
     */
    private fun observeViewModel() {

        // The same LiveData carries both plain loads and the reload that follows a comment save.
        // pendingSave tells them apart, so a save never rebinds the page. The first reply after the
        // send is taken for the save's, once, so the reloads that ExamInfoEvent starts can't submit
        // again (two replies in one main-loop turn reach the observer as the last one only).
        viewModel?.getExamRecall()?.observe(this) { examRecall ->
            if (pendingSave) {
                pendingSave = false
                // A draft saved from the send button has its comment written and is then submitted
                // by id. Navigating back to the list happens in the deleteState observer, not
                // here.
                if (pendingDraftSave) {
                    examId?.let { viewModel?.deleteRecallById(it) }
                } else {
                    // Active record with a saved comment: tells listeners to refresh, starts a new
                    // list screen, then finishes the existing list activity and this one.
                    RxBus.getDefault().post(CommentRefreshEvent(true))
                    ActivityNavigator.startSurePassList(context)
                    appManager.finishActivity(SurePassListActivity::class.java)
                    appManager.finishActivity(this)
                }
            } else {
                // examId is replaced with the record's id, so on the create page later updates,
                // reloads and deletes use the id of the record just created.
                this.examRecall = examRecall
                examId = this.examRecall?.id
                // On the create page, replies to createExamRecall and to field updates are kept
                // but not drawn until a topic selection has set pendingTopicSelect, so the fields
                // the user is filling stay as typed.
                if (pageType == 2) {
                    bindExamRecall()
                } else {
                    if (pendingTopicSelect) {
                        bindExamRecall()
                    }
                }
            }
        }
        // Only a true value reacts. It navigates the same way a saved active comment does, and it
        // closes this screen after a draft is sent.
        viewModel?.getDeleteState()?.observe(
            this
        ) { isDeleted ->
            if (isDeleted == true) {
                RxBus.getDefault().post(CommentRefreshEvent(true))
                ActivityNavigator.startSurePassList(context)
                appManager.finishActivity(SurePassListActivity::class.java)
                appManager.finishActivity(this)
            }
        }
        viewModel?.getCollectState()?.observe(
            this
        ) { isCollected ->
            if (isCollected == true) {
                // The text is taken before the reload because bindExamRecall rewrites etInput.
                // Without the snapshot, unsaved typing would be replaced by the server comment.
                commentInput = binding?.etInput?.text?.toString()?.trim()
                examId?.takeIf { it > 0 }?.let { viewModel?.loadExamRecall(it) }
            }
        }

        // Any non-null topic value starts the same snapshot-and-reload as a collect success.
        viewModel?.getExamTopic()?.observe(this) { topic ->
            topic?.let {
                commentInput = binding?.etInput?.text?.toString()?.trim()
                examId?.takeIf { it > 0 }?.let { viewModel?.loadExamRecall(it) }
            }
        }
    }

    /**
     * Returns at once when no record is held. Otherwise it draws the header fields, the comment,
     * the new-topic list and the speaking-topic list in order, then sets the send button and may
     * show the notice.
     */
    private fun bindExamRecall() {
        val rec = examRecall ?: return

        // Store status
        examStatus = rec.status

        // 1) Exam type / date / address
        if ("draft" == examRecall?.status) {
            // A draft keeps its fields editable: the radio group replaces the type text, and the
            // date and address are shown as text with a black arrow.
            binding?.tvType?.visibility = View.GONE
            binding?.rgExam?.visibility = View.VISIBLE
            isHumanDefault = false
            // Any exam_type other than "human" checks rbCom. When this changes the checked button,
            // the radio listener runs and skipFirstCheck decides whether an update is sent.
            if ("human" == examRecall?.exam_type) {
                binding?.rbHuman?.isChecked = true
            } else {
                binding?.rbCom?.isChecked = true
            }

            binding?.tvDate?.text = examRecall!!.exam_date
            binding?.tvDate?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_right_arrow_black,
                0
            )

            // A draft with no location shows an empty address with a gray arrow, the same look a
            // type change leaves behind.
            if (examRecall?.exam_locationable != null) {
                binding?.tvAddress?.text = examRecall?.exam_locationable?.name
                binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_right_arrow_black,
                    0
                )
            } else {
                binding?.tvAddress?.text = ""
                binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_right_arrow_gray,
                    0
                )
            }

        } else {
            // Non-draft records are shown read-only. The type is fixed text, and the date and
            // address are set as hints with no arrow, so tvDate.text stays empty and
            // showDatePicker would fall back to its defaults.
            binding?.tvType?.visibility = View.VISIBLE
            binding?.rgExam?.visibility = View.GONE

            if ("human" == examRecall?.exam_type) {
                binding?.tvType?.text = context.getString(R.string.tv_sp_human)
            } else {
                binding?.tvType?.text = context.getString(R.string.tv_sp_computer)
            }

            binding?.tvDate?.hint = examRecall!!.exam_date
            binding?.tvDate?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // Falls back to the not-input string when the record has no location.
            binding?.tvAddress?.hint =
                examRecall?.exam_locationable?.name
                    ?: context.getString(R.string.tv_sp_address_not_input)
            binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // 2) Comment
        comment =
            if (TextUtils.isEmpty(commentInput)) examRecall?.comment else commentInput
        // The typed snapshot wins over the server value when it is non-empty. Example:
        // commentInput "abc" and server comment "xyz" show "abc". An empty snapshot shows "xyz".
        binding?.etInput?.setText(comment)
        // cursor at end
        binding?.etInput?.setSelection(comment?.length ?: 0)
        // When exam_recall_speaking_topics is null, both lists become null in the else branch and
        // send ends up disabled.
        if (rec.exam_recall_speaking_topics != null) {
            val furnishedTopics = rec.exam_recall_speaking_topics?.feedbacks_speaking_topics
            if (furnishedTopics.isNullOrEmpty()) {
                newTopics = null
                binding?.tvNew?.visibility = View.GONE
                binding?.rvsNew?.visibility = View.GONE
            } else {
                // Each part1 entry is inserted at index 0, so part1 entries come first and in
                // reverse source order, while part2/part3 keep source order. Example: [part23 with
                // part2 "A" and part3 "B", part1 "C"] gives [part1 C, part2 A, part3 B]. Other
                // part types and empty contents add nothing.
                newTopics = ArrayList()
                examRecall!!.exam_recall_speaking_topics!!.feedbacks_speaking_topics!!.forEach { fst ->
                    when (fst.part_type) {
                        "part1" -> {
                            if (!fst.feedback.content.part1_content.isNullOrEmpty()) {
                                newTopics?.add(
                                    0,
                                    NewTopic(
                                        fst.part_type,
                                        fst.feedback.id,
                                        fst.feedback.content.part1_content!!,
                                    ),
                                )
                            }
                        }

                        "part23" -> {
                            if (!fst.feedback.content.part2_content.isNullOrEmpty()) {
                                newTopics?.add(
                                    NewTopic(
                                        "part2",
                                        fst.feedback.id,
                                        fst.feedback.content.part2_content!!,
                                    ),
                                )
                            }
                            if (!fst.feedback.content.part3_content.isNullOrEmpty()) {
                                newTopics?.add(
                                    NewTopic(
                                        "part3",
                                        fst.feedback.id,
                                        fst.feedback.content.part3_content!!,
                                    ),
                                )
                            }
                        }
                    }
                }
                // The list can still be empty here when every content field was empty, so
                // visibility is checked again after building.
                if (newTopics.isNullOrEmpty()) {
                    binding?.tvNew?.visibility = View.GONE
                    binding?.rvsNew?.visibility = View.GONE
                } else {
                    binding?.tvNew?.visibility = View.VISIBLE
                    binding?.rvsNew?.visibility = View.VISIBLE
                    binding?.rvsNew?.layoutManager = LinearLayoutManager(context)
                    binding?.rvsNew?.adapter =
                        TopicAdapter(
                            context,
                            newTopics,
                            actionListener = object : TopicAdapter.TopicActionListener {
                                // Passes the whole group of the tapped entry: all part1 entries
                                // tagged "part1", or every non-part1 entry tagged "part23",
                                // together with the exam id.
                                override fun onTopicOpen(nt: NewTopic) {
                                    bundle = Bundle()
                                    if ("part1" == nt.partType) {
                                        val list = newTopics?.filter { "part1" == it.partType } as ArrayList<NewTopic>
                                        bundle?.putSerializable("NEW_PART", "part1")
                                        bundle?.putSerializable("NEW_PART_LIST", list)
                                    } else {
                                        val list = newTopics?.filter { "part1" != it.partType } as ArrayList<NewTopic>
                                        bundle?.putSerializable("NEW_PART", "part23")
                                        bundle?.putSerializable("NEW_PART_LIST", list)
                                    }
                                    bundle?.putSerializable("EXAM_ID", examId)
                                    bundle?.putSerializable("EXAM_EDIT_NEW_TOPIC", true)
                                    ActivityNavigator.startEditNewTopic(context, bundle)
                                }

                                // Opens the delete dialog in new-topic mode, which answers with
                                // addSpeakingTopic.
                                override fun onTopicEdit(nt: NewTopic) {
                                    showDeleteDialog(newTopic = true, topic = nt)
                                }
                            },
                        )
                }
            }

            // Speaking topics list
            binding?.rvsTopic?.layoutManager = LinearLayoutManager(context)

            // 3) Speaking topics
            val speakingTopics = rec.exam_recall_speaking_topics?.speaking_topics
            // With no speaking topics the adapter gets a null list. Edit and remove do nothing,
            // and add opens topic selection with the record and the current new topics.
            if (speakingTopics.isNullOrEmpty()) {
                speakingTopicItems = null
                binding?.rvsTopic?.adapter =
                    SpeakingTopicAdapter4(
                        context,
                        speakingTopicItems,
                        listener = object : SpeakingTopicAdapter4.TopicActionListener {
                            override fun onTopicEdit(est: ExamSpTopic) {
                            }

                            override fun onTopicRemove(est: ExamSpTopic) {
                            }

                            override fun onAddTopic() {
                                if (examRecall == null) {
                                    toastUtils.shortToast(getString(R.string.tv_sp_plz_choice_exam_info))
                                } else {
                                    bundle = Bundle()
                                    bundle?.putSerializable("EXAM_INFO", examRecall)
                                    bundle?.putSerializable("EXAM_NEW_TOPIC", newTopics)
                                    ActivityNavigator.startSelectTopic(context, bundle)
                                }
                            }
                        },
                    )
            } else {
                // Topics are grouped into part1 and then part23, and any other part_type is
                // dropped. ArrayList makes a new list but holds the record's own topic objects, so
                // each appended ExamRecallSpeaking is written onto those objects. selected is true
                // only when the feedback content is non-empty.
                speakingTopicItems = ArrayList()
                // Part1
                val part1List = speakingTopics.filter { it.part_type == "part1" }
                ArrayList(part1List).takeIf { it.isNotEmpty() }
                    ?.let { list ->
                        list.forEach { item ->
                            item.exam_recall_speakings.add(
                                ExamRecallSpeaking(
                                    speaking_content = item.new_speaking_feedback?.content?.speaking_content,
                                    selected = !TextUtils.isEmpty(item.new_speaking_feedback?.content?.speaking_content),
                                    feedback_id = item.new_speaking_feedback?.id,
                                    speaking_topic_id = item.new_speaking_feedback?.content?.speaking_topic_id,
                                    hasFeedBack = true,
                                ),
                            )
                        }
                        // takeIf keeps empty groups out, so speakingTopicItems holds zero, one or
                        // two entries.
                        speakingTopicItems?.add(ExamTopicItemEntity(list, "part1"))
                    }

                // Part23
                val part23List = speakingTopics.filter { it.part_type == "part23" }
                ArrayList(part23List).takeIf { it.isNotEmpty() }
                    ?.let { list ->
                        list.forEach { item ->
                            item.exam_recall_speakings.add(
                                ExamRecallSpeaking(
                                    speaking_content = item.new_speaking_feedback?.content?.speaking_content,
                                    selected = !TextUtils.isEmpty(item.new_speaking_feedback?.content?.speaking_content),
                                    feedback_id = item.new_speaking_feedback?.id,
                                    speaking_topic_id = item.new_speaking_feedback?.content?.speaking_topic_id,
                                    hasFeedBack = true,
                                ),
                            )
                        }
                        speakingTopicItems?.add(ExamTopicItemEntity(list, "part23"))
                    }

                binding?.rvsTopic?.adapter =
                    SpeakingTopicAdapter4(
                        context,
                        speakingTopicItems,
                        listener = object : SpeakingTopicAdapter4.TopicActionListener {
                            // Opens the delete dialog with the row's
                            // exam_recall_speaking_topic_id. Confirming calls
                            // collectSpeakingTopic.
                            override fun onTopicEdit(est: ExamSpTopic) {
                                showDeleteDialog(id = est.exam_recall_speaking_topic_id)
                            }

                            // Opens the edit screen for just this topic, wrapped as a one-item
                            // group. Any part other than "part1" is labelled "part23"; for
                            // example, a "part2" row is sent as "part23".
                            override fun onTopicRemove(est: ExamSpTopic) {
                                val partType = est.part_type
                                val list1 = ArrayList<ExamTopicItemEntity>()
                                val list2 = ArrayList<ExamSpTopic>()
                                list2.add(est)
                                list1.add(ExamTopicItemEntity(list2, if (partType != "part1") "part23" else "part1"))
                                bundle = Bundle()
                                bundle?.putSerializable("EXAM_INFO", examRecall)
                                bundle?.putSerializable("EXAM_SELECT_TOPICS", list1)
                                bundle?.putSerializable("EXAM_SINGLE_TOPIC", true)
                                ActivityNavigator.startEditTopicRecall(context, bundle)
                            }

                            // Unlike the empty-list case, the current groups are also passed as
                            // EXAM_SELECT_TOPICS, so the selection screen starts from the existing
                            // picks.
                            override fun onAddTopic() {
                                if (examRecall == null) {
                                    toastUtils.shortToast(getString(R.string.tv_sp_plz_choice_exam_info))
                                } else {
                                    bundle = Bundle()
                                    bundle?.putSerializable("EXAM_INFO", examRecall)
                                    bundle?.putSerializable("EXAM_NEW_TOPIC", newTopics)
                                    bundle?.putSerializable(
                                        "EXAM_SELECT_TOPICS",
                                        speakingTopicItems
                                    )
                                    ActivityNavigator.startSelectTopic(context, bundle)
                                }
                            }
                        },
                    )
            }
        } else {
            newTopics = null
            speakingTopicItems = null
        }

        // 4) Save button enabled state
        val enableSend =
            (newTopics?.isNotEmpty() ?: false) ||
                (speakingTopicItems?.isNotEmpty() ?: false)
        // Send is enabled when either list has entries. Example: no new topics and one part1 group
        // enables it, and both lists null disables it.
        binding?.btnSend?.isEnabled = enableSend

        // 5) Out-of-topic notice
        if (outOfTopic) {
            showNoticeDialog()
            outOfTopic = false
        }
    }

    /**
     * Single-button notice whose button only dismisses it. The dialog is kept in a field so that
     * the listener can reach it.
     */
    private fun showNoticeDialog() {
        noticeDialog =
            ToastDialogV3.Builder()
                .setContext(context)
                .setBtnStatus(273)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_notice_title))
                .setMessage(context.getString(R.string.tv_sp_topic_to_much_new))
                .setMainBtnText(getString(R.string.tv_sp_check_now))
                .setMainClickListener { v ->
                    if (noticeDialog?.isShowing == true) noticeDialog?.dismiss()
                }.create()
        noticeDialog?.show()
    }

    /**
     * startY is the top of the keyboard area, and y is how far the input's top plus 143 dp lies
     * below it. Example: screen 2340, keyboardHeight 900, so startY is 1440. With the input top at
     * 1300 and 143 dp = 429 px, y is 289 and the content scrolls up 289 px. The scroll is posted
     * 50 ms later, so it runs after the caller has assigned the new margin.
     */
    private fun scrollToCommentInput() {
        val location = IntArray(2)
        val startY =
            (ScreenUtil.getScreenHeight(context) -
                keyboardHeight)
        binding?.etInput?.getLocationOnScreen(location)
        val y = location[1] + DensityUtils.dp2px(context, 143f) - startY
        Handler().postDelayed({
            binding?.msvContent?.smoothScrollBy(0, y)
        }, 50)
    }

    /**
     * Parses tvDate text split on "-" as year, month and day, and subtracts one from the month for
     * the picker. Example: parts year, 5 and 9 give month 4 and day 9. Empty text leaves year 0,
     * month -1 and day 0 as the picker's input.
     */
    private fun showDatePicker() {
        var year = 0
        var month = -1
        var day = 0
        if (!TextUtils.isEmpty(binding?.tvDate?.text.toString())) {
            val dateStr = binding?.tvDate?.text.toString()
            val split_s =
                dateStr
                    .split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            year = split_s[0].trim().toInt()
            month = split_s[1].trim().toInt() - 1
            day = split_s[2].trim().toInt()
        }

        DateTimePickerUtil.showDateTimeYMDPicker(
            context,
            year,
            month,
            day,
            { date ->
                onDatePicked(date)
            },
        )
    }

    /**
     * Dates after today are rejected with a toast and change nothing. With no record yet, this is
     * where the record is created from the current type, address and comment. For example, a fresh
     * create page sends "human", the date, null and null. With a record, only the date is updated.
     */
    private fun onDatePicked(date: String?) {
        if (!TextUtils.isEmpty(date)) {
            if (!DateUtils.isBeforeOrToday(date)) {
                toastUtils.shortToast(getString(R.string.tv_sp_date_is_wrong))
                return
            }
            examDate = date
            binding?.tvDate?.text = date
            binding?.tvDate?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_right_arrow_black,
                0,
            )
            if (examRecall == null) {
                if (examType != null && examDate != null) {
                    viewModel?.createExamRecall(
                        examType!!,
                        examDate!!,
                        addressType,
                        locationId,
                        comment,
                    )
                }
            } else {
                viewModel?.updateExamRecall(
                    id = examRecall!!.id,
                    examDate = examDate,
                )
            }
        }
    }

    /**
     * Must run after binding exists. The soft-input listener's own keyboardHeight parameter only
     * decides shown or hidden; scrollToCommentInput reads the field kept up to date by
     * layoutListener. The input's bottom margin is 360 dp while the keyboard is shown and 128 dp
     * when it is hidden.
     */
    private fun registerListeners() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this, KeyboardUtils.OnSoftInputChangedListener { keyboardHeight: Int ->
            val params = binding?.etInput?.layoutParams as ConstraintLayout.LayoutParams
            if (keyboardHeight > 0) {
                params.bottomMargin = DensityUtils.dp2px(context, 360f)
                scrollToCommentInput()
            } else {
                params.bottomMargin = DensityUtils.dp2px(context, 128f)
            }
            binding?.etInput?.layoutParams = params
        })
    }

    /**
     * The subscription is stored in the inherited field. Only refresh events with a positive
     * examId reload; pendingTopicSelect is set even without an id.
     */
    private fun subscribeRxBus() {
        subscription =
            RxBus.getDefault()
                .toObservable(ExamInfoEvent::class.java)
                .subscribe { event ->
                    if (event != null) {
                        if (event.refresh) {
                            pendingTopicSelect = true
                            examId?.takeIf { it > 0 }?.let {
                                // Any open loading dialog is closed before the reload request.
                                BaseSubscriber.closeCurrentLoadingDialog()
                                viewModel?.loadExamRecall(it)
                            }
                        }
                    }
                }
    }

    private fun initViews() {
        // Expects a Location under SP_ADDRESS and a String under SP_ADDRESS_TYPE. With a record,
        // the address is sent at once; without one, it is kept for createExamRecall in
        // onDatePicked.
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val location = result.data!!.getSerializableExtra("SP_ADDRESS") as Location
                addressType = result.data!!.getSerializableExtra("SP_ADDRESS_TYPE") as String
                locationId = location.location_id
                binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_black, 0)
                binding?.tvAddress?.text = location.name
                if (examRecall != null) {
                    BaseSubscriber.closeCurrentLoadingDialog()
                    viewModel?.updateExamRecall(id = examRecall!!.id, locationId = locationId, addressType = addressType)
                }
            }
        }
        applyStatusBarTopMargin(binding!!.include5.layout)
        binding?.include5?.titleView?.text = getString(R.string.tv_sp_exam_create_title)
        // A draft with a changed comment gets an update request, and the screen finishes right
        // away without waiting for the reply.
        binding?.include5?.backIcon?.setOnClickListener { v: View ->
            if (examRecall != null) {
                if ("draft" == examRecall!!.status) { //草稿需要保存内容
                    if (comment != examRecall!!.comment) {
                        BaseSubscriber.closeCurrentLoadingDialog()
                        viewModel?.updateExamRecall(id = examRecall!!.id, comment = comment)
                    }
                }
            }
            appManager.finishActivity(this)
        }

        // rbHuman is checked before its listener is attached further down, so this check sends
        // nothing. skipFirstCheck is then cleared because no draft restore follows on this page.
        if (pageType == 1) { //新增
            binding?.tvNew?.visibility = View.GONE
            binding?.rvsNew?.visibility = View.GONE
            binding?.rvsTopic?.layoutManager = LinearLayoutManager(context)
            binding?.rvsTopic?.adapter =
                SpeakingTopicAdapter4(
                    context,
                    null,
                    listener = object : SpeakingTopicAdapter4.TopicActionListener {
                        override fun onTopicEdit(est: ExamSpTopic) {
                        }

                        override fun onTopicRemove(est: ExamSpTopic) {
                        }

                        // Until a date has created the record, adding a topic only shows a toast.
                        override fun onAddTopic() {
                            if (examRecall == null) {
                                toastUtils.shortToast(getString(R.string.tv_sp_plz_choice_exam_info))
                            } else {
                                bundle = Bundle()
                                bundle?.putSerializable("EXAM_INFO", examRecall)
                                ActivityNavigator.startSelectTopic(context, bundle)
                            }
                        }
                    },
                )
            binding?.rbHuman?.isChecked = true
            skipFirstCheck = false
        } else if (pageType == 2) {
            // The edit page draws only after this load answers through the recall observer.
            examId?.takeIf { it > 0 }?.let {
                viewModel?.loadExamRecall(it)
            }
        }

        binding?.tvDate?.setOnClickListener { v: View ->
            if ("active" == examStatus) {
                return@setOnClickListener
            }
            showDatePicker()
        }

        // With a record, a check that gets past skipFirstCheck clears the address and sends the
        // new type. Without one, it only clears the local address so createExamRecall gets none.
        binding?.rbHuman?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                examType = "human"
                if (examRecall != null) {
                    if (skipFirstCheck) {
                        skipFirstCheck = false
                        return@setOnCheckedChangeListener
                    }

                    locationId = null
                    addressType = null
                    binding?.tvAddress?.text = null
                    binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_gray, 0)

                    viewModel?.updateExamRecall(id = examRecall!!.id, examType = examType)
                } else {
                    locationId = null
                    addressType = null
                    binding?.tvAddress?.text = null
                    binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_gray, 0)
                }
            }
        }
        // Mirrors the rbHuman listener with type "computer".
        binding?.rbCom?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                examType = "computer"
                if (examRecall != null) {
                    if (skipFirstCheck) {
                        skipFirstCheck = false
                        return@setOnCheckedChangeListener
                    }

                    locationId = null
                    addressType = null
                    binding?.tvAddress?.text = null
                    binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_gray, 0)

                    viewModel?.updateExamRecall(id = examRecall!!.id, examType = examType)
                } else {
                    locationId = null
                    addressType = null
                    binding?.tvAddress?.text = null
                    binding?.tvAddress?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_gray, 0)
                }
            }
        }

        // Comment text watcher
        binding?.etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // comment is kept trimmed, so trailing spaces alone do not count as a change when
                // compared with the server comment.
                comment = StringBuilder(java.lang.String.valueOf(editable)).toString().trim()
            }
        })

        // Address picker click
        binding?.tvAddress?.setOnClickListener { v: View ->
            if ("active" == examStatus) {
                return@setOnClickListener
            }
            // The picker gets the current examType, and its result returns through
            // addressLauncher.
            bundle = Bundle()
            bundle?.putSerializable("SP_EXAM_TYPE", examType)
            ActivityNavigator.startSelectAddress(context, bundle, addressLauncher)
        }

        // Save button click
        binding?.btnSend?.setOnClickListener { v: View ->
            RxBus.getDefault().post(SpCountRefreshEvent(true))
            // Both flags are reset on every click, so a save that was never answered cannot steer
            // this click's reply.
            pendingSave = false
            pendingDraftSave = false

            if (examRecall != null) {
                // Active record: a changed comment is updated and finished by the recall observer,
                // and an unchanged one just returns to the list. With no record, the click only
                // posts the count event.
                if ("active" == examRecall!!.status) {
                    if (comment != examRecall!!.comment) {
                        pendingSave = true
                        viewModel?.updateExamRecall(id = examRecall!!.id, comment = comment)
                    } else {
                        ActivityNavigator.startSurePassList(context)
                        appManager.finishActivity(this)
                    }
                } else {
                    // For a draft, a changed comment is saved and the record is submitted afterwards
                    // in the observer. An unchanged draft is submitted directly.
                    if (comment != examRecall!!.comment) {
                        pendingSave = true
                        pendingDraftSave = true
                        viewModel?.updateExamRecall(id = examRecall!!.id, comment = comment)
                    } else {
                        // Unchanged draft: the call goes straight out, and the delete-state
                        // observer navigates once it reports true.
                        examId?.let { viewModel?.deleteRecallById(it) }
                    }
                }
            }
        }
    }

    /**
     * Pass either a speaking-topic id or newTopic with its NewTopic. The main button only cancels,
     * and the secondary button acts and then dismisses the dialog.
     */
    private fun showDeleteDialog(
        id: Int? = null,
        newTopic: Boolean = false,
        topic: NewTopic? = null,
    ) {
        deleteDialog =
            ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_notice_title))
                .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
                .setMainBtnText(getString(R.string.tv_cancel_null))
                .setSecondaryBtnText(getString(R.string.tv_delete_null))
                .setMainClickListener { v: View ->
                    if (deleteDialog?.isShowing == true) {
                        deleteDialog?.dismiss()
                    }
                }.setSecondaryClickListener { v: View ->
                    if (newTopic) {
                        examId?.let { eid ->
                            topic?.let {
                                if ("part1" == it.partType) {
                                    viewModel?.addSpeakingTopic(
                                        examRecallId = eid,
                                        speakingTopicId = it.topic_id,
                                        partType = "part1",
                                        new_feedback = "",
                                    )
                                } else if ("part2" == it.partType) {
                                    // For a part2 or part3 entry, the tapped half is sent as an
                                    // empty string and the other half is looked up in newTopics by
                                    // the same topic_id. Example: tapping part2 of a topic whose
                                    // part3 is "B" sends new_feedback2 "" and new_feedback3 "B",
                                    // or null when no part3 matches.
                                    viewModel?.addSpeakingTopic(
                                        examRecallId = eid,
                                        speakingTopicId = it.topic_id,
                                        partType = "part23",
                                        new_feedback2 = "",
                                        new_feedback3 = newTopics?.find { item -> item.partType == "part3" && item.topic_id == it.topic_id }?.name,
                                    )
                                } else if ("part3" == it.partType) {
                                    viewModel?.addSpeakingTopic(
                                        examRecallId = eid,
                                        speakingTopicId = it.topic_id,
                                        partType = "part23",
                                        new_feedback2 = newTopics?.find { item -> item.partType == "part2" && item.topic_id == it.topic_id }?.name,
                                        new_feedback3 = "",
                                    )
                                }
                            }
                        }
                    } else {
                        // Topic-count listeners are notified before collectSpeakingTopic, which
                        // runs only with a positive examId and a given id.
                        RxBus.getDefault().post(SpCountRefreshEvent(true))
                        examId?.takeIf { it > 0 }?.let { eid ->
                            id?.let {
                                viewModel?.collectSpeakingTopic(eid, it)
                            }
                        }
                    }

                    if (deleteDialog?.isShowing == true) {
                        deleteDialog?.dismiss()
                    }
                }.create()
        deleteDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // binding and viewModel are set before initViews, which uses both. On the edit page
        // initViews starts the load before the observers exist, and LiveData still hands its
        // latest value to an observer once it is registered and active.
        binding = SpCreateAcBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ExamRecallViewModel::class.java)
        pageType = intent.getIntExtra("EXAM_PAGE_TYPE", 1)
        // The -1 default is what the > 0 checks screen out.
        examId = intent.getLongExtra("EXAM_ID", -1L)
        outOfTopic = intent.getBooleanExtra("EXAM_OUT_OF_TOPIC", false)
        setContentView(binding!!.root)

        initViews()
        observeViewModel()
        subscribeRxBus()
        registerListeners()
    }

    /**
     * Same draft comment save as the back icon. The key is still handed to super, so leaving is
     * not held back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (examRecall != null) {
                if ("draft" == examRecall!!.status) { //草稿需要保存内容
                    if (comment != examRecall!!.comment) {
                        BaseSubscriber.closeCurrentLoadingDialog()
                        viewModel?.updateExamRecall(id = examRecall!!.id, comment = comment)
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // The snapshot lets bindExamRecall restore typed text after returning from topic screens
        // that trigger a reload.
        commentInput = binding?.etInput?.text?.toString()?.trim()
    }
}
