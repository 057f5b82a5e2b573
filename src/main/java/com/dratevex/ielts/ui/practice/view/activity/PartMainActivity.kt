/*
 * Hosts a tabbed list of practice parts with a sliding filter menu. On create it asks the view
 * model for topic tags. The observed result, chosen by the speaking or writing topic type, builds
 * one list fragment and one filter list per part, and hands the fragments to the pager and the
 * labels to the segment tabs. The tab bar and the pager keep each other in step and track the
 * current fragment. A PartEvent from the RxBus fills the side menu with that part's cached filters
 * and opens or closes it, and tag taps and resets go to the current fragment.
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
import answer.detail.PracticeTopicFragment as PartListFragment
import practice.viewmodel.TopicTagViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.Speaking
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import app.practice.adapter.FilterAdapter2
import app.databinding.PartMainActivityBinding
import app.practice.event.PartEvent
import navigation.ActivityNavigator
import analytics.EventTracker
import com.flyco.tablayout.listener.OnTabSelectListener

class PartMainActivity : BaseNormalActivity() {
    private var binding: PartMainActivityBinding? = null

    private var viewModel: TopicTagViewModel? = null

    /**
     * Rebuilt on each applySpeaking call and read by the pager adapter and both tab listeners; an
     * index matches a tab position.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var titles: Array<String>
    /**
     * Filter lists keyed by part key, filled by applySpeaking and read by showChoices; null until
     * tags first arrive.
     */
    private var filterCache: ArrayMap<String, MutableList<Filter>>? = null

    /**
     * Fragment of the selected tab; menu filter changes are sent to it.
     */
    private var currentFragment: PartListFragment? = null
    /**
     * Overwritten in onCreate by the TOPIC_TYPE extra, so it is null when that extra is absent.
     */
    private var topicType: String? = "speaking"
    private var aiModel: String? = null

    private lateinit var menu: SlidingMenu
    private lateinit var btnReset: Button
    private lateinit var btnSure: Button
    private lateinit var rvChoice: RecyclerView
    private var choiceAdapter: FilterAdapter2? = null

    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private fun showMenuIcon() {
        binding?.imageView?.visibility = View.VISIBLE
    }

    private fun hideMenuIcon() {
        binding?.imageView?.visibility = View.GONE
    }

    private fun subscribeRxBus() {
        subscription = RxBus.getDefault().toObservable(PartEvent::class.java)
            .subscribe { o: PartEvent -> this.invokeObserver(o) }
    }

    /**
     * Loads the event part's filters into the menu, then toggles: an open menu goes back to the
     * content and a closed one opens its secondary side.
     */
    private fun invokeObserver(event: PartEvent) {
        val filterType = event.part
        showChoices(filterType)

        if (menu.isMenuShowing) {
            menu.showContent()
        } else {
            menu.showSecondaryMenu()
        }
    }

    private fun initSlidingMenu() {
        menu = SlidingMenu(this)

        menu.touchModeAbove = 2
        menu.mode = 1
        menu.setBehindOffsetRes(R.dimen.distance_50)
        menu.fadeDegree = 0.3f
        menu.attachToActivity(this, 1)
        menu.setMenu(R.layout.menu_layout)

        // The title-bar menu icon is visible only while the secondary menu is open.
        menu.setSecondaryOnOpenListner {
            this@PartMainActivity.showMenuIcon()
        }

        menu.setOnCloseListener {
            this@PartMainActivity.hideMenuIcon()
        }

        // These views live in the layout passed to setMenu just above, so the lookups must come
        // after it.
        rvChoice = menu.findViewById<RecyclerView>(R.id.rv_choice)
        btnReset = menu.findViewById<Button>(R.id.btn_reset)
        btnSure = menu.findViewById<Button>(R.id.btn_sure)

        rvChoice.layoutManager = LinearLayoutManager(context)

        btnReset.setOnClickListener { v: View? -> this.resetFilters(v) }

        btnSure.setOnClickListener { v: View? -> this.confirmFilters(v) }
        rvChoice.layoutManager = LinearLayoutManager(context)
    }

    private fun resetFilters(v: View?) {
        if (choiceAdapter != null) {
            // Unselects every tag shown in the menu before the redraw.
            for (filter in choiceAdapter!!.list) {
                for (item in filter.items) {
                    item.selected = false
                }
            }
            choiceAdapter?.notifyDataSetChanged()
        }

        if (menu.isMenuShowing) {
            menu.toggle()
        }

        // true with a null key and item tells the current fragment to clear its filters.
        currentFragment?.applyFilter(true, null, null)
    }

    /**
     * Each tag tap already reaches the fragment through the adapter listener, so confirming only
     * closes the menu.
     */
    private fun confirmFilters(v: View?) {
        if (menu.isMenuShowing) {
            menu.toggle()
        }
    }

    private fun initViews() {
        binding?.titleBar?.moreIcon?.visibility = View.VISIBLE
        binding?.titleBar?.moreIcon?.setImageResource(R.drawable.ic_top_search)

        ivBack.setOnClickListener { v: View? -> this.onBackClick(v) }
        binding?.titleBar?.moreIcon?.setOnClickListener { v: View? -> this.openSearch(v) }

        // The loading dialog opens before the tag request, and the observer below handles the
        // result.
        BaseSubscriber.openCurrentLoadingDialog()
        viewModel?.loadTopicTags()
        // Writing tags also go through applySpeaking because both share the Speaking shape; any
        // other topic type, including null, builds nothing.
        viewModel?.getTopicTag()?.observe(this) { tag ->
            if ("speaking" == topicType) {
                if (tag?.speaking != null) {
                    applySpeaking(tag.speaking)
                }
            } else if ("writing" == topicType && tag?.writing != null) {
                applySpeaking(tag.writing)
            }
        }

        binding?.segmentTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding?.contentPager?.setCurrentItem(position)
                // Keeps currentFragment in step on taps; the pager callback below does the same on
                // swipes and also logs the part type.
                currentFragment = fragments[position] as PartListFragment
            }

            override fun onTabReselect(position: Int) {
            }
        })

        binding?.contentPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding?.segmentTabLayout?.currentTab = position
                currentFragment = fragments[position] as PartListFragment
                if (currentFragment != null) {
                    logQuestionType(currentFragment?.partType)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        initSlidingMenu()
    }

    /* ----------  logic  ---------- */
    private fun onBackClick(v: View?) {
        appManager.finishActivity(this)
    }

    private fun openSearch(v: View?) {
        // Any topic type other than speaking, null included, searches as writing; the AI model and
        // the current part key go along.
        bundle = Bundle()
        if ("speaking" == topicType) {
            bundle.putSerializable("TOPIC_TYPE", "speaking_topic")
        } else {
            bundle.putSerializable("TOPIC_TYPE", "writing")
        }

        bundle.putSerializable("AI_MODEL", aiModel)
        bundle.putSerializable("PART_TYPE", currentFragment?.partType)
        ActivityNavigator.startSearch(context, bundle)
    }

    private fun applySpeaking(speaking: Speaking) {
        // An empty part list keeps the previous fragments and cache.
        if (speaking.part.isEmpty()) return

        // 1. 清空旧缓存
        filterCache = ArrayMap<String, MutableList<Filter>>()
        fragments = ArrayList<Fragment>()
        val titleList = ArrayList<String>()

        // 2. 逐阶段处理
        for (part in speaking.part) {
            val title: String = part.label
            titleList.add(title)

            // ---- 组装当前阶段的 filter 列表 ----
            val filterList: MutableList<Filter> = ArrayList()
            for (raw in speaking.filter) {
                // A filter with a null part applies to every part, otherwise only to the part with
                // the same key. With parts p1 and p2 and filters A (null) and B (p1), p1 gets A
                // and B and p2 gets only A.
                if (raw.part != null && raw.part != part.key) continue
                val items: MutableList<TagItem> = ArrayList<TagItem>()
                for (item in raw.items) {
                    // Each tag is copied unselected, so a rebuild drops earlier selections.
                    items.add(TagItem(item.key, item.label, false))
                }
                filterList.add(Filter(items, raw.key, raw.label))
            }
            // Keyed by part key, the same value a PartEvent's part must carry for showChoices to
            // find it.
            filterCache!!.put(part.key, filterList)

            // ---- 创建 Fragment ----
            fragments.add(
                (supportFragmentManager.findFragmentByTag(
                    "android:switcher:${binding?.contentPager?.id}:${fragments.size}"
                ) as? PartListFragment) ?: PartListFragment.newInstance(
                    part.key,
                    speaking.tag,
                    topicType,
                    aiModel
                )
            )
        }

        // 3. 更新 ViewPager + TabLayout
        currentFragment = fragments[0] as PartListFragment
        // The lookup above reuses fragments already registered under the FragmentPagerAdapter tag
        // for the pager id and index, and creates new ones only where none exist; the first
        // fragment becomes current.
        binding?.contentPager?.setAdapter(PartFragmentAdapter(supportFragmentManager))
        // Tab titles are the part labels, in the same order as the fragments.
        binding?.segmentTabLayout?.setTabData(titleList.toTypedArray<String?>())
    }

    private fun showChoices(fKey: String) {
        val list = filterCache?.get(fKey)
        // An unknown or empty part leaves the menu's current adapter in place.
        if (list.isNullOrEmpty()) return

        choiceAdapter = FilterAdapter2(
            context, list,
            object : FilterAdapter2.FilterListener {
                override fun onFilterTagSelected(fKey: String, tagItem: TagItem) {
                    // Each tag tap is applied at once to the current fragment, together with its
                    // filter key.
                    currentFragment?.applyFilter(false, fKey, tagItem)
                }
            })
        rvChoice.adapter = choiceAdapter
    }

    private fun logQuestionType(requestType: String?) {
        // Null or empty types are not logged; otherwise the part type is sent under question_type.
        if (TextUtils.isEmpty(requestType)) return

        val map = HashMap<String, String>()
        map.put("question_type", requestType!!)
        EventTracker.logEvent(context, "", map)
    }

    /* ----------  life cycle  ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // The view model and the binding must exist before initViews, which uses both.
        viewModel = ViewModelProvider(this).get(TopicTagViewModel::class.java)

        binding = PartMainActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())

        topicType = getIntent().getStringExtra("TOPIC_TYPE")
        aiModel = getIntent().getStringExtra("AI_MODEL")
        initViews()
        // Subscribed last so that menu, which initViews builds, is set before any PartEvent is
        // handled.
        subscribeRxBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later callbacks reach binding only through safe calls, so they skip view work after
        // this.
        binding = null
    }

    /* ----------  adapter  ---------- */
    inner class PartFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(
        fm!!
    ) {
        override fun getItem(position: Int): Fragment {
            // Serves the list that was current when this adapter was set; applySpeaking sets a new
            // adapter after each rebuild.
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles!![position]
        }
    }
}
