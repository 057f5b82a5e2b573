/*
 * Shows a paged practice list for one part, loading speaking topics or writing questions depending
 * on the topic type. newInstance packs part, tags, topic type and AI model into arguments,
 * onCreate reads them back, and onViewCreated runs initViews and then setupData. setupData builds
 * the filter tags, observes the view model's topic and writing results, and requests page 1.
 * Pull-to-refresh, load-more, tag clicks and applyFilter all share page, selectedKey and
 * selectedTags and send a new request. Each first-page result rebuilds the adapter with a header,
 * and later pages are handed to the existing adapter.
 */
package answer.detail

import app.practice.adapter.TopicListAdapter2
import analytics.EventTracker
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import com.dratevex.ielts.ui.practice.entity.Writing
import com.dratevex.ielts.ui.practice.entity.WritingParam
import app.databinding.PartListBinding
import app.practice.event.PartEvent
import navigation.ActivityNavigator
import practice.viewmodel.PracticeListViewModel
import java.util.ArrayList

class PracticeTopicFragment : BaseFragment() {
    /**
     * Only "speaking" and "writing" lead to a request; any other value means no load is ever made.
     */
    private var topicType: String? = null
    /**
     * Every load, header and PartEvent requires this to be non-empty, so an empty part shows
     * nothing.
     */
    var partType: String? = null
        private set
    private var aiModel: String? = null
    /**
     * Set in onCreate from the arguments; its first item becomes the default selected key in
     * setupData.
     */
    private lateinit var tags: ArrayList<TagItem>

    private var binding: PartListBinding? = null
    private var viewModel: PracticeListViewModel? = null

    /**
     * Backing list given to each new adapter; setupData recreates it, and first-page results add
     * the header to it.
     */
    private lateinit var list: ArrayList<Any>
    private var adapter: TopicListAdapter2? = null

    /**
     * Stays "all" only when no tags were passed; otherwise setupData replaces it with the first
     * tag's key.
     */
    private var selectedKey: String = "all"
    /**
     * True while pages remain, e.g. total_pages 3 and current_page 2 gives true, current_page 3
     * gives false.
     */
    private var hasMore: Boolean = false
    /**
     * Holds new TagItem copies, so selection changes in the header do not alter the items in tags.
     */
    private val filterTags = ArrayList<TagItem>()
    /**
     * Maps a filter key to the chosen tag key; null until applyFilter first runs, and sent with
     * every later request.
     */
    private var selectedTags: ArrayMap<String?, String>? = null

