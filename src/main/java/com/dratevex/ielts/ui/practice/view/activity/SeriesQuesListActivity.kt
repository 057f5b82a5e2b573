/*
 * Lets the user pick speaking questions for a series, then either creates a new series from them
 * or updates an existing one. onCreate reads the series id and any preselected ids from the
 * intent, wires the views and the sliding filter menu, and subscribes to the view models before
 * asking for topic tags. When the tags arrive, renderSpeaking builds the tag row and the filter
 * list and requests the first page of questions. The results then drive renderQuesList, which
 * either builds the list or extends it. All requests share page, currentTagKey and
 * selectedFilters, and every selection change writes to selectedIds.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.SeriesQuesListBinding
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.SeriesQuesList
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking
import com.dratevex.ielts.ui.practice.entity.Speaking
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import analytics.EventTracker as Analytics
import navigation.ActivityNavigator as PracticeRouter
import app.practice.event.SeriesRefreshEvent
import practice.viewmodel.SeriesAnswerViewModel
import practice.viewmodel.TopicTagViewModel as TopicViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.practice.adapter.FilterAdapter2 as FilterAdapter
import app.practice.adapter.SeriesQuestionAdapter
import app.practice.adapter.TagAdapter

/**
 * Screen state lives in fields, not in a saved bundle, so a recreated activity starts again from
 * the intent extras.
 */
class SeriesQuesListActivity : BaseNormalActivity() {
    private var binding: SeriesQuesListBinding? = null
    private var topicViewModel: TopicViewModel? = null
    private var quesViewModel: SeriesAnswerViewModel? = null
    /**
     * Set by renderQuesList from the page info, and read by onRefresh to decide whether load-more
     * should fetch another page.
     */
    private var hasMore: Boolean = false
    private var speakingAdapter: SeriesQuestionAdapter? = null
    /**
     * Any value of zero or more means update mode in both the button label and onCompleteClick; a
     * missing extra gives -1, which means create mode.
     */
    private var seriesId: Int? = null

    /** sliding menu */
    private lateinit var menu: SlidingMenu
    private lateinit var btnReset: Button
    private lateinit var btnSure: Button
    private lateinit var rvChoice: RecyclerView
    private var filterAdapter: FilterAdapter? = null
    private var tagAdapter: TagAdapter? = null
    /**
     * Stays "all" until renderSpeaking selects the first tag from the server, and after that it
     * follows the tag taps.
     */
    private var currentTagKey: String = "all"

