/*
 * Shows a paged list of reading topics for one part type, with a header of tags and filters, and
 * reloads it when the user refreshes, scrolls to the end, applies a tag or changes a filter.
 * onCreate reads the part type, tags and topic type from the arguments that newInstance writes.
 * onViewCreated then wires the refresh and load-more handlers, builds the header and adapter,
 * observes the view model's read list and makes the first request. Each load passes the part type,
 * the selected tag (null when the part type is "cambridge"), the page and the current filter map.
 * Filter maps are cached per tag key in filterCache, and page, hasMore and refreshing are shared
 * between the request paths and the observer.
 */
package answer.detail

import app.practice.adapter.PracticeTopicAdapter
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
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import com.dratevex.ielts.ui.practice.view.activity.ReadingListActivity
import app.databinding.FragmentReadingListBinding
import app.practice.event.PartEvent
import practice.viewmodel.PracticeListViewModel

class ReadingListFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; later code reads it with safe calls, so a
     * result arriving without a view changes nothing on screen.
     */
    private var binding: FragmentReadingListBinding? = null
    /**
     * When this is null or empty, no adapter is built and no request is ever sent.
     */
    var partType: String? = null
        private set
    private lateinit var tags: ArrayList<TagItem>
    private var viewModel: PracticeListViewModel? = null
    private var adapter: PracticeTopicAdapter? = null
    private var topicType: String? = null
    /**
     * Replaced by the first tag's key in setupTags when tags exist, and by the applied tag's key
     * in onFilterApplied.
     */
    private var selectedTag: String? = "all"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to this fragment rather than to its activity.
        viewModel = ViewModelProvider(this).get(PracticeListViewModel::class.java)
        binding = FragmentReadingListBinding.inflate(inflater, container, false)
        val view = binding!!.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh and load-more listeners are attached before setupTags sends the first
        // request.
        initViews()
        setupTags()
    }

    private fun setupTags() {
        // Items for the adapter; the topic header is added as the first entry.
        list = ArrayList()
        if (tags.isNotEmpty()) {
            tags[0].selected = true
            selectedTag = tags[0].key
            // The first tag starts with its first filter selected
            if (tags[0].filters != null && tags[0].filters!!.isNotEmpty()) {
                // For a first tag keyed "k" whose filters start with value "a", the map becomes
                // {k: a} and goes out with the first load.
                filterValues = ArrayMap()
                filterValues!!.put(tags[0].key, tags[0].filters!![0].value)
                // The cached entry and filterValues are the same map, so later put and remove
                // calls on filterValues also change the cache.
                filterCache[tags[0].key] = filterValues
                if (context is ReadingListActivity) {
                    (context as ReadingListActivity).selectedTag = tags[0].key
                }
            }

            // The header gets new TagItem objects built from the argument tags; each filters list
            // is passed along as the same reference.
            topTags.clear()
            for (item in tags) {
                topTags.add(TagItem(item.key, item.label, item.color, item.selected, item.filters, item.showFilter))
            }
        }
        if (!TextUtils.isEmpty(partType)) {
            list.add(TopicHeader(partType!!, topTags))
            adapter = PracticeTopicAdapter(context!!, list, object : PracticeTopicAdapter.TopicItemListener {
                override fun onTagSelected(tagItem: TagItem, item: TagItem?) {
                    if (!TextUtils.isEmpty(partType)) {
                        // Picking a tag does not reload here; it posts a PartEvent keyed as
                        // partType@tagKey, for example "reading@t1", with the item's value or
                        // null.
                        RxBus.getDefault().post(PartEvent(partType + "@" + tagItem.key, item?.value))
                    }
                }

                override fun onFilterApplied(topItem: TagItem, item: TagItem?) {
                    selectedTag = topItem.key
                    page = 1
                    if (!TextUtils.isEmpty(partType)) {
                        // Reusing the cached map keeps earlier choices under other keys; only the
                        // entry under this tag's key is overwritten when an item is given.
                        filterValues = filterCache[topItem.key]
                        if (filterValues == null) {
                            filterValues = ArrayMap()
                        }
                        if (item != null) {
                            filterValues!!.put(topItem.key, item.value)
                        }

                        if (context is ReadingListActivity) {
                            (context as ReadingListActivity).selectedTag = topItem.key
                        }
                        filterCache[topItem.key] = filterValues

                        viewModel?.loadReadList(
                            partType!!, if (partType == "cambridge")
                                null
                            else
                                selectedTag, page, pageSize, filterValues
                        );
                    }
                }
            })
            binding?.rvContent?.adapter = adapter
        }
        if (viewModel?.getReadList() != null) {
            viewModel?.getReadList()?.observe(viewLifecycleOwner) { readList ->
                binding?.srlContent?.finishRefresh()
                binding?.srlContent?.finishLoadMore()
                // With total_pages 3 and current_page 2, hasMore is true; with 3 and 3 it is
                // false. Without page_info the previous value stays.
                if (readList?.page_info != null) {
                    hasMore = readList.page_info!!.total_pages > readList.page_info!!.current_page
                }

                // list is preferred over passages; on page 1 the header is reset even when neither
                // holds rows.
                if (readList?.list != null && readList.list!!.isNotEmpty()) {
                    if (page == 1) {
                        adapter?.resetHeader()
                    }
                    adapter?.updateList(readList.list!!, hasMore)
                } else if (readList?.passages != null && readList.passages!!.isNotEmpty()) {
                    if (page == 1) {
                        adapter?.resetHeader()
                    }
                    adapter?.updateList(readList.passages!!, hasMore)
                } else {
                    if (page == 1) {
                        adapter?.resetHeader()
                    }
                }
                if (page == 1) {
                    // On a first page the header expands only when applyFilter started the load,
                    // since refreshing is cleared after every result.
                    adapter?.expanded = refreshing
                }
                adapter?.notifyDataSetChanged()
                refreshing = false
            }
        }
        BaseSubscriber.closeCurrentLoadingDialog()
        page = 1
        if (!TextUtils.isEmpty(partType)) {
            viewModel?.loadReadList(partType!!, if (partType == "cambridge") null else selectedTag, page, pageSize, filterValues)
        }
    }

    private lateinit var list: ArrayList<Any>
    private var hasMore: Boolean = false
    /**
     * The map sent with each request; null until a first tag with filters, an applied filter or
     * applyFilter creates one.
     */
    private var filterValues: ArrayMap<String?, String?>? = null
    /**
     * Keyed by tag key; applyFilter may store under a null key when the adapter has no first tag.
     */
    private val filterCache = ArrayMap<String?, ArrayMap<String?, String?>?>()
    private val topTags = ArrayList<TagItem>()
    private var refreshing = false

    private fun initViews() {
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)
        // Pull to refresh reloads page 1 with the current tag and filters.
        binding?.srlContent?.setOnRefreshListener { refreshLayout ->
            page = 1
            BaseSubscriber.closeCurrentLoadingDialog()
            if (!TextUtils.isEmpty(partType)) {
                viewModel?.loadReadList(partType!!, if (partType == "cambridge") null else selectedTag, page, pageSize, filterValues)
            }
        }
        binding?.srlContent?.setOnLoadMoreListener { refreshLayout ->
            if (hasMore) {
                page++
                if (!TextUtils.isEmpty(partType)) {
                    viewModel?.loadReadList(
                        partType!!, if (partType == "cambridge")
                            null
                        else
                            selectedTag, page, pageSize, filterValues
                    )
                }
            } else {
                binding?.srlContent?.finishLoadMore()
            }
        }
    }

    /**
     * Works on the cache entry of the adapter's first tag, not of selectedTag, and sets refreshing
     * so the result expands the header.
     */
    fun applyFilter(reset: Boolean, filter: Filter?, item: TagItem?) {
        refreshing = true
        val topKey = if (adapter?.firstTag != null) adapter?.firstTag!!.key else null
        page = 1
        filterValues = filterCache[topKey]
        if (filterValues == null) {
            filterValues = ArrayMap()
        }
        if (reset) {
            // Resetting selects only the first filter of the current tag
            filterValues!!.clear()
            if (adapter != null) {
                if (adapter!!.filters != null) {
                    var i = 0
                    // With filters [a, b, c], only a stays selected and the map becomes
                    // {firstTagKey: a}.
                    for (f in adapter!!.filters!!) {
                        val index = i++
                        f.selected = (index == 0)
                        if (index == 0) {
                            filterValues!!.put(adapter?.firstTag?.key, f.value)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        } else if (filter != null) {
            // For a filter on the first tag, only the filter item whose value matches is marked
            // selected, and the header is expanded.
            if (adapter != null && adapter!!.firstTag != null && filter.key == adapter!!.firstTag!!.key) {
                if (!adapter!!.firstTag!!.filters.isNullOrEmpty()) {
                    for (f in adapter!!.firstTag!!.filters!!) {
                        f.selected = (item != null && item.value == f.value)
                    }
                }
                adapter?.expanded = true
                adapter?.notifyDataSetChanged()
            }

            // A cancelable filter puts the value when the item is selected and removes the key
            // when it is not; other filters always put it. A null item leaves the map unchanged.
            if (filter.canCancel) {
                if (item != null) {
                    if (item.selected) {
                        filterValues!!.put(filter.key, item.value)
                    } else {
                        filterValues!!.remove(filter.key)
                    }
                }
            } else {
                if (item != null) {
                    filterValues!!.put(filter.key, item.value)
                }
            }
        }

        // The map is stored under the first tag's key, while the request still sends selectedTag,
        // which may be a different key.
        filterCache[topKey] = filterValues
        BaseSubscriber.closeCurrentLoadingDialog()
        if (!TextUtils.isEmpty(partType)) {
            viewModel?.loadReadList(partType!!, if (partType == "cambridge") null else selectedTag, page, pageSize, filterValues)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicType = arguments?.getSerializable("TOPIC_TYPE") as String?
        partType = arguments?.getSerializable("PART_TYPE") as String
        tags = arguments?.getSerializable("PART_TAG") as ArrayList<TagItem>
    }

    companion object {
        /**
         * The argument keys written here are the ones onCreate reads, with every value stored as
         * Serializable.
         */
        fun newInstance(part: String, tags: ArrayList<TagItem>, topicType: String?): ReadingListFragment {
            val f = ReadingListFragment()
            val bundle = Bundle()
            bundle.putSerializable("PART_TYPE", part)
            bundle.putSerializable("PART_TAG", tags)
            bundle.putSerializable("TOPIC_TYPE", topicType)
            f.setArguments(bundle)
            return f
        }
    }
}