    private fun setupData() {
        // setupData runs on each view creation, so the old list and its header are discarded here.
        list = ArrayList()
        if (tags.isNotEmpty()) {
            // The first tag starts selected, and its key drives the initial request.
            tags[0].selected = true
            selectedKey = tags[0].key

            filterTags.clear()
            for (tag in tags) {
                // 对于Writing Part 1，过滤掉prediction tag
                if (topicType == "writing" && partType == "part1" && tag.key == "prediction") {
                    continue
                }
                filterTags.add(TagItem(tag.key, tag.label, tag.color, tag.selected))
            }
        }

        // Both spinners are stopped whichever one was active; a null result stops them and changes
        // nothing else.
        viewModel?.getTopic()?.observe(viewLifecycleOwner) { topic ->
            binding?.srlContent?.finishRefresh()
            binding?.srlContent?.finishLoadMore()
            
            if (topic != null) {
                hasMore = topic.page_info.total_pages > topic.page_info.current_page

                // 第一页添加Header
                if (topic.page_info.current_page == 1) {
                    // The progress text is formatted from the practiced count and the total count
                    // of the result.
                    if (!TextUtils.isEmpty(partType)) {
                        val header = TopicHeader(partType!!, String.format(
                            context.getString(R.string.tv_practice_progress),
                            topic.topic_practiced_count,
                            topic.page_info.total_count
                        ), filterTags)
                        list.add(header)
                    }

                    // A new adapter is built on every page-1 result, including refreshes and tag
                    // changes; its listener reads the fragment's current fields when called.
                    adapter = TopicListAdapter2(context, list, object : TopicListAdapter2.Listener {
                        override fun onTagSelected(tagItem: TagItem) {
                            val attrs = HashMap<String, String>()
                            attrs["list_type"] = tagItem.key
                            EventTracker.onEvent(context, "", attrs)

                            val attrs2 = HashMap<String, String>()
                            attrs2["list"] = tagItem.key
                            EventTracker.onEvent(context, if ("part1" == partType) "" else "", attrs2)

                            // Changing the tag restarts at page 1 and keeps the current
                            // selectedTags filters.
                            selectedKey = tagItem.key
                            page = 1
                            if (!TextUtils.isEmpty(partType)) {
                                if ("speaking" == topicType) {
                                    viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, selectedTags)
                                } else if ("writing" == topicType) {
                                    viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, selectedTags)
                                }
                            }
                        }

                        override fun onMoreClick() {
                            if (!TextUtils.isEmpty(partType)) {
                                // Other subscribers are told to show more of this part.
                                RxBus.getDefault().post(PartEvent(partType!!))
                            }
                        }

                        // Speaking topics take no action on a writing selection.
                        override fun onWritingSelected(writing: Writing) {
                        }
                    }, aiModel)
                    binding?.rvContent?.adapter = adapter
                }

                // 更新适配器数据
                if (!topic.topics.isEmpty()) {
                    if (topic.page_info.current_page == 1) {
                        if (!TextUtils.isEmpty(partType)) {
                            adapter?.setHeader(TopicHeader(partType!!, String.format(
                                context.getString(R.string.tv_practice_progress),
                                topic.topic_practiced_count,
                                topic.page_info.total_count
                            ), filterTags))
                        }
                        adapter?.resetHeader()
                    }
                    adapter?.updateList(topic.topics, hasMore)
                    adapter?.notifyDataSetChanged()
                } else {
                    if (!TextUtils.isEmpty(partType)) {
                        adapter?.setHeader(TopicHeader(partType!!, String.format(
                            context.getString(R.string.tv_practice_progress),
                            topic.topic_practiced_count,
                            topic.page_info.total_count
                        ), filterTags))
                    }
                    adapter?.resetHeader()
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // Same flow as the topic observer, but it uses the writing progress string and the
        // writings list.
        viewModel?.getWriting()?.observe(viewLifecycleOwner) { writing ->
            binding?.srlContent?.finishRefresh()
            binding?.srlContent?.finishLoadMore()
            if (writing != null) {
                hasMore = writing.page_info.total_pages > writing.page_info.current_page

                // 第一页添加Header
                if (writing.page_info.current_page == 1) {
                    if (!TextUtils.isEmpty(partType)) {
                        val header = TopicHeader(partType!!, String.format(
                            context.getString(R.string.tv_writing_progress),
                            writing.practiced_question_count,
                            writing.page_info.total_count
                        ), filterTags)
                        list.add(header)
                    }

                    // Unlike the topic adapter, this one is built without aiModel.
                    adapter = TopicListAdapter2(context, list, object : TopicListAdapter2.Listener {
                        override fun onTagSelected(tagItem: TagItem) {
                            selectedKey = tagItem.key
                            page = 1
                            if (!TextUtils.isEmpty(partType)) {
                                if ("speaking" == topicType) {
                                    viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, selectedTags)
                                } else if ("writing" == topicType) {
                                    viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, selectedTags)
                                }
                            }
                        }

                        override fun onMoreClick() {
                            if (!TextUtils.isEmpty(partType)) {
                                RxBus.getDefault().post(PartEvent(partType!!))
                            }
                        }

                        override fun onWritingSelected(writingItem: Writing) {
                            // The filters are sent as gson JSON, or null when no filter is set, so
                            // the detail screen can keep the same filtering; the id, part and
                            // current key go alongside.
                            if (partType != null) {
                                val writingParam = WritingParam(
                                    writingItem.writing.writing_id,
                                    partType!!,
                                    selectedKey,
                                    if (selectedTags.isNullOrEmpty()) null else gson.toJson(selectedTags)
                                )
                                bundle = Bundle()
                                bundle.putSerializable("INTENT_PARAM", writingParam)
                                ActivityNavigator.startWritingDetail(context, bundle)
                            }
                        }
                    })
                    binding?.rvContent?.adapter = adapter
                }

                // 更新适配器数据
                if (!writing.writings.isEmpty()) {
                    if (writing.page_info.current_page == 1) {
                        if (!TextUtils.isEmpty(partType)) {
                            adapter?.setHeader(TopicHeader(partType!!, String.format(
                                context.getString(R.string.tv_writing_progress),
                                writing.practiced_question_count,
                                writing.page_info.total_count
                            ), filterTags))
                        }
                        adapter?.resetHeader()
                    }
                    adapter?.updateList(writing.writings, hasMore)
                    adapter?.notifyDataSetChanged()
                } else {
                    if (!TextUtils.isEmpty(partType)) {
                        adapter?.setHeader(TopicHeader(partType!!, String.format(
                            context.getString(R.string.tv_writing_progress),
                            writing.practiced_question_count,
                            writing.page_info.total_count
                        ), filterTags))
                    }
                    adapter?.resetHeader()
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // Any open loading dialog is closed before the first request.
        BaseSubscriber.closeCurrentLoadingDialog()
        page = 1
        if (!TextUtils.isEmpty(partType)) {
            if ("speaking" == topicType) {
                // The first request sends null filters, even if selectedTags already holds values.
                viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, null)
            } else if ("writing" == topicType) {
                viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, null)
            }
        }
    }

