/*
 * Lets the user choose IELTS speaking topics for an exam recall and then submit them. The screen
 * takes the exam, user-created topics and earlier selections from intent extras. It builds one tab
 * and fragment per speaking part from the ViewModel's tag data. Search results and the new-topic
 * screen both feed the selected-topic list, and each selected topic is shown as a removable chip.
 * Confirming sends all topics through the ViewModel, and the exam-recall observer then regroups
 * them by part and opens the exam screen or closes. Keyboard listeners measure the soft keyboard
 * and slide the app bar so the search box stays visible.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import answer.detail.PartTopicFragment as SpeakingTopicFragment
import practice.viewmodel.ExamRecallViewModel
import navigation.ActivityNavigator
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamTopicItem
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.ExamTopicParam
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.dratevex.ielts.ui.practice.entity.SearchQ
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.google.android.material.appbar.AppBarLayout
import app.practice.adapter.ExamQuestionAdapter
import app.practice.adapter.TopicAdapter
import app.databinding.SpTopicSelectAcBinding
import app.practice.event.ExamInfoEvent
import app.practice.event.SpCountRefreshEvent
import app.practice.event.TopicSelectedEvent

/**
 * Activity for topic selection. Its state lives in mutable fields shared by the click listeners,
 * the LiveData observers and the activity-result callback.
 */
class SurePassTopicSelectActivity : BaseActivity() {
    private var binding: SpTopicSelectAcBinding? = null
    private var viewModel: ExamRecallViewModel? = null

    // Fragment
    private var fragments: ArrayList<Fragment>? = null

    private var topicLauncher: ActivityResultLauncher<Intent>? = null

    private var examRecall: ExamRecall? = null
    /**
     * Trimmed search text, updated on every edit. A search runs only when both this and
     * selectedTagKey are non-empty.
     */
    private var searchKeyword: String? = null
    /**
     * Part key of the current tab. It starts as the first part from the tag data and changes when
     * a tab or pager page is selected.
     */
    private var selectedTagKey: String? = null
    private var searchAdapter: ExamQuestionAdapter? = null
    private var currentFragment: SpeakingTopicFragment? = null
    /**
     * User-created topics, at most one entry per partType after merging in applyNewTopics. On
     * confirm they are sent as "feedback" params.
     */
    private var newTopics: ArrayList<NewTopic>? = null
    private var topicAdapter: TopicAdapter? = null
    /**
     * Selected topics grouped by part. They are read from the intent at start and rebuilt from the
     * server response in the exam-recall observer.
     */
    private var selectedTopics: ArrayList<ExamTopicItemEntity>? = null
    private var examNewTopics: ArrayList<NewTopic>? = null
    private var topicParams: ArrayList<ExamTopicParam>? = null
    private var tooMuchDialog: ToastDialogV3? = null

    /**
     * Screen height minus the visible window height, recomputed on every global layout pass and
     * read by scrollForKeyboard.
     */
    private var keyboardHeight: Int = 0
    /**
     * Latest vertical offset of the app bar, used as the starting point for the keyboard scroll.
     */
    private var appBarOffset: Int = 0
    private var keyboardVisible: Boolean = false

    /**
     * Topics chosen in this screen. Chips are added to fglContent in the same order, and the
     * unselect branch removes a chip by this list's index, so the two must stay aligned.
     */
    private val selectedItems = ArrayList<ExamTopicItem>()

