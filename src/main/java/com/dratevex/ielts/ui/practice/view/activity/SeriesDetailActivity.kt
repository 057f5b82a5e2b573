/*
 * Shows one series: a header with its title and content, and its questions split into a "current"
 * tab (prediction true) and a "history" tab (prediction false) inside a ViewPager. onCreate reads
 * the series id from the intent, wires listeners, LiveData observers and an RxBus subscription,
 * then asks the view model for the series info and question list. The observers fill the header
 * and rebuild the pager each time a question list arrives. A refresh event only sets a flag, and
 * onResume then clears the pages and reloads the questions. currentTab is shared by the page
 * listener and the rebuild, so the selected page is kept across reloads.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.databinding.SeriesDetailBinding
import app.practice.event.SeriesRefreshEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.utils.TextViewUtils
import navigation.ActivityNavigator as PracticeRouter
import com.dratevex.ielts.ui.practice.view.fragment.SeriesQuestionListFragment
import practice.viewmodel.SeriesAnswerViewModel
import com.flyco.tablayout.listener.OnTabSelectListener
import app.practice.adapter.TitledFragmentPagerAdapter as SeriesPagerAdapter

class SeriesDetailActivity : BaseActivity() {
    private var contentBinding: SeriesDetailBinding? = null

    private var viewModel: SeriesAnswerViewModel? = null

    private var fragments: ArrayList<Fragment>? = null
    private lateinit var titles: Array<String>

    /**
     * Read from the "SERIES_ID" extra, which is -1 when absent; only ids above 0 trigger any load.
     */
    var seriesId: Int? = null
        private set
    /**
     * Rebuilt in list order from the latest question list, and emptied when that list is null or
     * empty.
     */
    val speakingIds = ArrayList<Int>()

    private var pagerAdapter: SeriesPagerAdapter? = null

    var seriesContent: String? = null

    /**
     * Set by the bus subscriber and cleared in onResume, so a refresh waits until the screen is
     * visible again.
     */
    private var needRefresh = false

    /**
     * Page index restored whenever the pager is rebuilt; updated by page selection and by tab
     * reselect.
     */
    private var currentTab: Int = 0

    /**
     * Kept so the previous listener can be removed before a rebuild adds a new one; otherwise
     * listeners would pile up.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun subscribeRxBus() {
        // Stored in the inherited subscription field. Only an event whose refresh equals true sets
        // the flag; null events and null or false values are ignored.
        subscription = RxBus.getDefault().toObservable(SeriesRefreshEvent::class.java)
            .subscribe {
                it?.let { event ->
                    if (true == event.refresh) {
                        needRefresh = true
                    }
                }
            }
    }

    private fun initClickListeners() {
        applyStatusBarTopMargin(contentBinding?.titleBar?.root)
        contentBinding?.titleBar?.backButton?.setOnClickListener {
            appManager.finishActivity(this)
        }

        contentBinding?.seriesListEntry?.setOnClickListener {
            bundle = Bundle()
            bundle?.putSerializable("SERIES_ID", seriesId)
            PracticeRouter.openSeriesListOfQues(context, bundle)
        }
    }

    private fun observeLiveData() {
        viewModel?.seriesInfo?.observe(this) {
            if (it != null) {
                contentBinding?.titleBar?.titleText?.maxLines = 1
                contentBinding?.titleBar?.titleText?.ellipsize = TextUtils.TruncateAt.END
                // The title is cut by TextViewUtils.truncateByBytes with a limit of 12 before it
                // goes into the title format string. The single line and end ellipsis cover any
                // remaining overflow.
                val bytes = TextViewUtils.truncateByBytes(it.title, 12)
                contentBinding?.titleBar?.titleText?.text = String.format(context.getString(R.string.tv_series_detail_title), bytes)
                contentBinding?.contentText?.text = it.content
                seriesContent = it.content
            }
        }

        viewModel?.questionList?.observe(this) {
            // An empty result hides the tabs, the divider and the pager, but leaves the header
            // text as it was.
            if (null == it || it.isEmpty()) {
                speakingIds.clear()
                contentBinding?.tabLayout?.visibility = View.GONE
                contentBinding?.contentDivider?.visibility = View.GONE
                contentBinding?.viewPager?.visibility = View.GONE
            } else {
                showQuestions(it)
            }
        }
    }

    private fun showQuestions(questionList: ArrayList<SeriesQuestion>) {
        contentBinding?.tabLayout?.visibility = View.VISIBLE
        contentBinding?.contentDivider?.visibility = View.VISIBLE
        contentBinding?.viewPager?.visibility = View.VISIBLE

        speakingIds.clear()
        for (temp in questionList) {
            speakingIds.add(temp.speaking_id)
        }

        fragments = ArrayList()

        // The list is split by the prediction flag, and each part keeps the input order.
        val currentList = questionList.filter { it.prediction }
        val historyList = questionList.filter { !it.prediction }

        // Titles are sized to the number of non-empty groups. For example, 3 current and 0 history
        // questions give one title, "current", at index 0; 0 current and 2 history give "history"
        // at index 0; both groups present give current at 0 and history at 1.
        val maxCount = if (currentList.isNotEmpty() && historyList.isNotEmpty()) {
            2
        } else {
            1
        }
        titles = Array(maxCount) {""}

        var index = 0
        if (currentList.isNotEmpty()) {
            titles[index] = String.format(getString(R.string.tv_series_current_ques_count), currentList.size)
            fragments?.add(SeriesQuestionListFragment.newInstance(ArrayList(currentList)))
            index++
        }
        if (historyList.isNotEmpty()) {
            titles[index] = String.format(getString(R.string.tv_series_history_ques_count), historyList.size)
            fragments?.add(SeriesQuestionListFragment.newInstance(ArrayList(historyList)))
        }

        // With a single page, a saved currentTab of 1 would point past the end, so it is reset to
        // 0.
        if (fragments?.size == 1) {
            currentTab = 0
        }

        pagerAdapter = SeriesPagerAdapter(supportFragmentManager, fragments, titles)
        contentBinding?.viewPager?.adapter = pagerAdapter

        contentBinding?.viewPager?.currentItem = currentTab
        contentBinding?.tabLayout?.setViewPager(contentBinding?.viewPager)
        contentBinding?.tabLayout?.currentTab = currentTab
        contentBinding?.tabLayout?.notifyDataSetChanged()
        // Selection itself is tracked by the pager listener below; only a reselect updates
        // currentTab here.
        contentBinding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {
                currentTab = position
            }
        })
        pageChangeListener?.let { contentBinding?.viewPager?.removeOnPageChangeListener(it) }
        pageChangeListener = object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        contentBinding?.viewPager?.addOnPageChangeListener(pageChangeListener!!)
    }

    /**
     * Empties both the local fragment list and the adapter's list, then removes the pager's child
     * views. Used before every reload and in onDestroy.
     */
    private fun clearPages() {
        fragments?.clear()
        pagerAdapter?.clearFragments()
        pagerAdapter?.notifyDataSetChanged()
        contentBinding?.viewPager?.removeAllViews()
    }

    /**
     * Reloads only the question list; the series header info is not requested again.
     */
    fun reloadSeries() {
        clearPages()

        seriesId?.let {
            if (it > 0) {
                viewModel?.loadQuestions(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarStyle(this, true)

        contentBinding = SeriesDetailBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SeriesAnswerViewModel::class.java)
        seriesId = intent?.getIntExtra("SERIES_ID", -1)
        // The binding is inflated before setContentView. Listeners and observers are attached
        // before any load is requested.
        setContentView(contentBinding!!.root)

        initClickListeners()
        observeLiveData()
        subscribeRxBus()

        seriesId?.let {
            if (it > 0) {
                viewModel?.loadSeriesInfo(it)
                viewModel?.loadQuestions(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        clearPages()
    }

    override fun onResume() {
        super.onResume()

        // The flag is consumed once, so a later resume without a new event does not reload.
        if (needRefresh) {
            clearPages()
            seriesId?.let {
                if (it > 0) {
                    viewModel?.loadQuestions(it)
                }
            }
            needRefresh = false
        }
    }
}
