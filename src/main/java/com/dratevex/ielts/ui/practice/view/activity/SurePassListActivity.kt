/*
 * Shows a paged list of exam recalls and routes the user onward from it, depending on whether the
 * launch carried a speaking topic. onCreate reads the intent extras and starts loading page one.
 * The exam-list observer then fills the list or appends to it. Picking a recall while a topic is
 * set loads that recall, and the recall observer then opens the matching topics, opens the recall
 * detail, or first adds the topic to the recall through updateExamRecall. The pendingSubmit flag
 * links that update to the next recall result.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SurePassListAcBinding
import app.practice.adapter.ExamRecallAdapter
import navigation.ActivityNavigator
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.ExamTopicParam
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import practice.viewmodel.ExamRecallViewModel as ExamTopicViewModel

class SurePassListActivity : BaseActivity() {
    private var binding: SurePassListAcBinding? = null
    private var viewModel: ExamTopicViewModel? = null
    /**
     * Whether the server reported pages beyond the current one; it decides if pull-up loads the
     * next page or just stops the spinner.
     */
    private var hasMore = false
    /**
     * Read from EXAM_CREATE_TYPE with a default of 4; only the value 3 picks the full title, and
     * every other value picks the part title.
     */
    private var examCreateType: Int? = null
    private var adapter: ExamRecallAdapter? = null

    /**
     * Set from TOPIC_ID, where -1 means the extra was absent; only values above 0 count as a topic
     * context in the branches below.
     */
    var topicId: Int? = null
        private set
    var speakingId: Int? = null
        private set
    private var partType: String? = null
    /**
     * True only after submitSpeakingTopics has sent an update. It is cleared when a recall is
     * picked, so a fresh recall load takes the decision branch and not the post-submit branch.
     */
    private var pendingSubmit = false

    private fun initViewListeners() {
        binding!!.apply {
            applyStatusBarTopMargin(include5.layout)
            // The null test adds nothing to the second test; both send null and any value except 3
            // to the part title.
            if (examCreateType == null || examCreateType != 3) {
                include5?.titleView?.text = getString(R.string.tv_sp_part_title)
            } else {
                include5?.titleView?.text = getString(R.string.tv_sp_full_title)
            }
            include5?.backIcon?.setOnClickListener { view -> onBackClick(view) }
            inR?.srlContent?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Without a further page the load-more animation must still be finished by
                    // hand, or it keeps spinning.
                    if (hasMore) {
                        page += 1
                        viewModel?.loadExamList(page, pageSize)
                    } else {
                        inR?.srlContent?.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh resets to page one, and the list observer then rebuilds the adapter
                    // instead of appending.
                    page = 1
                    viewModel?.loadExamList(page, pageSize)
                }
            })
        }
    }

    private fun onBackClick(view: View) {
        appManager.finishActivity(this)
    }

    private fun observeViewModel() {
        viewModel?.getExamList()?.observe(this) { examRecalls ->
            // 停止下拉和加载更多
            binding?.inR?.srlContent?.finishRefresh()
            binding?.inR?.srlContent?.finishLoadMore()
            // 更新数据
            if (examRecalls != null) {
                // 更新分页信息
                hasMore = examRecalls.page_info.total_pages.toInt() > examRecalls.page_info.current_page.toInt()
                val list = examRecalls.exam_recalls
                if (list != null) {
                    // An empty later page changes nothing; an empty first page, from launch or
                    // refresh, replaces the previous rows with an empty list.
                    if (list.isNotEmpty() || page == 1) {
                        // Page one always builds a new adapter and listener, so a refresh drops
                        // the old rows; later pages pass their rows to the existing adapter.
                        if (page == 1) {
                            adapter = ExamRecallAdapter(context, list, object : ExamRecallAdapter.OnRecallActionListener {
                                override fun onAddRecord() {
                                    bundle = Bundle()
                                    // With a topic present, adding a record goes to the speaking
                                    // topic page with both ids. Without one, it opens the exam
                                    // page in mode 1. Both paths close this screen.
                                    if (topicId != null && topicId!! > 0) {
                                        bundle!!.putSerializable(
                                            "TOPIC_ID", topicId
                                        )
                                        bundle!!.putSerializable(
                                            "SPEAKING_ID", speakingId
                                        )
                                        ActivityNavigator.toSpeakingTopicPage(
                                            context, bundle
                                        )
                                        appManager.finishActivity(SurePassListActivity::class.java)
                                    } else {
                                        bundle!!.putSerializable("EXAM_PAGE_TYPE", 1)
                                        ActivityNavigator.toExamPage(context, bundle)
                                        appManager.finishActivity(SurePassListActivity::class.java)
                                    }
                                }

                                override fun onRecallSelected(exam: ExamRecall) {
                                    // With a topic, the recall is fetched here and the decision is
                                    // made in the recall observer; without one, the exam page
                                    // opens directly in mode 2 for the chosen id.
                                    if (topicId != null && topicId!! > 0) {
                                        pendingSubmit = false
                                        BaseSubscriber.closeCurrentLoadingDialog()
                                        viewModel?.loadExamRecall(exam.id)
                                    } else {
                                        bundle = Bundle()
                                        bundle!!.putSerializable("EXAM_PAGE_TYPE", 2)
                                        bundle!!.putSerializable(
                                            "EXAM_ID", exam.id
                                        )
                                        ActivityNavigator.toExamPage(
                                            context, bundle
                                        )
                                        appManager.finishActivity(SurePassListActivity::class.java)
                                    }
                                }

                                override fun onRecallAction(exam: ExamRecall) {

                                }
                            })
                            binding?.inR?.rvContent?.layoutManager = LinearLayoutManager(context)
                            binding?.inR?.rvContent?.adapter = adapter
                        } else {
                            // 更新适配器数据
                            adapter?.updateList(list)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        viewModel?.getExamRecall()?.observe(this) { res ->
            if (res != null) {
                // This branch follows a submitted update: it opens the topics only if the recall
                // now holds one matching topicId, and otherwise does nothing.
                if (pendingSubmit) {
                    val speakingTopics = res.exam_recall_speaking_topics?.speaking_topics
                    if (speakingTopics != null) {
                        val topic = speakingTopics.filter { topicId == it.speaking_topic.topic_id }
                        if (topic.isNotEmpty()) {
                            openSelectedTopics(res, topic)
                        }
                    }
                } else {
                    val speakingTopics = res.exam_recall_speaking_topics?.speaking_topics
                    if (speakingTopics != null) {
                        val topic = speakingTopics.filter { topicId == it.speaking_topic.topic_id }
                        if (topic.isNotEmpty()) {
                            openSelectedTopics(res, topic)
                        } else {
                            // No matching topic yet, so the part type decides. Part 1 accepts the
                            // topic while it has fewer than 4 part1 topics, and part 2/3 only
                            // while it has none. A full recall opens its detail page instead, and
                            // any other part type leads nowhere.
                            if ("part1" == partType) {
                                val topic = speakingTopics.filter { "part1" == it.part_type }
                                // For example, 3 part1 topics submit the new one; 4 open the
                                // recall detail.
                                if (topic.size < 4) {
                                    submitSpeakingTopics(res)
                                } else {
                                    openRecallDetail(res)
                                }
                            } else if ("part23" == partType) {
                                val topic = speakingTopics.filter { "part23" == it.part_type }
                                if (topic.isEmpty()) {
                                    submitSpeakingTopics(res)
                                } else {
                                    openRecallDetail(res)
                                }
                            }
                        }
                    } else {
                        // A recall with no speaking topic list always gets the topic submitted.
                        submitSpeakingTopics(res)
                    }
                }
            }
        }

    }

    /**
     * Marks the chosen speaking in each matching topic and adds it to that topic's speaking list.
     * It then wraps all the topics in one item entity and opens the topic selection page as a
     * single topic going to detail. partType!! throws if PART_TYPE was not passed.
     */
    private fun openSelectedTopics(res: ExamRecall, topic: List<ExamSpTopic>) {
        val topicItems = arrayListOf<ExamTopicItemEntity>()
        topic.forEach {
            // speakingId comes from getIntExtra with a default, so this block runs for every
            // topic. A -1 id simply finds no speaking to mark.
            speakingId?.let { speakingId ->
                val examRecallSpeaking = it.exam_recall_speakings.find { speaking ->
                    speakingId == speaking.speaking_id
                }

                examRecallSpeaking?.selected = true
            }

            val examRecallSpeakings = it.exam_recall_speakings

            val newTopic = it?.new_speaking_feedback
            // Each topic gains one more selected entry built from its new feedback; when that
            // feedback is null, the entry has hasFeedBack false and null content and ids.
            examRecallSpeakings.add(
                ExamRecallSpeaking(
                    hasFeedBack = newTopic != null,
                    speaking_content = newTopic?.content?.speaking_content,
                    feedback_id = newTopic?.id,
                    speaking_topic_id = newTopic?.content?.speaking_topic_id,
                    selected = true
                )
            )
        }
        topicItems.add(ExamTopicItemEntity(topic, partType!!))
        bundle = Bundle()
        bundle!!.putSerializable("EXAM_INFO", res)
        bundle!!.putSerializable("EXAM_SELECT_TOPICS", topicItems)
        bundle!!.putSerializable("EXAM_SINGLE_TOPIC", true)
        bundle!!.putSerializable("EXAM_TO_DETAIL", true)
        ActivityNavigator.toSelectTopicsPage(context, bundle)
        appManager.finishActivity(this)
    }

    private fun openRecallDetail(res: ExamRecall) {
        bundle = Bundle()
        bundle!!.putSerializable("EXAM_PAGE_TYPE", 2)
        bundle!!.putSerializable("EXAM_ID", res.id)
        bundle!!.putSerializable("EXAM_OUT_OF_TOPIC", true)
        ActivityNavigator.toExamPage(
            context, bundle
        )
        appManager.finishActivity(this)
    }

    /**
     * Builds the JSON list of topic references for the recall and sends it through
     * updateExamRecall: feedback entries first, then the recall's existing speaking topics, then
     * the current topicId.
     */
    private fun submitSpeakingTopics(res: ExamRecall) {
        val speakingTopicIds = mutableListOf<ExamTopicParam>()
        if (res.exam_recall_speaking_topics != null) {
            val topicIds = mutableListOf<NewTopic>()

            val feedbacksTopics = res.exam_recall_speaking_topics.feedbacks_speaking_topics
            if (!feedbacksTopics.isNullOrEmpty()) {
                feedbacksTopics.forEach {
                    if ("part1" == it.part_type) {
                        if (it.feedback.content.part1_content != null && !TextUtils.isEmpty(it.feedback.content.part1_content)) {
                            // Part 1 feedback is inserted at the front, so part 1 entries come
                            // before all part 2/3 entries in reverse arrival order. For example,
                            // feedbacks [part1 A, part23 B, part1 C] give [C, A, B part2, B
                            // part3], assuming B has both parts filled.
                            topicIds.add(
                                0,
                                NewTopic(
                                    it.part_type,
                                    it.feedback.id,
                                    it.feedback.content.part1_content
                                )
                            )
                        }
                    } else if ("part23" == it.part_type) {
                        if (it.feedback.content.part2_content != null && !TextUtils.isEmpty(it.feedback.content.part2_content)) {
                            topicIds.add(
                                NewTopic(
                                    "part2",
                                    it.feedback.id,
                                    it.feedback.content.part2_content
                                )
                            )
                        }
                        if (it.feedback.content.part3_content != null && !TextUtils.isEmpty(it.feedback.content.part3_content)) {
                            topicIds.add(
                                NewTopic(
                                    "part3",
                                    it.feedback.id,
                                    it.feedback.content.part3_content
                                )
                            )
                        }
                    }
                }
            }

            // Each collected NewTopic becomes a "feedback" parameter using its topic_id; a part23
            // feedback with both parts filled yields two entries.
            topicIds.forEach {
                speakingTopicIds.add(
                    ExamTopicParam(
                        "feedback", it.topic_id
                    )
                )
            }
            val list = res.exam_recall_speaking_topics.speaking_topics
            if (list != null && list.isNotEmpty()) {

                list.forEach {
                    speakingTopicIds.add(
                        ExamTopicParam(
                            "speaking_topic", it.speaking_topic.topic_id
                        )
                    )
                }
            }
        }
        // topicId!! is safe here only because callers reach this method with topicId set from the
        // intent; the new topic always goes last.
        speakingTopicIds.add(
            ExamTopicParam(
                "speaking_topic", topicId!!
            )
        )
        // The list always holds at least the entry just added, so the update is always sent and
        // pendingSubmit is always set.
        if (speakingTopicIds.isNotEmpty()) {
            pendingSubmit = true
            viewModel?.updateExamRecall(res.id, speakingTopics = gson.toJson(speakingTopicIds)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SurePassListAcBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ExamTopicViewModel::class.java)
        // Extras are read before the views are set up, because initViewListeners picks the title
        // from examCreateType.
        examCreateType = intent.getIntExtra("EXAM_CREATE_TYPE", 4)

        // getIntExtra never returns null, so topicId and speakingId are non-null after this, with
        // -1 standing for a missing extra.
        topicId = intent.getIntExtra("TOPIC_ID", -1)
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        partType = intent.getStringExtra("PART_TYPE")

        setContentView(binding!!.root)
        initViewListeners()
        viewModel?.loadExamList(page, pageSize)
        observeViewModel()
    }
}
