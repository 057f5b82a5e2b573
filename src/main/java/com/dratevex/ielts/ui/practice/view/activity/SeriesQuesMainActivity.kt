/*
 * Shows a screen of speaking series entries above a paged list of speaking questions, which can be
 * narrowed by a topic tag and by filters in a sliding side menu. onCreate builds the views and the
 * menu, starts observing the two view models, listens for a refresh event and then asks for the
 * topic tags and series entries. When the tags arrive, renderSpeaking fills the tag row and the
 * filter list and sends the first question request. Each question request takes the shared page,
 * currentTag and filterParams values. Every path that changes the tag or filters sets page back to
 * 1 before it asks, so renderSeriesQuesList builds a new adapter instead of updating the old one.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import androidx.collection.ArrayMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ActivitySeriesQuesMainBinding

import com.dratevex.apebase.api.FilePathUtils
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.weight.LoadingDialogV2
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseNormalActivity
import com.dratevex.ielts.ui.home.view.activity.MainActivity
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.SeriesInfo
import com.dratevex.ielts.ui.practice.entity.SeriesQuesList
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking
import com.dratevex.ielts.ui.practice.entity.Speaking
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.utils.ParamUtils
import com.dratevex.ielts.utils.sysShare
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.google.android.material.appbar.AppBarLayout
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

import practice.viewmodel.SeriesAnswerViewModel
import practice.viewmodel.TopicTagViewModel as TopicViewModel

import analytics.EventTracker as Analytics
import navigation.ActivityNavigator as PracticeRouter
import app.practice.event.SeriesRefreshEvent
import app.practice.event.MainRefreshEvent

import com.dratevex.apebase.api.ApiHelper
import download2.DownloadListener
import download2.DownloadManager
import download2.DownloadTask

import app.practice.adapter.FilterAdapter2 as FilterAdapter
import app.practice.adapter.SeriesInfoAdapter
import app.practice.adapter.SeriesQuestionAdapter
import app.practice.adapter.TagAdapter

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class SeriesQuesMainActivity : BaseNormalActivity() {
    /**
     * Set when a SeriesRefreshEvent arrives and cleared in onResume, so the reload runs once, when
     * the screen is next in front, rather than while it is hidden.
     */
    private var needRefresh = false
    private var binding: ActivitySeriesQuesMainBinding? = null
    private var topicViewModel: TopicViewModel? = null
    private var seriesViewModel: SeriesAnswerViewModel? = null
    private var tagAdapter: TagAdapter? = null
    private var speakingAdapter: SeriesQuestionAdapter? = null
    private var filterAdapter: FilterAdapter? = null
    private var deleteDialog: ToastDialogV2? = null
    /**
     * Kept in a field so that onError can pass this same task to stopDownload.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Time of the last accepted share tap; the share handler ignores taps that come less than 2000
     * ms after it.
     */
    private var lastClickTime: Long = 0
    private var loadingDialog: LoadingDialogV2? = null
    private lateinit var menu: SlidingMenu

    private lateinit var rvChoice: RecyclerView
    private lateinit var btnReset: Button
    private lateinit var btnSure: Button

    /**
     * Comes from page_info in each list response and decides whether a pull-up sends a request or
     * only stops the load-more spinner.
     */
    private var hasMore = false
    /**
     * Key of the selected topic tag, sent with every question request; it stays "all" until
     * renderSpeaking picks the first tag.
     */
    private var currentTag = "all"
    /**
     * Maps a filter key to the key of its selected item and goes with every question request;
     * "fusion_status" is forced to "no_fusion" by renderSpeaking and again on reset.
     */
    private var filterParams = ArrayMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        // Both view models come from a provider scoped to this activity, so they live as long as
        // the activity and its observers.
        topicViewModel = ViewModelProvider(this).get(TopicViewModel::class.java)
        seriesViewModel = ViewModelProvider(this).get(SeriesAnswerViewModel::class.java)
        binding = ActivitySeriesQuesMainBinding.inflate(
            layoutInflater
        ).also { setContentView(it.root) }
        // initViews must run before observeLiveData because it calls setupSlidingMenu, which sets
        // the lateinit rvChoice that renderSpeaking later writes to.
        initViews()
        observeLiveData()
        subscribeRxBus()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            seriesViewModel?.getSeriesInfos()
            // page must be 1 when the reply arrives, because renderSeriesQuesList checks it to
            // rebuild the list from the start.
            page = 1
            seriesViewModel?.getSeriesQuestionList(page, pageSize, currentTag, filterParams)
            needRefresh = false // 标记已刷新
        }
    }

    private fun initViews() {
        binding?.tvTitle?.text = context.getString(R.string.tv_series_main_title)
        binding?.tvNotFusionCount?.text =
            String.format(context.getString(R.string.tv_series_not_fusion_count), 0)
        // The home and practice actions each have an icon and a text label with the same handler.
        binding?.ivBack?.setOnClickListener {
            appManager.finishActivity(this)
        }
        binding?.ivHome?.setOnClickListener {
            Analytics.onEvent(context, "1001103")
            RxBus.getDefault().post(MainRefreshEvent(true))
            appManager.finishAllOtherActivity(MainActivity::class.java)
        }
        binding?.tvHome?.setOnClickListener {
            Analytics.onEvent(context, "1001103")
            RxBus.getDefault().post(MainRefreshEvent(true))
            appManager.finishAllOtherActivity(MainActivity::class.java)
        }
        binding?.ivPractice?.setOnClickListener {
            Analytics.onEvent(context, "1001102")
            PracticeRouter.toPracticeMain(context)
        }
        binding?.tvPractice?.setOnClickListener {
            Analytics.onEvent(context, "1001102")
            PracticeRouter.toPracticeMain(context)
        }
        // Toggles the sliding menu: if it is open it goes back to the content, otherwise it opens
        // the secondary menu.
        binding?.ivFilter?.setOnClickListener {
            if (menu.isMenuShowing) {
                menu.showContent()
            } else {
                menu.showSecondaryMenu()
            }
        }
        binding?.tvShare?.setOnClickListener {
            // Debounce example: a tap at t=1000 is accepted, a tap at t=2500 is dropped (1500 <
            // 2000), and a tap at t=3100 is accepted again.
            if (System.currentTimeMillis() - lastClickTime < 2000L) {
                return@setOnClickListener
            }

            lastClickTime = System.currentTimeMillis()
            Analytics.onEvent(context, "1001104")
            downloadAndShare()
        }
        // loads the next page when the list is pulled up
        binding?.refreshLayout?.setOnLoadMoreListener {
            onRefreshLoad()
        }

        setupSlidingMenu()
    }

    /**
     * Asks for the next page only while hasMore is true. Its reply reaches the seriesQuesList
     * observer with page above 1, so the existing adapter is updated. With no more pages, only the
     * spinner is stopped and nothing is requested.
     */
    private fun onRefreshLoad() {
        if (hasMore) {
            page++
            seriesViewModel?.getSeriesQuestionList(page, pageSize, currentTag, filterParams)
        } else {
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    private fun observeLiveData() {
        // When the tag data arrives, only its speaking part is used; renderSpeaking then sends the
        // first question request.
        topicViewModel?.getTopicTag()?.observe(this) { topicTags ->
            topicTags?.speaking?.let {
                renderSpeaking(it)
            }
        }

        // The spinner is stopped on every emission, even a null one, so a load-more never stays
        // spinning. App bar dragging is switched on again after each result.
        seriesViewModel?.seriesQuesList?.observe(this) { seriesQuesList ->
            binding?.refreshLayout?.finishLoadMore()
            seriesQuesList?.let {
                renderSeriesQuesList(it)
            }
            enableAppBarDrag()
        }

        seriesViewModel?.seriesInfoList?.observe(this) { seriesInfoList ->
            if (!seriesInfoList.isNullOrEmpty()) {
                // The share button is shown only when at least one entry has status "active".
                // Example: statuses [active, x] count 1, so it is visible. INVISIBLE keeps the
                // button's space in the layout.
                val activeCount = seriesInfoList.count { it.status == "active" }
                if (activeCount > 0) {
                    binding?.tvShare?.setVisibility(View.VISIBLE)
                } else {
                    binding?.tvShare?.setVisibility(View.INVISIBLE)
                }
                binding?.emptyView?.setVisibility(View.GONE)
                binding?.seriesLayout?.setVisibility(View.VISIBLE)
                binding?.rvSeries?.layoutManager = LinearLayoutManager(context)
                // Each emission makes a new adapter over the whole list. Tapping an entry opens
                // the delete confirmation for that entry's id.
                binding?.rvSeries?.adapter = SeriesInfoAdapter(
                    context,
                    seriesInfoList,
                    object : SeriesInfoAdapter.SeriesInfoListener {
                        override fun onItemClick(info: SeriesInfo) {
                            showDeleteConfirm(info.id)
                        }
                    }
                )
            } else {
                binding?.tvShare?.setVisibility(View.INVISIBLE)
                binding?.emptyView?.setVisibility(View.VISIBLE)
                binding?.seriesLayout?.setVisibility(View.GONE)
            }
        }
        // A true value loads the series entries again, and the seriesInfoList observer above then
        // redraws them.
        seriesViewModel?.needRefreshLiveData?.observe(this) { shouldRefresh ->
            if (shouldRefresh == true) {
                seriesViewModel?.getSeriesInfos()
            }
        }
    }

    private fun renderSeriesQuesList(list: SeriesQuesList) {
        binding?.refreshLayout?.finishLoadMore()
        // hasMore example: total_pages 3 with current_page 2 gives true, while 3 with 3 gives
        // false. The local page here hides the field, so the field is written as this.page below.
        val totalPage = list.page_info.total_pages.toInt()
        val page = list.page_info.current_page.toInt()
        this.hasMore = totalPage > page
        binding?.tvNotFusionCount?.text = String.format(
            context.getString(R.string.tv_series_not_fusion_count),
            list.page_info.total_count
        )
        // This checks the request page held in the field, not the one in the response. Page 1 sets
        // a new layout manager and adapter; later pages pass the new speakings to updateList and
        // redraw everything.
        if (this.page == 1) {
            binding?.rvSpeakings?.layoutManager = LinearLayoutManager(context)
            speakingAdapter = SeriesQuestionAdapter(
                context,
                list.speakings,
                3,
                object : SeriesQuestionAdapter.SeriesQuestionListener {
                    override fun onQuestionClick(info: SeriesQuestion) {

                    }

                    override fun onSpeakingClick(info: SeriesSpeaking) {
                        Analytics.onEvent(context, "1001105")
                        // The tapped item goes into the bundle under "SERIES_QUES_INFO" for the
                        // detail screen.
                        bundle = Bundle().apply {
                            putSerializable(
                                "SERIES_QUES_INFO",
                                info
                            )
                        }
                        PracticeRouter.toSeriesQuesDetail(context, bundle)
                    }

                })
            binding?.rvSpeakings?.adapter = speakingAdapter
        } else {
            speakingAdapter?.updateList(list.speakings)
            speakingAdapter?.notifyDataSetChanged()
        }
    }

    private fun renderSpeaking(speaking: Speaking?) {
        if (speaking?.tag?.isNotEmpty() == true) {
            (speaking.tag.getOrNull(0) as TagItem).selected = true
            currentTag = (speaking.tag.getOrNull(0) as TagItem).key
            binding?.rvTags?.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            tagAdapter = TagAdapter(context, speaking.tag, object : TagAdapter.OnTagClickListener {
                override fun onTagSelected(tagItem: TagItem) {
                    // Changing the tag restarts at page 1 and keeps the current filterParams.
                    page = 1
                    currentTag = tagItem.key
                    seriesViewModel?.getSeriesQuestionList(
                        page,
                        pageSize,
                        currentTag,
                        filterParams
                    )
                }

            })
            binding?.rvTags?.adapter = tagAdapter
        }
        if (speaking?.filter?.isNotEmpty() == true) {
            val filterList = mutableListOf<Filter>()
            for (i in speaking.filter.indices) {
                val filter: Filter = speaking.filter[i]
                // A filter is kept only if its key is neither "practice" nor "fusion_status" and
                // its part is null or "part23". For example, a filter with part "part1" is
                // dropped, and one with a null part is kept. Only items, key and label are copied
                // into the new Filter.
                if ("practice" != filter.key && "fusion_status" != filter.key && (filter.part == null || "part23" == filter.part)) {
                    filterList.add(Filter(filter.items, filter.key, filter.label))
                }
            }

            if (filterList.isNotEmpty()) {
                filterAdapter = FilterAdapter(context, filterList, object : FilterAdapter.FilterListener {
                    override fun onFilterTagSelected(
                        filterKey: String,
                        filterItem: TagItem
                    ) {
                        // Each item tap updates filterParams and reloads at once, so the menu's
                        // confirm button has nothing left to apply.
                        applyFilter(false, filterKey, filterItem)
                    }
                })
                rvChoice.adapter = filterAdapter
            }
        }
        // This runs whether or not speaking is null. It makes sure the first request, and every
        // later one, carries fusion_status=no_fusion.
        filterParams["fusion_status"] = "no_fusion"
        seriesViewModel?.getSeriesQuestionList(page, pageSize, currentTag, filterParams)
    }

    /**
     * One dialog is created on first use and reused after that. The isShowing check stops a second
     * show call when the dialog is already up.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogV2.Builder()
                .setContext(context)
                .create()
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    /**
     * Downloads an export of the user's records to a save path and shares it. Any file already at
     * the matching cache path is deleted first. The loading dialog opens when the download starts
     * and closes when it finishes or fails.
     */
    private fun downloadAndShare() {
        try {
            val fileName = getString(R.string.tv_series_my_fusion)
            // Only URLDecoder.decode here declares UnsupportedEncodingException, which the catch
            // below prints. With "UTF-8" this does not occur, because every Java platform must
            // support UTF-8.
            val encodedName = URLDecoder.decode(fileName, "UTF-8")
            val cachePath = FilePathUtils.getCachePath(context, "downLoads", encodedName)
            val file = File(cachePath)
            if (file.exists()) {
                file.delete()
            }

            val saveFilePath = FilePathUtils.getSavePath(context, "downLoads", encodedName)
            downloadTask =
                DownloadTask(saveFilePath, ApiHelper.getApiBaseUrl() + "practice/speaking_fusions/export?token=" + ParamUtils.convertParam(null)["token"], object : DownloadListener<Any>() {
                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        loadingDialog?.dismiss()
                        // After dismissing the dialog, the failed task is also handed to the
                        // download manager's stopDownload.
                        DownloadManager.getInstance().stopDownload(downloadTask)
                    }

                    override fun onComplete() {
                        loadingDialog?.dismiss()
                        sysShare(context, file, "")
                    }

                    override fun onStart() {
                        showLoadingDialog()
                    }

                    override fun onProgress(l: Long, l1: Long) {
                    }

                    override fun onNext(o: Any) {

                    }
                })
            DownloadManager.getInstance().startDownload(downloadTask)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new confirmation dialog on each call and stores it in deleteDialog so both button
     * listeners can dismiss it. The main button only closes the dialog; the secondary button asks
     * the view model to delete itemId and then closes it.
     */
    private fun showDeleteConfirm(itemId: Int) {
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { v: View? ->
                val dialog: ToastDialogV2? = deleteDialog
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
            }
            .setSecondaryClickListener { v: View? ->
                seriesViewModel?.deleteSeriesInfo(itemId)
                val dialog: ToastDialogV2? = deleteDialog
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
            }
            .create()
        deleteDialog?.show()
    }


    /**
     * Sets a drag callback on the app bar's behavior whose canDrag always returns true, so the app
     * bar can be dragged. It is called after every question-list emission.
     */
    private fun enableAppBarDrag() {
        val params =
            binding?.appBar?.getLayoutParams() as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }


    private fun subscribeRxBus() {
        // The subscription is stored in the subscription field. The handler only sets a flag, and
        // the reload itself waits for onResume.
        subscription =
            RxBus.getDefault().toObservable(
                SeriesRefreshEvent::class.java
            ).subscribe {
                if (it != null) {
                    this.needRefresh = true
                }
            }
    }

    /**
     * Creates the side menu and looks up the reset button, confirm button and filter list inside
     * its layout. The mask view is shown while the secondary menu is open and hidden when the menu
     * closes.
     */
    private fun setupSlidingMenu() {
        menu = SlidingMenu(this)
        menu.setTouchModeAbove(2)
        menu.setMode(1)
        menu.setBehindOffsetRes(R.dimen.distance_50)
        menu.setFadeDegree(0.3f)
        menu.attachToActivity(this, 1)
        menu.setMenu(R.layout.menu_layout)
        menu.setSecondaryOnOpenListner {
            binding?.ivMask?.setVisibility(View.VISIBLE)
        }
        menu.setOnCloseListener { binding?.ivMask?.setVisibility(View.GONE) }
        rvChoice = menu.findViewById(R.id.rv_choice)
        btnReset = menu.findViewById(R.id.btn_reset)
        btnSure = menu.findViewById(R.id.btn_sure)
        rvChoice.layoutManager = LinearLayoutManager(context)
        // Reset clears the selected flag on every item in the adapter, redraws the list, closes
        // the menu and reloads with only the default fusion_status filter.
        btnReset.setOnClickListener {
            if (filterAdapter != null) {
                for (filter in filterAdapter!!.list) {
                    for (ticket in filter.items) {
                        ticket.selected = false
                    }
                }
                filterAdapter?.notifyDataSetChanged()
            }
            if (menu.isMenuShowing) {
                menu.toggle()
            }
            applyFilter(true, null, null)
        }
        btnSure.setOnClickListener {
            if (menu.isMenuShowing) {
                menu.toggle()
            }
        }
        rvChoice.layoutManager = LinearLayoutManager(context)
    }


    /**
     * Only tags and series entries are requested here; the question list waits until
     * renderSpeaking has a tag.
     */
    private fun loadData() {
        topicViewModel?.loadTopicTags()
        seriesViewModel?.getSeriesInfos()
    }

    /**
     * Always restarts at page 1. Reset empties filterParams and puts fusion_status=no_fusion back.
     * Otherwise, a selected item sets filterKey to that item's key, and a deselected one removes
     * filterKey. For example, selecting item key "b" under filter key "a" adds a→b, and
     * deselecting it removes "a". A null filterItem or empty filterKey leaves filterParams as it
     * is, but the list is still reloaded.
     */
    fun applyFilter(isReset: Boolean, filterKey: String?, filterItem: TagItem?) {
        page = 1

        if (isReset) {
            filterParams.clear()
            filterParams["fusion_status"] = "no_fusion"
        } else if (filterItem != null && !TextUtils.isEmpty(filterKey)) {
            if (filterItem.selected) {
                filterParams[filterKey] = filterItem.key
            } else {
                filterParams.remove(filterKey)
            }
        }

        BaseSubscriber.closeCurrentLoadingDialog()
        seriesViewModel?.getSeriesQuestionList(page, pageSize, currentTag, filterParams)
    }
}
