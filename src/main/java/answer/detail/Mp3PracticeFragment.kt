/*
 * Shows a paged list of practice topics for one part type and a banner that links back to the last
 * saved listening spot. Creation arguments supply the part type and its tag list. The view model
 * delivers each loaded page to an inner observer, which builds the adapter and its header on the
 * first page and appends later pages. Refresh, load-more, tag clicks and filter changes all reload
 * through the view model with the shared page, tag key and filter map. Dismissing the banner
 * records a per-user, per-part key in an application-wide list, and later banner loads check that
 * list.
 */
package answer.detail

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.Mp3ListFgBinding
import app.practice.adapter.TopicListAdapter
import app.practice.event.PartEvent
import practice.viewmodel.PracticeListViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Mp3SaveInfo
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.Topic
import com.dratevex.ielts.ui.practice.entity.TopicEntity
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import navigation.ActivityNavigator
import analytics.EventTracker

/**
 * The view model must be fetched in onCreateView before onViewCreated runs, because the load and
 * observe calls reach it only through the nullable field.
 */
class Mp3PracticeFragment : BaseFragment() {
    private var binding: Mp3ListFgBinding? = null
    private var viewModel: PracticeListViewModel? = null
    private var partType: String? = null
    private lateinit var tags: ArrayList<TagItem>
    private lateinit var list: ArrayList<Any>
    private var adapter: TopicListAdapter? = null
    /**
     * Set from each response: true while the server reports more pages past the current one, and
     * read by the load-more listener.
     */
    private var hasMore: Boolean = false
    /**
     * Maps a filter type to the chosen item key. It stays null until updateFilter first runs, so
     * the first topic load sends no filters.
     */
    private var filters: ArrayMap<String?, String?>? = null
    /**
     * Last saved listening position read from preferences, which the history banner click uses to
     * reopen that topic.
     */
    private var saveInfo: Mp3SaveInfo? = null
    /**
     * Tag key sent with every load. It starts as "all" and is replaced by the first tag's key, or
     * by any clicked tag.
     */
    private var tagKey: String = "all"
    /**
     * Holds copies of the tags so the header keeps its own selection state apart from the argument
     * list.
     */
    private var selectedTags: ArrayList<TagItem> = ArrayList()

