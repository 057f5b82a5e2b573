/*
 * Shows one Mp3ListFragment page per part, with tabs and a ViewPager kept in step, plus a sliding
 * side menu of filters for the page on screen. onCreate inflates the binding and runs initViews,
 * which asks TopicTagViewModel to load the topic tags and observes the result. It also links the
 * tabs to the pager and builds the menu. Each loaded Mp3TopicTag is turned by loadTopicTag into
 * per-part filter lists in filterMap and into the page fragments. A PartEvent on RxBus then fills
 * the menu with that part's filters and opens or closes it. Tag choices go to currentFragment
 * through updateFilter.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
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

import answer.detail.Mp3PracticeFragment as Mp3ListFragment

import practice.viewmodel.TopicTagViewModel

import app.practice.adapter.FilterAdapter2

import app.practice.event.PartEvent

import app.databinding.Mp3ListAcBinding

import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.Mp3TopicTag
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

import com.flyco.tablayout.listener.OnTabSelectListener

class Mp3ListActivity : BaseActivity() {

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }

    private var binding: Mp3ListAcBinding? = null
    private var viewModel: TopicTagViewModel? = null

    /**
     * Maps each part key to its own copy of the filter lists, with every tag unselected. Stays
     * null until the first non-empty topic tag load.
     */
    private var filterMap: ArrayMap<String, List<Filter>>? = null

    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var titles: Array<String?>
    /**
     * The page that receives filter changes. Set to page 0 on load, then updated by both the tab
     * and the page listeners.
     */
    private var currentFragment: Mp3ListFragment? = null

    private lateinit var menu: SlidingMenu

    private lateinit var btnReset: Button
    private lateinit var btnSure: Button

    private lateinit var rvChoice: RecyclerView

    private var choiceAdapter:FilterAdapter2? = null

    /**
     * The binding must exist before initViews, because its listeners use it. observeFilterEvents
     * runs last so the lateinit menu is built before an event can touch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)

        viewModel = ViewModelProvider(this).get(TopicTagViewModel::class.java)
        binding = Mp3ListAcBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        initViews()

        observeFilterEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks reach the binding only through safe calls, so once it is null they do nothing.
        binding = null
    }

    private fun observeFilterEvents() {
        // Each PartEvent swaps in the filters for the event's part, then toggles the menu: an open
        // menu returns to content, a closed one opens the secondary side.
        subscription = RxBus.getDefault().toObservable(PartEvent::class.java).subscribe { part ->
            updateChoices(part.part)

            if (menu.isMenuShowing) {
                menu.showContent()
            } else {
                menu.showSecondaryMenu()
            }
        }
    }

    private fun initMenu() {
        this.menu = SlidingMenu(this)
        this.menu.setTouchModeAbove(2) //设置滑动模式
        this.menu.setMode(1)//设置创建menu的方向
        this.menu.setBehindOffsetRes(R.dimen.distance_50) //设置菜单宽度
        this.menu.setFadeDegree(0.3f) //设置淡入淡出的比例
        this.menu.attachToActivity(this, 1) //使SlidingMenu附加在Activity上
        this.menu.setMenu(R.layout.menu_layout) //设置menu的布局
        // The icon image is visible only while the secondary menu is open.
        this.menu.setSecondaryOnOpenListner {
            binding?.iconImage?.visibility = View.VISIBLE
        }

        this.menu.setOnCloseListener {
            binding?.iconImage?.visibility = View.GONE
        }
        rvChoice = this.menu.findViewById(R.id.rv_choice)

        btnReset = this.menu.findViewById(R.id.btn_reset)
        btnSure = this.menu.findViewById(R.id.btn_sure)

        rvChoice.layoutManager = LinearLayoutManager(context)

        // Reset clears every tag in the adapter's current list, closes the menu and tells the
        // current page to reset its filter. The page is reset even if no filter list has been
        // shown yet.
        btnReset.setOnClickListener {
            if (choiceAdapter != null) {
                for (filter in choiceAdapter!!.list) {
                    for (tagItem in filter.items) {
                        tagItem.selected = false
                    }
                }
                choiceAdapter?.notifyDataSetChanged()
            }

            if (this.menu.isMenuShowing) {
                this.menu.toggle()
            }
            currentFragment?.updateFilter(true, null, null)
        }

        // Confirm only closes the menu; each tag tap has already reached the page through the
        // listener built in updateChoices.
        btnSure.setOnClickListener {
            if (this.menu.isMenuShowing) {
                this.menu.toggle()
            }
        }

        this.rvChoice.layoutManager = LinearLayoutManager(context)
    }

    private fun initViews() {
        ivBack.setOnClickListener {
            appManager.finishActivity(this)
        }

        BaseSubscriber.openCurrentLoadingDialog()

        viewModel?.loadMp3TopicTags()

        // Null values are ignored. Each non-null value rebuilds filterMap, the fragments and the
        // tabs.
        viewModel?.getMp3TopicTag()?.observe(this) { mp3TopicTag ->
            if (mp3TopicTag != null) {
                loadTopicTag(mp3TopicTag)
            }
        }

        binding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabReselect(position: Int) {

            }

            // The tab listener and the pager listener mirror each other. The cast holds because
            // loadTopicTag fills fragments only with Mp3ListFragment.
            override fun onTabSelect(position: Int) {
                binding?.viewPager?.setCurrentItem(position)
                currentFragment = fragments[position] as Mp3ListFragment
            }
        })

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                binding?.tabLayout?.currentTab = position
                currentFragment = fragments[position] as Mp3ListFragment
            }

        })

        initMenu()
    }

    /**
     * An empty part list leaves the pager, tabs and filterMap as they were.
     */
    private fun loadTopicTag(mp3TopicTag: Mp3TopicTag) {
        if (mp3TopicTag.part.isNotEmpty()) {
            val arr = arrayOfNulls<String>(mp3TopicTag.part.size)

            //保存分类数据
            filterMap = ArrayMap()

            fragments = ArrayList()

            mp3TopicTag.part.forEachIndexed { i, part ->
                arr[i] = part.label
                val filters = ArrayList<Filter>()
                for (filter in mp3TopicTag.filter) {
                    // A filter with a null part applies to every part; otherwise it applies only
                    // to the matching part. With parts A and B, f1 (part null) and f2 (part "B"),
                    // A gets [f1] and B gets [f1, f2].
                    if (filter.part != null && filter.part != part.key) {
                        continue
                    }
                    val tags = ArrayList<TagItem>()
                    // New TagItems give each part its own selection state, so choices made on one
                    // part do not show on another.
                    filter.items.forEach {
                        tags.add(TagItem(it.key, it.label, false))
                    }
                    filters.add(Filter(tags, filter.key, filter.label))
                }

                filterMap!!.put(part.key, filters)

                // FragmentPagerAdapter tags the fragments it adds as
                // "android:switcher:<pagerId>:<position>". Looking that tag up reuses the fragment
                // the manager restored after recreation instead of creating a duplicate.
                fragments.add(
                    (supportFragmentManager.findFragmentByTag(
                        "android:switcher:${binding?.viewPager?.id}:$i"
                    ) as? Mp3ListFragment) ?: Mp3ListFragment.Factory.newInstance(
                        part.key,
                        mp3TopicTag.tag
                    )
                )

            }
            // Matches the pager, which starts on position 0.
            currentFragment = fragments[0] as Mp3ListFragment
            binding?.viewPager?.adapter = FragmentAdapter(supportFragmentManager)
            binding?.tabLayout?.setTabData(arr)
        }
    }

    /**
     * Reads fragments and titles from the activity each time it is asked, so it reflects the
     * latest load.
     */
    inner class FragmentAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    /**
     * An unknown part or an empty list keeps the previous adapter. Otherwise a new adapter sends
     * each tag tap to the current page as updateFilter(false, filterKey, tag).
     */
    private fun updateChoices(part: String) {
        val filterList = filterMap?.get(part)
        if (filterList != null && filterList.isNotEmpty()) {

            //创建筛选数据
            val filterListener = object : FilterAdapter2.FilterListener {
                override fun onFilterTagSelected(fKey: String, tagItem: TagItem) {
                    currentFragment?.updateFilter(false, fKey, tagItem)
                }
            }

            choiceAdapter = FilterAdapter2(context, filterList, filterListener)

            rvChoice.adapter = choiceAdapter
        }
    }

}
