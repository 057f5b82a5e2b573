/*
 * Shows a speaking question passed in through the intent, plus the list of "active" series that
 * SeriesAnswerViewModel loads. Tapping a series opens its detail screen with that series and the
 * question. When the list is empty, an empty view offers a button that opens the series entry
 * screen. A SeriesRefreshEvent on RxBus only sets a flag, and onResume then runs loadSeries again,
 * so the observer redraws the list.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivitySeriesSelectBinding
import app.practice.event.SeriesRefreshEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.SeriesInfo
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking
import navigation.ActivityNavigator as PracticeRouter
import practice.viewmodel.SeriesAnswerViewModel
import app.practice.adapter.SeriesListAdapter

class SeriesSelectActivity : BaseActivity() {

    private var binding: ActivitySeriesSelectBinding? = null
    private var viewModel: SeriesAnswerViewModel? = null
    private var seriesSpeaking: SeriesSpeaking? = null
    /**
     * Set by the RxBus subscriber and cleared in onResume, so several events that arrive before
     * the next resume cause one reload.
     */
    private var shouldRefresh = false
    /**
     * Holds at most one id, added in initViews only when a question was passed in.
     */
    private val speakingIds: MutableList<Int> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = ActivitySeriesSelectBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SeriesAnswerViewModel::class.java)
        // The extra may be missing; then seriesSpeaking stays null, the topic and question text
        // are not set, and a selected series sends a null speaking id.
        seriesSpeaking = intent?.getSerializableExtra("SERIES_QUES_INFO") as SeriesSpeaking?
        setContentView(binding!!.root)
        initViews()
        loadSeriesList()
        subscribeRefreshEvent()
        viewModel?.loadSeries("active")
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding?.titleBar?.layoutTitle)
        binding?.titleBar?.tvTitle?.text = context.getString(R.string.tv_series_select_fusion)

        seriesSpeaking?.let {
            speakingIds.add(it.id)
            binding?.tvTopicName?.text = seriesSpeaking?.topic?.name
            binding?.tvQuestionText?.text = seriesSpeaking?.text
        }

        binding?.titleBar?.ivBack?.setOnClickListener {
            appManager.finishActivity(this)
        }

        // This button and the empty-view button do the same thing: each opens the series entry
        // screen with a new, empty bundle.
        binding?.openButton?.setOnClickListener {
            bundle = Bundle()
            PracticeRouter.openSeriesEntry(context, bundle)
        }

        binding?.emptyOpenButton?.setOnClickListener {
            bundle = Bundle()
            PracticeRouter.openSeriesEntry(context, bundle)
        }
    }

    private fun loadSeriesList() {
        // Each emission builds a new layout manager and adapter from the list, so a reload after a
        // refresh event replaces all rows; a null or empty list hides the list container and shows
        // the empty view.
        viewModel?.seriesInfoList?.observe(this) { seriesList ->
            if (seriesList.isNullOrEmpty()) {
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.listContainer?.visibility = View.GONE
            } else {
                binding?.emptyView?.visibility = View.GONE
                binding?.listContainer?.visibility = View.VISIBLE
                binding?.listHeader?.visibility = View.VISIBLE
                binding?.rvSeries?.layoutManager = LinearLayoutManager(context)
                binding?.rvSeries?.adapter = SeriesListAdapter(context, seriesList, object : SeriesListAdapter.SeriesItemListener {
                    override fun onSeriesSelected(seriesInfo: SeriesInfo) {
                        bundle = Bundle()
                        // The series id and content come from the tapped row, while the speaking
                        // id comes from the question this screen received.
                        bundle.putSerializable("SERIES_ID", seriesInfo.id)
                        bundle.putSerializable("SERIES_SPEAKING_ID", seriesSpeaking?.id)
                        bundle.putSerializable("SERIES_CONTENT", seriesInfo.content)
                        PracticeRouter.openSeriesDetail(context, bundle)
                    }
                })
            }
        }
    }

    private fun subscribeRefreshEvent() {
        subscription = RxBus.getDefault()
            .toObservable(SeriesRefreshEvent::class.java)
            .subscribe { event ->
                event?.let { shouldRefresh = true }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reload once a refresh event arrived while this screen was not visible
        if (shouldRefresh) {
            viewModel?.loadSeries("active")
            shouldRefresh = false
        }
    }
}
