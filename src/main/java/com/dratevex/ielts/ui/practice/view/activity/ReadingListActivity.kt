/*
 * Shows reading topics as tabbed pages, one ReadingListFragment for each category, with a filter
 * panel in a secondary sliding menu. The view model loads topic tags, and setupTags builds the
 * pages and filterMap from them. A PartEvent posted on RxBus picks a filter list from filterMap,
 * binds it to the panel and opens or closes the menu. Tag choices and the reset button go to
 * currentFragment through applyFilter. Tab and pager listeners keep currentFragment pointing at
 * the visible page.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import answer.detail.ReadingListFragment
import practice.viewmodel.TopicTagViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.ReadingTag
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import app.databinding.ReadingListActivityBinding
import app.practice.adapter.FilterAdapter
import app.practice.event.PartEvent
import com.flyco.tablayout.listener.OnTabSelectListener
import analytics.EventTracker

class ReadingListActivity : BaseNormalActivity() {
    private lateinit var titles: Array<String>
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Keys are "optionValue@displayFilterKey" and values are that group's all_filters. Stays null
     * until setupTags runs.
     */
    private var filterMap: ArrayMap<String?, List<Filter>>? = null
    /**
     * Target of every applyFilter call. Set to the first page by setupTags, then replaced on each
     * tab or page change.
     */
    private var currentFragment: ReadingListFragment? = null
    private var binding: ReadingListActivityBinding? = null
    private var viewModel: TopicTagViewModel? = null
    private lateinit var slidingMenu: SlidingMenu
    private lateinit var btnReset: Button
    private lateinit var btnSure: Button
    private lateinit var rvChoice: RecyclerView
    private var filterAdapter: FilterAdapter? = null
    private val ivBack: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    var selectedTag: String? = null
    /**
     * Overwritten in onCreate by the "TOPIC_TYPE" extra, which may be null, and passed unchanged
     * to each fragment.
     */
    private var topicType: String? = "reading"

    private fun subscribeFilterChanges() {
        subscription = RxBus.getDefault().toObservable(PartEvent::class.java).subscribe { event: PartEvent ->
            onFilterEvent(event)
        }
    }

    /**
     * event.part is used directly as a filterMap key. The menu branch works as a toggle: it closes
     * the menu if open and otherwise opens the secondary menu.
     */
    private fun onFilterEvent(event: PartEvent) {
        updateFilterList(event.part, event.subPartIndex)
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent()
        } else {
            slidingMenu.showSecondaryMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusBarStyle(this, true)
        viewModel = ViewModelProvider(this)[TopicTagViewModel::class.java]
        binding = ReadingListActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        topicType = getIntent().getStringExtra("TOPIC_TYPE")
        initViews()
        // Subscribing after initViews means slidingMenu and rvChoice are already initialized when
        // the first PartEvent reaches onFilterEvent.
        subscribeFilterChanges()
    }

    private fun initSlidingMenu() {
        slidingMenu = SlidingMenu(this)
        slidingMenu.setTouchModeAbove(2)
        slidingMenu.setMode(1)
        slidingMenu.setBehindOffsetRes(R.dimen.distance_50)
        slidingMenu.setFadeDegree(0.3f)
        slidingMenu.attachToActivity(this, 1)
        slidingMenu.setMenu(R.layout.menu_layout)
        // iv is shown only while the secondary menu is open and hidden again on close.
        slidingMenu.setSecondaryOnOpenListner { binding?.iv?.visibility = View.VISIBLE }
        slidingMenu.setOnCloseListener { binding?.iv?.visibility = View.GONE }
        rvChoice = slidingMenu.findViewById<RecyclerView>(R.id.rv_choice)
        btnReset = slidingMenu.findViewById<Button>(R.id.btn_reset)
        btnSure = slidingMenu.findViewById<Button>(R.id.btn_sure)
        rvChoice.setLayoutManager(LinearLayoutManager(context))
        // Reset works per filter group. A group that cannot be cancelled falls back to its first
        // item, so with items A, B, C and B selected, only A ends up selected. A cancellable group
        // is cleared entirely.
        btnReset.setOnClickListener(View.OnClickListener { v: View? ->
            val list = if (this.filterAdapter != null) filterAdapter!!.list else null
            if (list != null) {
                for (filter in list) {
                    if (!filter.canCancel) {
                        filter.items.forEachIndexed { index, tagItem ->
                            tagItem.selected = index == 0
                        }
                    } else {
                        for (it in filter.items) {
                            it.selected = false
                        }
                    }
                }
                filterAdapter?.notifyDataSetChanged()
            }
            // Closing the menu and calling applyFilter(true, null, null) happen even when no
            // adapter has been bound yet.
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle()
            }
            currentFragment?.applyFilter(true,null,null)
        })
        // Confirming only closes the menu; each tag choice already reached the fragment through
        // the adapter listener.
        btnSure.setOnClickListener(View.OnClickListener { v: View? ->
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle()
            }
        })
        rvChoice.setLayoutManager(LinearLayoutManager(context))
    }

    private fun initViews() {
        ivBack.setOnClickListener(View.OnClickListener { l: View? ->
            appManager.finishActivity(this@ReadingListActivity)
        })
        // The dialog is opened before the load starts, and the observer below builds the pages
        // once tags arrive.
        BaseSubscriber.openCurrentLoadingDialog()
        viewModel?.loadTopicTags()
        // Nothing happens if the loaded tag has no reading section.
        viewModel?.getTopicTag()?.observe(this) { tag ->
            tag?.reading?.let {
                setupTags(it)
            }
        }
        // Selecting a tab moves the pager. The cast relies on setupTags putting only
        // ReadingListFragment instances into fragments.
        binding?.stlContent?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding?.vpContent?.setCurrentItem(position)
                currentFragment = fragments[position] as ReadingListFragment
            }

            override fun onTabReselect(position: Int) {}
        })
        binding?.vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping moves the tab strip to match, so tabs and pages stay in step whichever one
            // the user touches. The page's partType is then tracked.
            override fun onPageSelected(position: Int) {
                binding?.stlContent?.setCurrentTab(position)
                currentFragment = fragments[position] as ReadingListFragment
                if (currentFragment != null) {
                    trackQuestionType(currentFragment?.partType)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        initSlidingMenu()
    }

    /**
     * With no categories it returns early, leaving fragments and the pager adapter unset.
     */
    private fun setupTags(tag: ReadingTag) {
        val options = tag.categories.items

        if (options.isEmpty()) {
            return
        }

        // This local array shadows the titles field and is only given to the tab strip.
        val titles = Array(options.size) {
            options[it].label
        }

        this.fragments = arrayListOf()
        this.filterMap = ArrayMap()

        for (option in options) {
            var tagItems = ArrayList<TagItem>()

            // A ready-made tag list takes priority. Otherwise one TagItem is built per filter
            // group from its display filter: the first group is marked selected, the first item of
            // each display filter is pre-selected, and the last flag is true when the group has
            // any all_filters.
            if (!option.tag.isNullOrEmpty()) {
                tagItems = option.tag!!
            } else if (!option.filters.isNullOrEmpty()) {
                for (i in option.filters.indices) {
                    val filter = option.filters[i]
                    if (filter.display_filter.items.isNotEmpty()) {
                        filter.display_filter.items[0].selected = true
                    }
                    tagItems.add(
                        TagItem(
                            filter.display_filter.key,
                            filter.display_filter.label,
                            i == 0,
                            filter.display_filter.items,
                            filter.all_filters.isNotEmpty()
                        )
                    )
                }
            }

            if (!option.filters.isNullOrEmpty()) {
                for (filter in option.filters) {
                    filter.all_filters.forEach {
                        // Only the entry whose key equals the display filter key is
                        // non-cancellable. With display key x and all_filters keys x and y, x gets
                        // canCancel false and y gets true, which decides how reset treats them.
                        it.canCancel = filter.display_filter.key != it.key
                    }
                    // For option value v and display key k, the key is "v@k"; PartEvent.part must
                    // match this string exactly.
                    filterMap?.put("${option.value}@${filter.display_filter.key}", filter.all_filters)
                }
            }

            fragments.add(
                ReadingListFragment.newInstance(
                    option.value,
                    tagItems,
                    topicType
                )
            )
        }

        // The first category's page is current until the user changes tabs.
        this.currentFragment = fragments[0] as ReadingListFragment
        binding?.vpContent?.adapter = ReadingPagerAdapter(this.supportFragmentManager)
        binding?.stlContent?.setTabData(titles)
    }

    /**
     * part is the filterMap key. When subPart is non-empty, the text after the first "@" names the
     * filter to pre-select in. A new FilterAdapter is built and bound on every call.
     */
    private fun updateFilterList(part: String, subPart: String?) {
        val list = filterMap?.get(part)

        if (list == null || list.isEmpty()) {
            return
        }

        if (!TextUtils.isEmpty(subPart)) {
            var preSelectedKey: String? = null
            if (part.contains("@")) {
                preSelectedKey = part.split("@")[1]
            }
            //把预选的更新到对应的位置
            for (filter in list) {
                // Within the matching filter, only the item whose value equals subPart stays
                // selected; every other item is cleared.
                if (!TextUtils.isEmpty(preSelectedKey) && preSelectedKey == filter.key) {
                    if (filter.items.isEmpty()) continue
                    for (item in filter.items) {
                        item.selected = subPart == item.value
                    }
                }
            }
        }

        val l: FilterAdapter.OnTagSelectedListener = object : FilterAdapter.OnTagSelectedListener {
            // Each tag choice is applied at once with reset set to false.
            override fun onTagSelected(filter: Filter, tagItem: TagItem) {
                currentFragment?.applyFilter(false,filter, tagItem);
            }
        }

        filterAdapter = FilterAdapter(this.context, list, l)
        rvChoice.setAdapter(filterAdapter)
    }


    private fun trackQuestionType(questionType: String?) {
        // Null or empty types are not sent.
        if (TextUtils.isEmpty(questionType)) {
            return
        }
        val map: HashMap<String, String> = HashMap()
        map["question_type"] = questionType!!
        EventTracker.track(this.context, "", map)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners reach the binding through safe calls, so once it is cleared they update
        // nothing.
        binding = null
    }

    /**
     * Pages come from the fragments list built in setupTags, and the count follows its size.
     */
    inner class ReadingPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(
        fm!!
    ) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
