/*
 * Shows the question list for one speaking-practice topic inside a host activity and keeps that
 * host's header and submit button current. Arguments read in onCreate feed a fetch on the
 * fragment's own SpeakingViewModel; the LiveData observer then merges per-question practice counts
 * into the topic and picks an adapter by part type. An RxBus SpCountRefreshEvent only sets
 * needsReload, and the next onResume refetches. The observer treats that reloaded result as a
 * light update that touches only the submit button.
 */
package answer.detail

import app.practice.adapter.PartAdapter
import app.practice.adapter.QuestionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.QuestionTopic
import com.dratevex.ielts.ui.practice.view.activity.PartListActivity
import app.databinding.PartQuestionListBinding
import app.practice.event.SpCountRefreshEvent
import practice.viewmodel.SpeakingViewModel

class PracticeTopicFragment2 : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through ?. so calls made after
     * clearing do nothing.
     */
    private var binding: PartQuestionListBinding? = null
    private var viewModel: SpeakingViewModel? = null

    /**
     * Becomes -1 when the argument is absent, and fetches run only for values above 0, so a
     * missing id loads nothing.
     */
    private var topicId: Int? = null
    private var speakingTag: String? = null
    private var partName: String? = null
    private var topicName: String? = null
    /**
     * Rebuilt from every full result, not from reload results.
     */
    var progressText: String? = null
    private var aiModel: String? = null
    /**
     * Only 0 lets this fragment push header text to the host.
     */
    private var currentTab: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicId = arguments?.getInt("TOPIC_ID", -1)
        speakingTag = arguments?.getString("SPEAKING_TAG")
        aiModel = arguments?.getString("AI_MODEL")

        currentTab = arguments?.getInt("CURRENT_TAB", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so each instance has its own view model and LiveData.
        viewModel = ViewModelProvider(this)[SpeakingViewModel::class.java]

        binding = PartQuestionListBinding.inflate(
            inflater, container, false
        )

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch starts before the observer is attached; LiveData hands its latest value to an
        // observer once it becomes active, so an early result still arrives.
        setupViews()
        observeTopicData()
        observeRxEvents()
    }

    /**
     * Marks that the next result comes from a refetch started in onResume.
     */
    private var returningFromPractice = false
    private var needsReload = false
    override fun onResume() {
        super.onResume()
        // Events only set a flag, so several events while away collapse into one fetch on return.
        if (needsReload) {
            returningFromPractice = true
            if (topicId != null && topicId!! > 0) {
                viewModel?.fetchQuestionList(topicId!!, speakingTag)
            }
            needsReload = false
        }
    }


    private fun observeRxEvents() {
        val rxPing = RxBus.getDefault().toObservable(SpCountRefreshEvent::class.java)
        // Any non-null event just sets the flag; no fetch is made from the subscription itself.
        subscription = rxPing.subscribe { event ->
            if (event != null) {
                needsReload = true
            }
        }
    }

    private fun setupViews() {
        // The whole list comes from one request, so pull-to-refresh and load-more stay off.
        binding?.contentRefresh?.setEnableRefresh(false)
        binding?.contentRefresh?.setEnableLoadMore(false)
        binding?.contentList?.layoutManager = LinearLayoutManager(context)
        if (topicId != null && topicId!! > 0) {
            viewModel?.fetchQuestionList(
                topicId!!, speakingTag
            )
        }
    }

    private fun observeTopicData() {
        viewModel?.questionListLiveData?.observe(
            this
        ) { res ->
            res?.let {
                //重新加载后只更新提交按钮
                if (returningFromPractice) {
                    // A reload result updates only the submit button and returns, leaving the
                    // adapter, header and progressText as they were.
                    if (context is PartListActivity) {
                        (context as PartListActivity).updateSubmitButton(res.topic.recall_count, res.topic.part_type)
                    }

                    returningFromPractice = false
                    return@let
                }
                //只赋值一次
                if (partName == null) {
                    partName = res.topic.part_name
                }
                if (topicName == null) {
                    topicName = res.topic.name
                }

                // Only a PartListActivity host is updated; in any other host these calls are
                // skipped.
                if (context is PartListActivity) {
                    (context as PartListActivity).updateSubmitButton(res.topic.recall_count, res.topic.part_type)
                }

                // The format gets the practiced count, then the question count; for example 3 and
                // 10 fill the two slots in that order.
                progressText = String.format(
                    context.getString(R.string.tv_practice_loading),
                    res.topic_addition.practiced_count,
                    res.topic.question_count
                )
                //第一个tab更新头部信息
                if (currentTab == 0) {
                    if (context is PartListActivity) {
                        (context as PartListActivity).updateHeader(
                            topicName, partName, progressText
                        )
                    }
                }
                //安全检查
                if (res.topic.parts.isEmpty()) return@let
                // 将练习记录合并到题目中，确保后续设置 adapter 时使用的题目有准确的 practiced_count
                if (res.topic_addition.questions.isNotEmpty()) {
                    // For each question, every addition record with the same speaking_id
                    // overwrites practiced_count, so with duplicate records the last one wins;
                    // questions without a record keep their own count.
                    res.topic.parts.forEach { part ->
                        if (part.questions.isNotEmpty()) {
                            part.questions.forEach { question ->
                                res.topic_addition.questions.forEach { additionRecord ->
                                    if (question.id == additionRecord.speaking_id) {
                                        question.practiced_count = additionRecord.practiced_count
                                    }
                                }
                            }
                        }
                    }
                }
                //根据part分情况做处理
                when (res.topic.part_type) {
                    "part1" -> {
                        bindPart1(res.topic)
                    }

                    "part23" -> {
                        bindPart23(res.topic)
                    }
                }
            }
        }

    }

    /**
     * Only the first part's questions are shown; an empty first part gives an empty list.
     */
    private fun bindPart1(topic: QuestionTopic) {
        binding?.contentRefresh?.setBackgroundResource(R.drawable.bg_white_circle_24)
        binding?.contentList?.adapter = QuestionAdapter(
            context, topic.parts[0].questions, aiModel
        )
    }

    /**
     * All parts go to PartAdapter, which receives the nested questions.
     */
    private fun bindPart23(topic: QuestionTopic) {
        binding?.contentRefresh?.setBackgroundResource(R.color.color_f5f6)
        binding?.contentList?.adapter = PartAdapter(
            context, topic.parts, aiModel
        )
    }


    companion object {
        /**
         * Keys written here must match the ones onCreate reads.
         */
        fun create(
            topicId: Int, speakingTag: String? = null, currentTab: Int = 0, aiModel: String? = null,
        ): PracticeTopicFragment2 {
            val fragment = PracticeTopicFragment2()
            val bundle = Bundle()
            // Stored as Serializable values; the typed getters in onCreate read them back as Int
            // and String.
            bundle.putSerializable("TOPIC_ID", topicId)
            bundle.putSerializable("SPEAKING_TAG", speakingTag)
            bundle.putSerializable("CURRENT_TAB", currentTab)
            bundle.putSerializable("AI_MODEL", aiModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