    private fun initViews() {
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)
        // A refresh restarts from page 1 with the current key and filters.
        binding?.srlContent?.setOnRefreshListener {
            page = 1

            BaseSubscriber.closeCurrentLoadingDialog()
            if (!TextUtils.isEmpty(partType)) {
                if ("speaking" == topicType) {
                    viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, selectedTags)
                } else if ("writing" == topicType) {
                    viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, selectedTags)
                }
            }

        }
        // The page number only advances when hasMore is true; otherwise the spinner is stopped at
        // once, because no result will arrive to stop it.
        binding?.srlContent?.setOnLoadMoreListener {
            if (hasMore) {
                page++
                if (!TextUtils.isEmpty(partType)) {
                    if ("speaking" == topicType) {
                        viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, selectedTags)
                    } else if ("writing" == topicType) {
                        viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, selectedTags)
                    }
                }
            } else {
                binding?.srlContent?.finishLoadMore()
            }
        }
    }

    /**
     * Called from outside to change filters, and it always reloads from page 1. ArrayMap keeps one
     * value per key, so applyFilter(false, "level", tag "b" selected) stores level→b, and the same
     * call with the tag deselected removes level. With a null tag or an empty filterKey the map is
     * left as it is, but the reload still happens.
     */
    fun applyFilter(clearAll: Boolean, filterKey: String?, selectedTag: TagItem?) {
        page = 1
        if (selectedTags == null) {
            selectedTags = ArrayMap<String?, String>()
        }

        if (clearAll) {
            // 清除所有筛选
            selectedTags?.clear()
        } else if (selectedTag != null && !TextUtils.isEmpty(filterKey)) {
            if (selectedTag.selected) {
                selectedTags?.put(filterKey, selectedTag.key)
            } else {
                selectedTags?.remove(filterKey)
            }
        }

        BaseSubscriber.closeCurrentLoadingDialog()
        if (!TextUtils.isEmpty(partType)) {
            if ("speaking" == topicType) {
                viewModel?.loadTopicList(partType!!, selectedKey, page, pageSize, selectedTags)
            } else if ("writing" == topicType) {
                viewModel?.loadWritingTopics(partType!!, selectedKey, page, pageSize, selectedTags)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These non-null casts require TOPIC_TYPE, PART_TYPE and PART_TAG to be present and
        // non-null, as newInstance stores them.
        topicType = arguments?.getSerializable("TOPIC_TYPE") as String
        partType = arguments?.getSerializable("PART_TYPE") as String
        aiModel = arguments?.getString("AI_MODEL")
        tags = arguments?.getSerializable("PART_TAG") as ArrayList<TagItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the fragment, so the view model outlives view recreation; the observers use
        // viewLifecycleOwner and are added again on each setupData.
        viewModel = ViewModelProvider(this).get(PracticeListViewModel::class.java)

        binding = PartListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view; afterwards every binding?. call in listeners and observers does
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and refresh listeners are set before setupData sends the first
        // request.
        initViews()
        setupData()
    }

    companion object Factory {
        fun newInstance(
            part: String,
            tags: ArrayList<TagItem>,
            topicType: String?,
            aiModel: String?
        ): PracticeTopicFragment {
            // All four values are stored with putSerializable under the keys that onCreate reads.
            val fragment = PracticeTopicFragment()
            val bundle = Bundle().apply {
                putSerializable("PART_TYPE", part)
                putSerializable("PART_TAG", tags)
                putSerializable("TOPIC_TYPE", topicType)
                putSerializable("AI_MODEL", aiModel)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
