/*
 * Shows the spoken answers for one speaking question as a paged list and reacts to taps on its
 * rows. loadAnswers picks the request from the current filter and page. The two list LiveData in
 * AnswerCollectViewModel deliver results to showItems, which rebuilds the adapter or appends to
 * it. The row callbacks in listener feed back into loadAnswers or open other screens. Deleting an
 * answer goes through AnswerStatusViewModel and removing a collection through
 * collectSpeakingAnswer, and both results end in a reload from page 1. The page counter,
 * hasMorePages and answerFilter are shared by all these paths, and requests stop once the view is
 * destroyed.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentPracticeAnswerBinding
import app.practice.adapter.AnswerAdapter2
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.FglEntity
import com.dratevex.ielts.ui.practice.view.activity.PracticeActivity
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import navigation.ActivityNavigator
import practice.viewmodel.AnswerCollectViewModel
import practice.viewmodel.AnswerStatusViewModel

/**
 * 口语练习页的回答列表：PAGE_HIGHLIGHT 为大家的精选回答，PAGE_MINE 为我的回答（我的 / AI / 收藏）
 */
class PracticeAnswerFragment : BaseFragment() {
    private var binding: FragmentPracticeAnswerBinding? = null
    private var answerListViewModel: AnswerCollectViewModel? = null
    private var statusViewModel: AnswerStatusViewModel? = null
    private var adapter: AnswerAdapter2? = null
    private var deleteDialog: ToastDialogV2? = null
    private lateinit var pageType: String
    private var speakingId = -1
    /**
     * Server-side filter for the list: "answer_collect" switches loadAnswers to the collection
     * request, and any other value (such as "user", "all" or a tag picked in the list) is passed
     * to the answer request.
     */
    private var answerFilter = "user"
    /**
     * Set from each response's page_info; loadAnswers asks for a next page only while it is true.
     */
    private var hasMorePages = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageType = arguments?.getString("PAGE_TYPE") ?: "PAGE_MINE"
        // With no arguments at all this gives -1, but a Bundle without the key gives 0, since
        // getInt falls back to 0.
        speakingId = arguments?.getInt("SPEAKING_ID") ?: -1
        answerFilter = if (pageType == "PAGE_HIGHLIGHT") "all" else "user"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        answerListViewModel = ViewModelProvider(this).get(AnswerCollectViewModel::class.java)
        statusViewModel = ViewModelProvider(this).get(AnswerStatusViewModel::class.java)
        binding = FragmentPracticeAnswerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)
        answerListViewModel?.answerList?.observe(viewLifecycleOwner) { list ->
            hasMorePages = list.page_info.total_pages > list.page_info.current_page
            showItems(list.answers)
        }
        answerListViewModel?.answerCollectList?.observe(viewLifecycleOwner) { list ->
            hasMorePages = (list.page_info.total_pages ?: 0) > (list.page_info.current_page ?: 0)
            showItems(list.collections)
        }
        // Any result from collectSpeakingAnswer reloads the list from page 1 with the current
        // filter.
        answerListViewModel?.answerCollect?.observe(viewLifecycleOwner) { loadAnswers(true, false) }
        // Only a true result from markSpeakingAnswer triggers the reload.
        statusViewModel?.answerStatus?.observe(viewLifecycleOwner) { deleted -> if (deleted) loadAnswers(true, false) }
        loadAnswers(true, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping binding makes loadAnswers skip requests until the
        // next onViewCreated.
        binding?.rvContent?.adapter = null
        adapter = null
        binding = null
    }

    /** 第一页重建列表（换筛选后列表的行类型也跟着变），之后的页接在后面 */
    private fun showItems(items: List<Any>) {
        // The adapter is also rebuilt when it is null, as after the view is recreated, so the
        // first response on a new view never appends to a missing adapter.
        if (page == 1 || adapter == null) {
            adapter = AnswerAdapter2(context, items.toMutableList(), answerFilter, pageType == "PAGE_HIGHLIGHT", listener)
            binding?.rvContent?.adapter = adapter
        } else {
            // Later pages are appended to the adapter's own list, and a full notifyDataSetChanged
            // redraws every row.
            adapter?.list?.addAll(items)
            adapter?.notifyDataSetChanged()
        }
    }

    private val listener = object : AnswerAdapter2.AnswerActionListener {
        override fun onItemClick(answer: Answer) {
            (context as? PracticeActivity)?.clearPopups()
            // An answer without an id opens no dialog.
            showDeleteDialog(answer.answer_id ?: return)
        }

        override fun onFglSelected(fglEntity: FglEntity) {
            answerFilter = fglEntity.tag
            // Reloads from page 1 without force, so the chosen filter is kept even on PAGE_MINE.
            loadAnswers(true, false)
        }

        override fun onAiAction(answer: Answer) {
            val host = context as? PracticeActivity ?: return
            val answerId = answer.answer_id ?: return
            // Scored answers open the report, and the rest are handed to the host activity for
            // scoring. Nothing happens outside a PracticeActivity or without an answer id.
            if (answer.score_status == "completed") {
                onAnswerDetail(answer)
            } else {
                host.submitScore(answerId, answer.audio)
            }
        }

        override fun onCollectionDelete(collectionId: Int) {
            answerListViewModel?.collectSpeakingAnswer(collectionId)
        }

        override fun onAnswerDetail(answer: Answer) {
            bundle = Bundle()
            bundle.putSerializable("ANSWER_ID", answer.answer_id)
            bundle.putSerializable("SPEAKING_ID", speakingId)
            // Null when the fragment is not inside a PracticeActivity.
            bundle.putSerializable("TITLE_P", (context as? PracticeActivity)?.getPartName())
            ActivityNavigator.startScoreActivity(context, bundle)
        }
    }

    private fun showDeleteDialog(answerId: String) {
        // Each call builds a new dialog and replaces the field, which isEditing and exitEdit then
        // read.
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_answer))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { deleteDialog?.takeIf { it.isShowing }?.dismiss() }
            .setSecondaryClickListener {
                // The result comes back through answerStatus, which reloads the list.
                statusViewModel?.markSpeakingAnswer(answerId)
                deleteDialog?.takeIf { it.isShowing }?.dismiss()
            }
            .create()
        deleteDialog?.show()
    }

    /** 删除确认框开着时算编辑中，返回键先关掉它 */
    fun isEditing(): Boolean = deleteDialog?.isShowing == true

    fun exitEdit() {
        deleteDialog?.dismiss()
    }

    fun refresh(refresh: Boolean) {
        loadAnswers(refresh, false)
    }

    /**
     * @param refresh 是否从第一页重新加载，false 为加载下一页
     * @param force   是否把筛选重置为「我的回答」
     */
    fun loadAnswers(refresh: Boolean, force: Boolean) {
        // No binding means no view, so nothing is requested.
        if (binding == null) return
        if (refresh) {
            page = 1
            // force resets the filter only on PAGE_MINE; the highlight page keeps its filter.
            if (force && pageType == "PAGE_MINE") {
                answerFilter = "user"
            }
        } else if (hasMorePages) {
            page++
        } else {
            // The call is neither a refresh nor a load with a page left, so nothing is requested
            // and page stays unchanged. E.g. after a response reporting page 2 of 2, a load-more
            // call returns here.
            return
        }
        // Collections are fetched without a filter; every other filter goes through the answer
        // list request.
        if (answerFilter == "answer_collect") {
            answerListViewModel?.loadSpeakingCollectionList(speakingId, page, pageSize)
        } else {
            answerListViewModel?.loadSpeakingAnswerList(speakingId, answerFilter, page, pageSize)
        }
    }

    companion object {
        /**
         * Stores the arguments that onCreate reads back under the same keys.
         */
        fun newInstance(pageType: String, speakingId: Int): PracticeAnswerFragment {
            val fragment = PracticeAnswerFragment()
            val bundle = Bundle()
            bundle.putString("PAGE_TYPE", pageType)
            bundle.putInt("SPEAKING_ID", speakingId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