    /**
     * Set when confirm is pressed. It decides whether the exam-recall observer moves on to the
     * exam screen or just finishes.
     */
    private var hasSelectedTopics: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SpTopicSelectAcBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ExamRecallViewModel::class.java]

        // The nullable casts make a missing extra come back as null rather than throwing. These
        // fields must be set before initViews, which builds chips and the new-topic list from
        // them.
        examRecall = intent.getSerializableExtra("EXAM_INFO") as ExamRecall?
        examNewTopics = intent.getSerializableExtra("EXAM_NEW_TOPIC") as ArrayList<NewTopic>?
        selectedTopics = intent.getSerializableExtra("EXAM_SELECT_TOPICS") as ArrayList<ExamTopicItemEntity>?
        setContentView(binding!!.root)
        initViews()
        observeViewModel()
        registerKeyboardListeners()
        viewModel?.loadSpeakingTags()
    }

    private fun initViews() {
        // Result from the new-topic screen. Its topic list is merged into newTopics, not
        // substituted for it.
        topicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val newTopicsList = result.data!!.getSerializableExtra("EXAM_NEW_TOPIC") as ArrayList<NewTopic>
                applyNewTopics(newTopicsList)
            }
        }

        binding?.topBar?.titleView?.text = getString(R.string.tv_sp_choice_your_topic)
        binding?.topBar?.backIcon?.setOnClickListener {
            appManager.finishActivity(this)
        }

        // Flattens the part groups into selected ExamTopicItems and adds each through
        // updateSelectedTopic. This keeps the chips and selectedItems in step and skips any
        // duplicate topic_id.
        if (selectedTopics != null && selectedTopics!!.isNotEmpty()) {
            val allSelectedItems = ArrayList<ExamTopicItem>()
            for (entity in selectedTopics!!) {
                if (entity.topics != null) {
                    for (topic in entity.topics) {
                        val topicItem = ExamTopicItem(
                            topic.speaking_topic.name,
                            topic.speaking_topic.topic_id,
                            true,
                            topic.part_type
                        )
                        allSelectedItems.add(topicItem)
                    }
                }
            }

            for (item in allSelectedItems) {
                updateSelectedTopic(item)
            }
        }

        if (examNewTopics != null && examNewTopics!!.isNotEmpty()) {
            binding?.tvNew?.visibility = View.VISIBLE
            applyNewTopics(examNewTopics)
        } else {
            binding?.tvNew?.visibility = View.GONE
        }
        // Builds the params with every "feedback" entry first, then every "speaking_topic" entry.
        // For example, 2 new topics and 3 selected items give 5 params. The request is sent only
        // when an exam exists and the list is non-empty, and the reply arrives in the
        // getExamRecall observer.
        binding?.btnSure?.setOnClickListener {
            val selectedItemsEvent = SpCountRefreshEvent(true)
            RxBus.getDefault().post(selectedItemsEvent)
            topicParams = arrayListOf()
            val feedbackTopics = newTopics ?: arrayListOf()
            for (topic in feedbackTopics) {
                topicParams?.add(ExamTopicParam("feedback", topic.topic_id))
            }
            for (item in selectedItems) {
                topicParams?.add(ExamTopicParam("speaking_topic", item.topic_id))
            }
            // Recorded before the request so the observer knows whether anything was selected.
            hasSelectedTopics = selectedItems.isNotEmpty()
            if (examRecall != null && !topicParams.isNullOrEmpty()) {
                viewModel?.updateExamRecall(
                    examRecall!!.id,
                    null, null, null, null, null,
                    gson.toJson(topicParams)
                )
            }
        }

        // Handles only calls that carry a KeyEvent. Of two such calls in a row, the first clears
        // old results and runs the search, and the second only resets the flag and returns false,
        // so one key press searches once.
        binding?.etSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            private var searching = false
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) && event != null) {
                    if (searching) {
                        searching = false
                        return false
                    }
                    searching = true
                    searchAdapter?.clearList()
                    searchAdapter?.notifyDataSetChanged()
                    if (!TextUtils.isEmpty(selectedTagKey) && !TextUtils.isEmpty(searchKeyword)) {
                        viewModel?.searchSpeakingTopics(selectedTagKey!!, searchKeyword!!)
                    }
                    KeyboardUtils.hideSoftInput(binding?.etSearch!!)
                    return true
                }
                searching = false
                return false
            }
        })

        // Same search as the keyboard action, but without the one-in-two guard.
        binding?.ivSearch?.setOnClickListener {
            searchAdapter?.clearList()
            searchAdapter?.notifyDataSetChanged()
            if (!TextUtils.isEmpty(selectedTagKey) && !TextUtils.isEmpty(searchKeyword)) {
                viewModel?.searchSpeakingTopics(selectedTagKey!!, searchKeyword!!)
            }
            KeyboardUtils.hideSoftInput(binding?.etSearch!!)
        }

        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only stores the keyword. Searching waits for the search action, the icon or a tab
            // change.
            override fun afterTextChanged(s: Editable?) {
                searchKeyword = s.toString().trim()
            }
        })

        // Leaves search mode: empties the box, hides the search panel and shows the normal header
        // again.
        binding?.tvCancel?.setOnClickListener {
            binding?.etSearch?.setText("")
            binding?.clSearchQ?.visibility = View.GONE
            binding?.clSearch?.visibility = View.VISIBLE
            KeyboardUtils.hideSoftInput(binding?.etSearch!!)
        }

        binding?.sltContent?.setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            // Changing tab moves the search into the new part and reruns the current keyword
            // there.
            override fun onTabSelect(position: Int) {
                currentFragment = fragments?.get(position) as SpeakingTopicFragment?
                selectedTagKey = currentFragment?.partType
                searchAdapter?.clearList()
                searchAdapter?.notifyDataSetChanged()
                if (!TextUtils.isEmpty(selectedTagKey) && !TextUtils.isEmpty(searchKeyword)) {
                    viewModel?.searchSpeakingTopics(selectedTagKey!!, searchKeyword!!)
                }
            }
        })

        binding?.vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping pages updates the part key only. It does not rerun the search.
            override fun onPageSelected(position: Int) {
                currentFragment = fragments?.get(position) as SpeakingTopicFragment?
                selectedTagKey = currentFragment?.partType
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun observeViewModel() {
        // Builds one tab label and one fragment per part, in the server's order, each given its
        // part key and the shared tag. The first part becomes the default search scope. App bar
        // dragging is set up once the pager exists.
        viewModel?.getExamSpeaking()?.observe(this) { spSpeaking ->
            if (spSpeaking != null && spSpeaking.part != null) {
                selectedTagKey = spSpeaking.part!![0].key
                val tagLabels = arrayOfNulls<String>(spSpeaking.part!!.size)
                fragments = ArrayList()
                var i = 0
                for (tag in spSpeaking.part!!) {
                    tagLabels[i] = tag.label
                    fragments?.add(SpeakingTopicFragment.newInstance(tag.key, spSpeaking.tag))
                    i++
                }
                currentFragment = fragments?.get(0) as SpeakingTopicFragment?
                binding?.sltContent?.setViewPager(
                    binding?.vpContent,
                    tagLabels,
                    this@SurePassTopicSelectActivity,
                    fragments
                )
                setupAppBarDrag()
            }
        }
        // Every result replaces the adapter with a new one. Null items give an empty list.
        viewModel?.getSearchResult()?.observe(this) { exQues ->
            if (exQues != null) {
                val list = ArrayList<Any?>()
                if (exQues.items != null) {
                    list.addAll(exQues.items!!)
                }
                searchAdapter = ExamQuestionAdapter(
                    context,
                    list,
                    object : ExamQuestionAdapter.ExamQuestionListener {
                        // Opens the new-topic screen with the current part, existing new topics,
                        // search text and exam id. The reply returns through topicLauncher.
                        override fun onAddClicked() {
                            bundle = Bundle()
                            bundle?.putSerializable("NEW_PART", selectedTagKey)
                            bundle?.putSerializable("NEW_PART_LIST", newTopics)
                            bundle?.putSerializable(
                                "NEW_SEARCH_TEXT",
                                binding?.etSearch?.text?.toString()
                            )
                            bundle?.putSerializable("EXAM_ID", examRecall?.id)
                            ActivityNavigator.navigateToNewTopic(context, bundle!!, topicLauncher)
                        }

                        // An already selected topic_id only closes the search panel. Part1 allows
                        // at most 4 topics and part23 at most 1; beyond that, the dialog shows and
                        // nothing is added. Otherwise the topic becomes a chip, other listeners
                        // are told through TopicSelectedEvent, and search mode closes.
                        override fun onExamTopicSelected(item: ExamTopicItem) {
                            val exists = getSelectedItems().find { it.topic_id == item.topic_id }
                            if (exists != null) {
                                binding?.etSearch?.setText("")
                                binding?.clSearchQ?.visibility = View.GONE
                                binding?.clSearch?.visibility = View.VISIBLE
                                KeyboardUtils.hideSoftInput(binding?.etSearch!!)
                                return
                            }
                            if (item.partType == "part1") {
                                if (hasMaxPart1Topics()) {
                                    showTooMuchDialog()
                                    return
                                }
                            } else if (item.partType == "part23" && hasPart23Topics()) {
                                showTooMuchDialog()
                                return
                            }
                            updateSelectedTopic(item)
                            val selectedItemsEvent = TopicSelectedEvent(item)
                            RxBus.getDefault().post(selectedItemsEvent)
                            binding?.etSearch?.setText("")
                            binding?.clSearchQ?.visibility = View.GONE
                            binding?.clSearch?.visibility = View.VISIBLE
                            KeyboardUtils.hideSoftInput(binding?.etSearch!!)
                        }
                    }
                )
                binding?.rvQues?.layoutManager = LinearLayoutManager(context)
                binding?.rvQues?.adapter = searchAdapter
            }
        }
        // Handles the server reply to updateExamRecall. The reply's topics are split into a part1
        // group and a part23 group, in that order, and topics of any other part_type are left out.
        // Each topic gets a selected ExamRecallSpeaking, whose hasFeedBack flag is set when
        // new_speaking_feedback exists. When the reply has no topics, selectedTopics keeps its
        // previous value.
        viewModel?.getExamRecall()?.observe(this) { bnd ->
            examRecall = bnd
            val examFeedback = examRecall?.exam_recall_speaking_topics?.speaking_topics
            if (examFeedback != null && examFeedback.isNotEmpty()) {
                selectedTopics = ArrayList()
                val part1SelectTopics =
                    examFeedback.filter { topic -> topic.part_type == "part1" }
                if (part1SelectTopics.isNotEmpty()) {
                    for (topic in part1SelectTopics) {
                        val sp = ExamRecallSpeaking(
                            selected = true,
                            speaking_content = topic.new_speaking_feedback?.content?.speaking_content,
                            feedback_id = topic.new_speaking_feedback?.id,
                            speaking_topic_id = topic.new_speaking_feedback?.content?.speaking_topic_id,
                            hasFeedBack = topic.new_speaking_feedback != null
                        )
                        topic.exam_recall_speakings.add(sp)
                    }
                    selectedTopics!!.add(
                        ExamTopicItemEntity(
                            part1SelectTopics,
                            "part1"
                        )
                    )
                }
                val partOtherSelectTopics =
                    examFeedback.filter { topic -> topic.part_type == "part23" }
                if (partOtherSelectTopics.isNotEmpty()) {
                    for (topic in partOtherSelectTopics) {
                        val sp = ExamRecallSpeaking(
                            selected = true,
                            speaking_content = topic.new_speaking_feedback?.content?.speaking_content,
                            feedback_id = topic.new_speaking_feedback?.id,
                            speaking_topic_id = topic.new_speaking_feedback?.content?.speaking_topic_id,
                            hasFeedBack = topic.new_speaking_feedback != null
                        )
                        topic.exam_recall_speakings.add(sp)
                    }
                    selectedTopics!!.add(
                        ExamTopicItemEntity(
                            partOtherSelectTopics,
                            "part23"
                        )
                    )
                }
            }
            RxBus.getDefault().post(ExamInfoEvent(true))
            // Opens the exam screen when topics were selected at confirm. Otherwise this screen
            // simply closes.
            if (hasSelectedTopics) {
                bundle = Bundle()
                bundle?.putSerializable("EXAM_INFO", examRecall)
                bundle?.putSerializable("EXAM_SELECT_TOPICS", selectedTopics)
                bundle?.putSerializable("EXAM_NEW_TOPIC", newTopics)
                ActivityNavigator.navigateToExam(context, bundle!!)
            } else {
                appManager.finishActivity(this)
            }
        }
    }

    /**
     * On the first call the incoming list is adopted as newTopics. Later calls merge by partType.
     * A missing part is inserted, with part1 at the front and others at the end. A matching part
     * is renamed. When the incoming list has only one of part2 and part3, the other is removed on
     * a match. Example: [part2 B, part3 C] merged with [part2 B2] gives [part2 B2].
     */
    private fun applyNewTopics(topics: ArrayList<NewTopic>?) {
        if (topics == null) return

        if (newTopics != null) {
            val part2 = topics.find { it.partType == "part2" }
            val part3 = topics.find { it.partType == "part3" }

            for (newFbTopic in topics) {
                val existing = newTopics!!.find { it.partType == newFbTopic.partType }
                if (existing == null) {
                    if (newFbTopic.partType == "part1") {
                        newTopics!!.add(0, newFbTopic) // part1 在最前面
                    } else {
                        newTopics!!.add(newFbTopic)    // 其他就加在后面
                    }
                } else {
                    existing.name = newFbTopic.name
                    if (part2 != null && part3 == null) {
                        newTopics!!.removeIf { it.partType == "part3" }
                    } else if (part3 != null && part2 == null) {
                        newTopics!!.removeIf { it.partType == "part2" }
                    }
                }
            }
        } else {
            newTopics = topics
        }

        // Ranks part1, part2 and part3 as 0, 1 and 2. Any other partType gets Int.MAX_VALUE and
        // goes last, and the stable sort keeps their relative order.
        val order = listOf("part1", "part2", "part3")
            .withIndex()
            .associate { it.value to it.index }

        val sortedList = ArrayList<NewTopic>()
        newTopics?.sortedBy { order[it.partType] ?: Int.MAX_VALUE }?.forEach {
            sortedList.add(it)
        }
        binding?.tvNew?.visibility = View.VISIBLE
        // Confirm stays enabled while there is either a new topic or a selected item. The list is
        // redrawn from the sorted copy and search mode is closed.
        binding?.btnSure?.isEnabled = !(newTopics.isNullOrEmpty() && selectedItems.isEmpty())
        binding?.rvsNew?.layoutManager = LinearLayoutManager(context)
        topicAdapter = TopicAdapter(context, sortedList, false)
        binding?.rvsNew?.adapter = topicAdapter
        binding?.etSearch?.setText("")
        binding?.clSearchQ?.visibility = View.GONE
        binding?.clSearch?.visibility = View.VISIBLE
    }

    /**
     * Opens search mode: old results are cleared, the box is focused with the keyboard shown, and
     * an empty adapter waits for the next result.
     */
    fun showSearchMode() {
        searchAdapter?.clearList()
        searchAdapter?.notifyDataSetChanged()
        binding?.etSearch?.setText("")
        binding?.clSearchQ?.visibility = View.VISIBLE
        KeyboardUtils.showSoftInput(binding?.etSearch!!)
        binding?.etSearch?.requestFocus()
        binding?.clSearch?.visibility = View.GONE
        binding?.rvQues?.layoutManager = LinearLayoutManager(context)
        searchAdapter = ExamQuestionAdapter(context, null, null, true)
        binding?.rvQues?.adapter = searchAdapter
    }

    /**
     * True once 4 part1 topics are selected. It is checked before adding, so part1 never goes past
     * 4 through the search path.
     */
    fun hasMaxPart1Topics(): Boolean {
        val count = selectedItems.filter { it.partType == "part1" }.size
        return count >= 4
    }

    /**
     * A single part23 topic is the limit.
     */
    fun hasPart23Topics(): Boolean {
        return selectedItems.filter { it.partType == "part23" }.isNotEmpty()
    }

    /**
     * Adds or removes a topic according to its selected flag. Adding skips a topic_id that is
     * already present, then appends both the item and its chip. Clicking a chip removes that chip
     * and item, clears the flag and posts TopicSelectedEvent. Removal finds the item by topic_id
     * and deletes the chip at the same index.
     */
    fun updateSelectedTopic(topic: ExamTopicItem) {
        if (topic.selected) {
            val existing = selectedItems.find { it.topic_id == topic.topic_id }
            if (existing != null) return
            selectedItems.add(topic)

            val itemView =
                LayoutInflater.from(context).inflate(R.layout.topic_item, null)
            val textView = itemView.findViewById<TextView>(R.id.tv_topic)
            textView.text = topic.name
            itemView.setOnClickListener {
                binding?.fglContent?.removeView(itemView)
                selectedItems.remove(topic)
                topic.selected = false
                val selectedItemsEvent = TopicSelectedEvent(topic)
                RxBus.getDefault().post(selectedItemsEvent)
                val hasNewTopics = !newTopics.isNullOrEmpty()
                val hasSelected = selectedItems.isNotEmpty()
                binding?.btnSure?.isEnabled = hasNewTopics || hasSelected

            }
            binding?.fglContent?.addView(itemView)
        } else {
            val target = selectedItems.find { it.topic_id == topic.topic_id }
            val index = selectedItems.indexOf(target)
            binding?.fglContent?.removeViewAt(index)
            selectedItems.remove(target)
        }
        // Same rule as in applyNewTopics: either list being non-empty enables confirm.
        binding?.btnSure?.isEnabled = !newTopics.isNullOrEmpty() || selectedItems.isNotEmpty()
    }

    /**
     * The layout listener keeps keyboardHeight current. The soft-input callback scrolls only when
     * the keyboard opens, that is, when its height is above 0.
     */
    private fun registerKeyboardListeners() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                scrollForKeyboard()
            }
        }
    }

    /**
     * Lets the app bar be dragged at any time and records its offset for scrollForKeyboard.
     */
    private fun setupAppBarDrag() {
        val params = binding?.ablContent?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior

        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })

        binding?.ablContent?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            appBarOffset = verticalOffset
        })
    }

    /**
     * For example, a 2400 px screen with a 1500 px visible frame gives 900.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.height()
        keyboardHeight = ScreenUtil.getScreenHeight(context) - visibleHeight
        keyboardVisible = true
    }

    /**
     * Checks whether the search box plus a 60dp margin reaches below the keyboard top. If it does,
     * the app bar slides up by that overlap over 300 ms. Example: a 2400 screen and 900 keyboard
     * put the keyboard top at 1500. A box at 1400 plus 180 px reaches 1580, an overlap of 80, so
     * the offset moves from 0 to -80. If there is no overlap, nothing moves.
     */
    private fun scrollForKeyboard() {
        val location = IntArray(2)
        binding?.etSearch?.getLocationOnScreen(location)
        val screenHeight = ScreenUtil.getScreenHeight(context)
        val keyboardTop = screenHeight - keyboardHeight
        val inputBottom = location[1] + DensityUtils.dp2px(context, 60f)
        val scrollDistance = inputBottom - keyboardTop
        val params = binding?.ablContent?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        if (behavior is AppBarLayout.Behavior && scrollDistance > 0) {
            val animator = ValueAnimator.ofInt(behavior.topAndBottomOffset, appBarOffset - scrollDistance).apply {
                addUpdateListener {
                    val animatedValue = it.animatedValue as Int
                    behavior.topAndBottomOffset = animatedValue
                }
                interpolator = DecelerateInterpolator()
                duration = 300
            }
            animator.start()
        }
    }

    /**
     * Each call builds a new dialog and keeps it in tooMuchDialog so its main button can dismiss
     * that instance.
     */
    private fun showTooMuchDialog() {
        val builder = ToastDialogV3.Builder()
            .setContext(context)
            .setBtnStatus(273)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(context.getString(R.string.tv_sp_topic_to_much))
            .setMainBtnText(getString(R.string.tv_sure_ok_null))
            .setMainClickListener {
                tooMuchDialog?.takeIf { it.isShowing }?.dismiss()
            }
        tooMuchDialog = builder.create()
        tooMuchDialog?.show()
    }

    /**
     * Returns the live list itself, so callers see later changes and can change it too.
     */
    fun getSelectedItems(): ArrayList<ExamTopicItem> {
        return selectedItems
    }
}