    companion object Factory {
        // Use this factory to create the fragment: onCreate casts both arguments to non-null
        // types, so a missing "PART_TYPE" or "PART_TAG" entry throws.
        fun newInstance(part: String, tags: ArrayList<TagItem>): Mp3PracticeFragment {
            val fragment = Mp3PracticeFragment()
            val bundle = Bundle()
            bundle.putSerializable("PART_TYPE", part)
            bundle.putSerializable("PART_TAG", tags)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null cast of a missing argument throws instead of leaving partType null.
        partType = arguments?.getSerializable("PART_TYPE") as String
        tags = arguments?.getSerializable("PART_TAG") as ArrayList<TagItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(PracticeListViewModel::class.java)
        binding = Mp3ListFgBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is gone turns the later binding?. calls from late
        // observer or listener callbacks into no-ops.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads the banner on every resume, so a position saved on the detail screen shows up on
        // return.
        loadHistoryBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the layout manager are set up before the first load, so the list is ready
        // when data arrives.
        setupViews()
        loadTopics()
    }

    private fun loadTopics() {
        // A new backing list for each load. The observer adds the header row to it before it
        // builds the adapter.
        list = ArrayList()
        if (tags.isNotEmpty()) {
            // Marks the first tag as selected and uses its key for the first request. For example,
            // tags [all, hot] give tagKey "all" and select "all".
            tags[0].selected = true
            tagKey = tags[0].key
            selectedTags.clear()
            for (item in tags) {
                selectedTags.add(TagItem(item.key, item.label, item.color, item.selected))
            }
        }
        // Observes with the view lifecycle so updates stop when the view is destroyed.
        viewModel?.getTopic()?.observe(viewLifecycleOwner, TopicObserver())
        // The first request always asks for page 1 and passes no filters.
        page = 1
        if (!TextUtils.isEmpty(partType)) {
            viewModel?.loadTopics(partType!!, tagKey, page, pageSize, null)
        }
    }

    private fun setupViews() {
        binding?.contentList?.layoutManager = LinearLayoutManager(context)
        // pull to refresh: reload from the first page
        binding?.refreshLayout?.setOnRefreshListener {
            page = 1
            // Closes any open loading dialog so it doesn't stack on top of the refresh spinner.
            BaseSubscriber.closeCurrentLoadingDialog()
            if (!TextUtils.isEmpty(partType)) {
                viewModel?.loadTopics(partType!!, tagKey, page, pageSize, filters)
            }
        }
        // load more: next page while more pages exist
        binding?.refreshLayout?.setOnLoadMoreListener {
            // Requests page + 1 only while hasMore is true. Otherwise it just stops the load-more
            // indicator, which the observer would normally stop.
            if (hasMore) {
                page += 1
                if (!TextUtils.isEmpty(partType)) {
                    viewModel?.loadTopics(partType!!, tagKey, page, pageSize, filters)
                }
            } else {
                binding?.refreshLayout?.finishLoadMore()
            }
        }
        binding?.historyLayout?.setOnClickListener(ClickHistoryListener())
        binding?.deleteIcon?.setOnClickListener(ClickDeleteListener())
    }

    private inner class ClickHistoryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (saveInfo != null) {
                bundle = Bundle()
                // Rebuilds the detail arguments from the saved record rather than from the current
                // list state, including the saved speaking id.
                bundle.putSerializable("PART_TYPE", saveInfo?.partType)
                bundle.putSerializable("TOPIC_TAG", saveInfo?.tag)
                if (saveInfo?.filter != null) {
                    bundle.putSerializable("TOPIC_FILTER", saveInfo?.filter)
                }
                bundle.putSerializable("TOPIC_ID", saveInfo?.topicId)
                bundle.putSerializable("SPEAKING_ID", saveInfo?.speakingId)
                ActivityNavigator.startTopicDetail(context, bundle)
            }
        }
    }

    private inner class ClickDeleteListener : View.OnClickListener {
        override fun onClick(v: View?) {
            binding?.historyLayout?.visibility = View.GONE
            // The key is user uuid plus "_" plus part type, for example "u1_part1". While the
            // application list holds it, loadHistoryBanner keeps the banner hidden for that user
            // and part.
            ApeApplication.stringList.add(user.uuid + "_" + partType)
        }
    }

    private fun loadHistoryBanner() {
        // Reads the current user, and hides the banner when none is stored.
        user = SPUtils.getUserInfo(context)
        if (user != null) {
            val json =
                SPUtils.getDatas(context, "mp3_history", 0, user.uuid + "_" + partType)
            if (!TextUtils.isEmpty(json)) {
                // Parses the record with the shared gson. The banner shows only when parsing gives
                // a non-null object.
                saveInfo = gson.fromJson(json, Mp3SaveInfo::class.java)
                saveInfo?.let {
                    if (!ApeApplication.stringList.contains(user.uuid + "_" + partType)) {
                        binding?.historyLayout?.visibility = View.VISIBLE
                        // The title goes into a formatted HTML string resource and is rendered as
                        // styled text.
                        binding?.topicText?.setText(
                            Html.fromHtml(
                                String.format(
                                    context.getString(R.string.tv_mp3_history),
                                    it.topicTitle
                                )
                            )
                        )
                        binding?.contentText?.text = it.speakingTitle
                    } else {
                        binding?.historyLayout?.visibility = View.GONE
                    }
                }
            } else {
                binding?.historyLayout?.visibility = View.GONE
            }
        } else {
            binding?.historyLayout?.visibility = View.GONE
        }
    }

    fun updateFilter(clear: Boolean, type: String?, item: TagItem?) {
        // Any filter change restarts from page 1 so results aren't mixed across filter sets.
        page = 1
        if (filters == null) {
            filters = ArrayMap()
        }
        if (clear) {
            // Clearing empties every filter type at once and leaves the map allocated.
            filters!!.clear()
        } else if (item != null) {
            if (!TextUtils.isEmpty(type)) {
                // A selected item sets its type's value and replaces any earlier key for that
                // type, and a deselected item removes the type. For example, "level"→"b" then
                // deselecting it leaves the map empty. An empty type or a null item changes
                // nothing, but the reload still runs.
                if (item.selected) {
                    filters!!.put(type, item.key)
                } else {
                    filters!!.remove(type)
                }
            }
        }
        BaseSubscriber.closeCurrentLoadingDialog()
        if (!TextUtils.isEmpty(partType)) {
            viewModel?.loadTopics(partType!!, tagKey, page, pageSize, filters)
        }
    }

    private inner class TopicObserver : (TopicEntity?) -> Unit {
        override fun invoke(data: TopicEntity?) {
            // Both indicators are stopped first, whatever the response holds, so a null or empty
            // result doesn't leave a spinner running.
            binding?.refreshLayout?.finishRefresh()
            binding?.refreshLayout?.finishLoadMore()
            var recyclerView: RecyclerView? = null
            if (data != null) {
                data.run {
                    // For example, total_pages 3 and current_page 2 gives true, and current_page 3
                    // gives false.
                    hasMore = page_info.total_pages > page_info.current_page
                    // A first page, whether from the first load, a refresh, a tag click or a
                    // filter change, builds a new adapter over the list with the header added.
                    if (page_info.current_page == 1) {
                        if (!TextUtils.isEmpty(partType)) {
                            list.add(
                                TopicHeader(
                                    partType!!,
                                    String.format(
                                        context.getString(R.string.tv_practice_mp3_progress),
                                        page_info.total_count
                                    ),
                                    selectedTags
                                )
                            )
                        }
                        adapter = TopicListAdapter(context, list, TopicFilterListener())
                        recyclerView = binding?.contentList
                        recyclerView?.adapter = adapter
                    }
                    if (topics.isNotEmpty()) {
                        if (page_info.current_page == 1) {
                            // On the first page with topics, the header is set again on the
                            // adapter with the total count before resetHeader.
                            if (!TextUtils.isEmpty(partType) && adapter != null) {
                                adapter!!.setHeader(
                                    TopicHeader(
                                        partType!!,
                                        String.format(
                                            context.getString(R.string.tv_practice_mp3_progress),
                                            page_info.total_count
                                        ),
                                        selectedTags
                                    )
                                )
                            }
                            adapter?.resetHeader()
                        }
                        // Passes the page's topics and the hasMore flag to the adapter, which
                        // decides how to show them.
                        adapter?.updateList(topics, hasMore)
                        adapter?.notifyDataSetChanged()
                    } else {
                        // An empty result still updates the header, formatted here with the
                        // practiced count and the total count.
                        if (!TextUtils.isEmpty(partType) && adapter != null) {
                            adapter!!.setHeader(
                                TopicHeader(
                                    partType!!,
                                    String.format(
                                        context.getString(R.string.tv_practice_mp3_progress),
                                        topic_practiced_count,
                                        page_info.total_count
                                    ),
                                    selectedTags
                                )
                            )
                        }
                        adapter?.resetHeader()
                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // A null response shows only a header with zero counts, in a new adapter wired to
                // TopicPlainListener.
                if (!TextUtils.isEmpty(partType)) {
                    list.add(
                        TopicHeader(
                            partType!!,
                            String.format(
                                context.getString(R.string.tv_practice_mp3_progress), 0, 0
                            ),
                            selectedTags
                        )
                    )
                }
                adapter = TopicListAdapter(context, list, TopicPlainListener())
                recyclerView = binding?.contentList
                recyclerView?.adapter = adapter
            }
        }
    }

    private inner class TopicPlainListener : TopicListAdapter.TopicListener {
        override fun onHeaderMoreClicked() {
            //更多
            if (!TextUtils.isEmpty(partType)) {
                // Posts the part type on the RxBus for subscribers elsewhere to handle.
                RxBus.getDefault().post(PartEvent(partType!!))
            }
        }

        override fun onTagClicked(tagItem: TagItem) {
            // A tag click switches the tag and reloads from page 1, keeping the current filters.
            tagKey = tagItem.key
            page = 1
            if (!TextUtils.isEmpty(partType)) {
                viewModel?.loadTopics(partType!!, tagKey, page, pageSize, filters)
            }
        }

        override fun onTopicClicked(topic: Topic) {
            val map = HashMap<String, String>()
            if (partType != null) {
                map.put("part_type", partType!!)
            }
            // Logs the click with the part type attached when it is known.
            EventTracker.onEvent(context, "", map)
            bundle = Bundle()
            bundle.putSerializable("PART_TYPE", partType)
            bundle.putSerializable("TOPIC_TAG", tagKey)
            if (filters != null) {
                // Filters are passed as a JSON string from the shared gson, and only after a
                // filter has been set.
                bundle.putSerializable("TOPIC_FILTER", gson.toJson(filters))
            }
            bundle.putSerializable("TOPIC_ID", topic.topic.topic_id)
            ActivityNavigator.startTopicDetail(context, bundle)
        }
    }

    private inner class TopicFilterListener : TopicListAdapter.TopicListener {
        override fun onHeaderMoreClicked() {
            //更多
            if (!TextUtils.isEmpty(partType)) {
                // Posts the part type on the RxBus, as the header's "more" action.
                RxBus.getDefault().post(PartEvent(partType!!))
            }
        }

        override fun onTagClicked(tagItem: TagItem) {
            // Changes only the tag key, so filters set through updateFilter still apply to the
            // reload.
            tagKey = tagItem.key
            page = 1
            if (!TextUtils.isEmpty(partType)) {
                viewModel?.loadTopics(partType!!, tagKey, page, pageSize, filters)
            }
        }

        override fun onTopicClicked(topic: Topic) {
            val map = HashMap<String, String>()
            if (partType != null) {
                map.put("part_type", partType!!)
            }
            EventTracker.onEvent(context, "", map)
            bundle = Bundle()
            bundle.putSerializable("PART_TYPE", partType)
            bundle.putSerializable("TOPIC_TAG", tagKey)
            if (filters != null) {
                // The detail screen gets the current tag and filters, so it can page with the same
                // query as this list.
                bundle.putSerializable("TOPIC_FILTER", gson.toJson(filters))
            }
            bundle.putSerializable("TOPIC_ID", topic.topic.topic_id)
            ActivityNavigator.startTopicDetail(context, bundle)
        }
    }
}