    /**
     * Maps a filter key to the key of its chosen item; put replaces any earlier value, so each
     * filter key holds at most one item.
     */
    private val selectedFilters: ArrayMap<String, String> = ArrayMap()
    /**
     * Ids of the chosen speakings, seeded from the intent and kept in step by
     * toggleSpeakingSelection; onCompleteClick sends this list to create or update.
     */
    private val selectedIds: ArrayList<Int> = ArrayList()
    /**
     * Tracks whether the tvNoFusion chip is shown as active; it is meant to match the no_fusion
     * item in the fusion_status filter.
     */
    private var noFusionSelected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SeriesQuesListBinding.inflate(layoutInflater)
        topicViewModel = ViewModelProvider(this).get(TopicViewModel::class.java)
        quesViewModel = ViewModelProvider(this).get(SeriesAnswerViewModel::class.java)
        seriesId = intent?.getIntExtra("SERIES_ID", -1)
        // If the extra is absent, the safe cast gives null and selectedIds stays empty.
        val selectedList = intent?.getSerializableExtra("SERIES_QUES") as ArrayList<Int>?
        setContentView(binding!!.root)
        // Filled before initViews so the selected-count label shows preselected ids from the
        // start.
        selectedList?.let { selectedIds.addAll(it) }
        initViews()
        observeData()
        // No question request is made here; renderSpeaking makes the first one once the tags
        // observed in observeData arrive.
        topicViewModel?.loadTopicTags()
    }

    private fun initViews() {
        binding?.titleBar?.tvTitle?.text = context.getString(R.string.tv_series_select_ques_title)
        binding?.tvSelectedCount?.text = String.format(context.getString(R.string.tv_series_has_selected_count), selectedIds.size)
        binding?.titleBar?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        // This uses the same id rule as onCompleteClick, so the label matches the action taken.
        // For example, id 12 shows the update text, while -1 or null shows the create text.
        if (seriesId != null && seriesId!! >= 0) {
            binding?.tvComplete?.text = context.getString(R.string.tv_series_update_fusion)
        } else {
            binding?.tvComplete?.text = context.getString(R.string.tv_series_create_fusion)
        }
        binding?.tvComplete?.setOnClickListener {
            onCompleteClick(it)
        }
        binding?.viewFilter?.setOnClickListener {
            onFilterToggleClick(it)
        }
        // Only load-more is wired here. Going back to page 1 happens through updateFilter or a tag
        // tap.
        binding?.refreshLayout?.setOnLoadMoreListener {
            onRefresh(it)
        }
        binding?.tvNoFusion?.setOnClickListener {
            onFusionToggleClick(it)
        }

        initFilterMenu()
    }


    /**
     * Builds the right-hand filter drawer. The secondary-open and close listeners show and hide
     * the dimming mask over the content.
     */
    private fun initFilterMenu() {
        menu = SlidingMenu(this).apply {
            setTouchModeAbove(2)
            setMode(1)
            setBehindOffsetRes(R.dimen.distance_50)
            setFadeDegree(0.3f)
            attachToActivity(this@SeriesQuesListActivity, 1)
            setMenu(R.layout.menu_layout)
            setSecondaryOnOpenListner { onMenuOpened() }
            setOnCloseListener { onMenuClosed() }
        }

        // These lateinit views must be assigned before renderSpeaking sets rvChoice.adapter, and
        // initViews runs before any data can arrive.
        rvChoice = menu.findViewById(R.id.rv_choice)
        btnReset = menu.findViewById(R.id.btn_reset)
        btnSure = menu.findViewById(R.id.btn_sure)

        rvChoice.layoutManager = LinearLayoutManager(context)
        btnReset.setOnClickListener { onResetClick(it) }
        btnSure.setOnClickListener { onSureClick(it) }

        rvChoice.layoutManager = LinearLayoutManager(context)

    }

    private fun onMenuOpened() {
        binding?.ivMask?.visibility = View.VISIBLE
    }

    private fun onMenuClosed() {
        binding?.ivMask?.visibility = View.GONE
    }

    /**
     * Clears every item's selected flag in the menu and closes the menu. updateFilter(true) then
     * empties selectedFilters and reloads page 1. The chip is set inactive to match the now-empty
     * map.
     */
    private fun onResetClick(view: View?) {
        filterAdapter?.let { adapter ->
            adapter.list.forEach { filter ->
                filter.items.forEach { item ->
                    item.selected = false
                }
            }
            adapter.notifyDataSetChanged()
        }
        if (menu.isMenuShowing) {
            menu.toggle()
        }
        updateFilter(true, null, null)
        noFusionSelected = false

        binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_f1f1_circle_100)
        binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_3333))
        binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Filters are already applied on each tap through updateFilter, so confirming only closes the
     * menu.
     */
    private fun onSureClick(view: View?) {
        if (menu.isMenuShowing) {
            menu.toggle()
        }
    }

    private fun onBackClick(view: View?) {
        appManager.finishActivity(this)
    }

    /**
     * With no ids it only shows a toast. An id of zero or more calls updateSeries and returns
     * early. A null or negative id logs the analytics event and calls createSeries. The results
     * come back through the seriesInfo and updateSuccess observers.
     */
    private fun onCompleteClick(view: View?) {
        if (selectedIds.isEmpty()) {
            // show warn
            toastUtils.shortToast(context.getString(R.string.tv_series_you_should_choic_ques))
        } else {
            seriesId?.let {
                if (it >= 0) {
                    quesViewModel?.updateSeries(it, selectedIds)
                    return
                }
            }
            Analytics.onEvent(context, "1001106")
            quesViewModel?.createSeries(selectedIds)
        }
    }

    private fun onFilterToggleClick(view: View?) {
        if (menu.isMenuShowing) {
            menu.showContent()
        } else {
            menu.showSecondaryMenu()
        }
    }

    /**
     * Asks for the next page with the current tag and filters. For example, total_pages 3 and
     * current_page 3 give hasMore false, so the spinner just stops without a request.
     */
    private fun onRefresh(it: RefreshLayout) {
        if (hasMore) {
            page++
            quesViewModel?.loadSeriesQuestions(page, pageSize, currentTagKey, selectedFilters)
        } else {
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Flips the chip and restyles it. Inside the fusion_status filter it sets no_fusion to the new
     * state and clears every sibling item. Only the no_fusion item goes through updateFilter,
     * which puts or removes the key and reloads page 1. If no filter adapter exists yet, only the
     * chip changes.
     */
    private fun onFusionToggleClick(view: View?) {
        noFusionSelected = !noFusionSelected
        if (noFusionSelected) {
            binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_edf3ff_circle_100_null_648c)
            binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_648C))
            binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_series_cancel, 0)
        } else {
            binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_f1f1_circle_100)
            binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_3333))
            binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        filterAdapter?.list?.forEach { filter ->
            if ("fusion_status" == filter.key) {
                filter.items.forEach { item ->
                    if ("no_fusion" == item.key) {
                        item.selected = noFusionSelected
                        updateFilter(false, filter.key, item)
                    } else {
                        item.selected = false
                    }
                }
            }
        }
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * Four observers: topic tags build the filters, the question list renders pages, seriesInfo
     * handles a created series, and updateSuccess handles an update.
     */
    private fun observeData() {
        topicViewModel?.getTopicTag()?.observe(this) { data ->
            data?.speaking?.let { renderSpeaking(it) }
        }
        quesViewModel?.seriesQuesList?.observe(this) { data ->
            binding?.refreshLayout?.finishLoadMore()
            data?.let { renderQuesList(it) }
        }
        // A created series closes this screen, opens the detail screen with the new id, and posts
        // a refresh event for other listeners.
        quesViewModel?.seriesInfo?.observe(this) { data ->
            data?.let {
                appManager.finishActivity(this)
                bundle = Bundle()
                bundle.putSerializable("SERIES_ID", it.id)
                PracticeRouter.toSeriesDetail(context, bundle)
                RxBus.getDefault().post(SeriesRefreshEvent(true))
            }
        }
        // Only an explicit true acts; false or null leaves the screen open.
        quesViewModel?.updateSuccess?.observe(this) { data ->
            if (true == data) {
                appManager.finishActivity(this)
                RxBus.getDefault().post(SeriesRefreshEvent(true))
            }
        }
    }

    private fun renderQuesList(series: SeriesQuesList) {
        binding?.refreshLayout?.finishLoadMore()
        var totalPage = series.page_info.total_pages.toInt()
        var currentPage = series.page_info.current_page.toInt()
        // For example, total_pages 5 and current_page 2 leave more pages, so load-more will fetch
        // page 3.
        hasMore = totalPage > currentPage
        if (series.speakings.isNotEmpty()) {
            // Marks incoming items whose ids are already chosen, so selections survive paging, tag
            // changes and filter changes.
            series.speakings.forEach {
                if (selectedIds.contains(it.id)) {
                    it.selected = true
                }
            }
        }
        // updateFilter and tag taps reset page to 1, so those responses replace the adapter. Later
        // pages go through updateList on the existing adapter.
        if (page == 1) {
            binding?.rvQuestions?.layoutManager = LinearLayoutManager(context)
            speakingAdapter = SeriesQuestionAdapter(context, series.speakings, 1,
                object : SeriesQuestionAdapter.SeriesQuestionListener {
                    override fun onQuestionClick(ques: SeriesQuestion) {
                    }

                    // The item's selected flag is read as it stands when this is called, so the
                    // adapter sets it before calling.
                    override fun onSpeakingClick(ques: SeriesSpeaking) {
                        toggleSpeakingSelection(ques)
                    }
                })
            binding?.rvQuestions?.adapter = speakingAdapter
        } else {
            speakingAdapter?.updateList(series.speakings)
            speakingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Brings selectedIds in line with the item's flag; the contains checks prevent duplicates and
     * ignore removal of absent ids. The count label is refreshed after each change.
     */
    private fun toggleSpeakingSelection(speaking: SeriesSpeaking) {
        if (speaking.selected) {
            if (!selectedIds.contains(speaking.id)) {
                selectedIds.add(speaking.id)
            }
        } else {
            if (selectedIds.contains(speaking.id)) {
                selectedIds.remove(speaking.id)
            }
        }
        binding?.tvSelectedCount?.text = String.format(context.getString(R.string.tv_series_has_selected_count), selectedIds.size)
    }

    /**
     * The first tag becomes the default selection and the current key. Tapping a tag sets page to
     * 1 and reloads with the existing filters.
     */
    private fun renderSpeaking(speaking: Speaking) {
        if (speaking.tag.isNotEmpty()) {
            speaking.tag.get(0).selected = true
            currentTagKey = speaking.tag.get(0).key
            binding?.rvTags?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            tagAdapter = TagAdapter(context, speaking.tag, object : TagAdapter.OnTagClickListener {
                override fun onTagSelected(tagItem: TagItem) {
                    page = 1
                    currentTagKey = tagItem.key
                    quesViewModel?.loadSeriesQuestions(page, pageSize, currentTagKey, selectedFilters)
                }
            })
            binding?.rvTags?.adapter = tagAdapter
        }
        if (speaking.filter.isNotEmpty()) {
            // Drops the filter whose key is "practice", then keeps only filters with no part or
            // part "part23". For example, a filter with part "part1" is removed.
            val filters = speaking.filter.filter {
                "practice" != it.key
            }
            // remove unneeded filters
            val cleanFilters = filters.filter {
                null == it.part || "part23" == it.part
            }.mapTo(ArrayList<Filter>()) { Filter(it.items, it.key, it.label) }
            if (cleanFilters.isNotEmpty()) {
                // set default
                cleanFilters.forEach {
                    // The fusion_status filter starts with no_fusion selected, both in the item
                    // flag and in selectedFilters, and the chip is styled active to match.
                    if ("fusion_status" == it.key) {
                        val fusionItem: TagItem? = it.items.firstOrNull { item -> "no_fusion" == item.key }
                        fusionItem?.selected = true
                        selectedFilters.put("fusion_status", "no_fusion")
                        noFusionSelected = true
                        binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_edf3ff_circle_100_null_648c)
                        binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_648C))
                        binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_series_cancel, 0)
                    }
                }
                filterAdapter = FilterAdapter(context, cleanFilters,
                    object : FilterAdapter.FilterListener {
                        // updateFilter runs first and reloads page 1. The chip then follows the
                        // change: toggling no_fusion mirrors its flag, and selecting in_fusion
                        // turns the chip inactive.
                        override fun onFilterTagSelected(fKey: String, tagItem: TagItem) {
                            updateFilter(false, fKey, tagItem)
                            if ("no_fusion" == tagItem.key) {
                                if (tagItem.selected) {
                                    noFusionSelected = true
                                    binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_edf3ff_circle_100_null_648c)
                                    binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_648C))
                                    binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_series_cancel, 0)
                                } else {
                                    noFusionSelected = false
                                    binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_f1f1_circle_100)
                                    binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_3333))
                                    binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                }
                            } else if ("in_fusion" == tagItem.key && tagItem.selected) {
                                noFusionSelected = false
                                binding?.tvNoFusion?.setBackgroundResource(R.drawable.bg_f1f1_circle_100)
                                binding?.tvNoFusion?.setTextColor(context.getColor(R.color.color_3333))
                                binding?.tvNoFusion?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            }
                        }
                    })
                rvChoice.adapter = filterAdapter
            }
        }
        // The first question request, made even when there are no tags or filters, using the
        // default tag and filters set above.
        quesViewModel?.loadSeriesQuestions(page, pageSize, currentTagKey, selectedFilters)
    }

    /**
     * Every call sets page back to 1 and reloads. With reset the whole map is cleared. Otherwise a
     * selected item puts its key under filterKey, and an unselected item removes filterKey. A null
     * item or an empty key changes nothing but still reloads.
     */
    fun updateFilter(reset: Boolean, filterKey: String?, item: TagItem?) {
        // update filter
        page = 1
        if (reset) {
            selectedFilters.clear()
        } else if (null != item && !TextUtils.isEmpty(filterKey)) {
            if (item.selected) {
                selectedFilters.put(filterKey, item.key)
            } else {
                selectedFilters.remove(filterKey)
            }
        }
        // Any loading dialog still open is closed before the new request starts.
        BaseSubscriber.closeCurrentLoadingDialog()
        quesViewModel?.loadSeriesQuestions(page, pageSize, currentTagKey, selectedFilters)
    }
}
