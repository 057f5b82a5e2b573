/*
 * Shows a paged list of answers for one writing question and lets the user switch between their
 * own and AI-scored answers, open an answer, or confirm a delete. Setup runs in order: onCreate
 * reads the arguments set by newInstance, onCreateView gets both view models, and onViewCreated
 * loads page 1 and starts the observers. Every load goes through
 * AnswerCollectViewModel.loadWritingAnswerList and comes back through its answerList LiveData,
 * where page 1 builds a new adapter and later pages update the current one. A true answerStatus
 * from the delete dialog, or a matching FlagEvent seen before onResume, reloads from page 1 with
 * the current filter.
 */
package answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import navigation.ActivityNavigator
import app.databinding.WritingAnswerBinding
import app.practice.adapter.AnswerAdapter
import app.practice.event.FlagEvent
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.AnswerList
import com.dratevex.ielts.ui.practice.entity.FglEntity
import com.dratevex.ielts.ui.practice.view.activity.WritingPracticeActivity
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import practice.viewmodel.AnswerCollectViewModel
import practice.viewmodel.AnswerStatusViewModel
import analytics.EventTracker

class AnswerListFragment2: BaseFragment() {
    private var binding: WritingAnswerBinding? = null
    private var answerListViewModel: AnswerCollectViewModel? = null
    private var recordViewModel: AnswerStatusViewModel? = null
    private lateinit var pageType: String
    /**
     * Set from each response's page_info; loadAnswers(false, …) fetches the next page only while
     * this is true.
     */
    private var hasMorePages = false
    /**
     * Set by the RxBus subscriber and cleared in onResume after the reload, so several events
     * before a resume cause one reload.
     */
    private var needRefresh = false
    private var adapter: AnswerAdapter? = null
    private var deleteDialog: ToastDialogV2? = null
    private var writingId = -1
    /**
     * Holds "all", "user" or "user_ai" and is passed to every load; the tag handlers and
     * loadAnswers(true, true) change it.
     */
    private var answerFilter: String = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageSize = 30
        // Both arguments must be present, as newInstance sets them; a missing PAGE_TYPE fails the
        // String cast and a missing Bundle fails the !!.
        pageType = arguments?.getSerializable("PAGE_TYPE") as String
        writingId = arguments?.getInt("WRITING_ID")!!
        // The highlight page starts with every answer; any other page type starts with the user's
        // own answers.
        answerFilter = if (pageType == "PAGE_HIGHLIGHT") "all" else "user"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        answerListViewModel = ViewModelProvider(this).get(AnswerCollectViewModel::class.java)
        recordViewModel = ViewModelProvider(this@AnswerListFragment2).get(AnswerStatusViewModel::class.java)
        binding = WritingAnswerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)
        // 初始加载数据
        page = 1
        answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)


        // 观察数据变化
        answerListViewModel?.answerList?.observe(viewLifecycleOwner) { answerList ->


            answerList?.let { list ->
                // 计算是否有更多页
                hasMorePages = list.page_info.total_pages > list.page_info.current_page
                // Page 1 covers the first load, tag switches and every refresh, so the adapter is
                // rebuilt and picks up the current answerFilter and pageType flags.
                if (page == 1) {
                    // 首次加载，创建适配器
                    adapter = AnswerAdapter(context, list.answers.toMutableList(), answerFilter == "user_ai", pageType == "PAGE_HIGHLIGHT", object : AnswerAdapter.AnswerListener {
                        override fun onAnswerClicked(answer: Answer) {
                            (context as? WritingPracticeActivity)?.dismissPopups()
                            showDeleteDialog(answer.answer_id!!)
                        }

                        override fun onTagSelected(tag: FglEntity) {
                            // Each tag resets to page 1 so the response rebuilds the adapter
                            // instead of adding to the old filter's list; any other tag is
                            // ignored.
                            if (tag.tag == "MINE_ANSWER") {
                                EventTracker.track(context,"1001011")
                                answerFilter = "user"
                                page = 1
                                BaseSubscriber.closeCurrentLoadingDialog()
                                answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)
                            } else if (tag.tag == "AI_ANSWER") {
                                EventTracker.track(context,"1001012")
                                answerFilter = "user_ai"
                                page = 1
                                BaseSubscriber.closeCurrentLoadingDialog()
                                answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)
                            }
                        }

                        override fun onCollectChanged(answer: Answer, collect: Boolean) {
                            (context as? WritingPracticeActivity)?.dismissPopups()
                            // Reuses the bundle field from BaseFragment and replaces it on every
                            // click, so no keys are left over from an earlier answer.
                            bundle = Bundle()
                            //传入题目标题
                            if (context is WritingPracticeActivity) {
                                bundle.putSerializable("QUESTION_TITLE", (context as WritingPracticeActivity).getQuestionTitle())
                                // Any part other than "part1" is sent as task type 2.
                                bundle.putSerializable("TASK_TYPE_INTENT", if ((context as WritingPracticeActivity).getPart() == "part1") 1 else 2)
                            }
                            if (collect) {
                                bundle.putSerializable("AI_ANSWER_STATUS", answer.score_status)
                            }
                            bundle.putSerializable("ANSWER_ID", answer.answer_id)
                            // Opens the completed-answer page when scoring is "completed" or
                            // collect is true; otherwise it opens the normal answer page. For
                            // example, a pending answer with collect false goes to
                            // startAnswerPage.
                            if ("completed" == answer.score_status || collect) {
                                // 评分已完成或为 AI 答案时，跳转已完成答案页
                                ActivityNavigator.startCompletedAnswerPage(context, bundle)
                            } else {
                                ActivityNavigator.startAnswerPage(context, bundle)
                            }
                        }
                    })
                     binding?.rvContent?.adapter = adapter
                } else {
                    // 数据已加载，更新列表
                    adapter?.updateList(list.answers)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        // Fires after markWritingAnswer from the dialog, and a true value reloads page 1 with the
        // current filter.
        recordViewModel?.answerStatus?.observe(viewLifecycleOwner, Observer { answer ->
            if (answer) {
                refreshAnswers(true)
            }
        })
        observeUserEvents()

    }

    private fun showDeleteDialog(answerId: String) {
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { deleteDialog?.takeIf { it.isShowing }?.dismiss() }
            .setSecondaryClickListener {
                // The result comes back through answerStatus, which reloads the list in
                // onViewCreated's observer.
                recordViewModel?.markWritingAnswer(answerId)
                deleteDialog?.takeIf { it.isShowing }?.dismiss()
            }
            .create()

        deleteDialog?.show()
    }

    private fun observeUserEvents() {
        // 订阅 FlagEvent
        subscription?.unsubscribe()
        // The earlier subscription is dropped first so that recreating the view does not add a
        // second subscriber. Events only set needRefresh, and the reload waits for onResume.
        subscription = RxBus.getDefault().toObservable(FlagEvent::class.java).subscribe { event ->
            event?.let {
                // A true flag matters only on the AI filter and a false flag only on the user
                // filter; all other cases leave needRefresh unchanged.
                if (it.flag && answerFilter == "user_ai") {
                    // 处理 flag 为 true 的情况
                    needRefresh = true
                } else if (!it.flag && answerFilter == "user") {
                    // 处理 flag 为 false 的情况
                    needRefresh = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            page = 1
            answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)
            needRefresh = false
        }

    }

    fun refreshAnswers(delete: Boolean) {
        // Always a refresh that keeps the current filter; the delete argument is passed on as
        // refresh.
        loadAnswers(delete, false)
    }

    /**
     * @param refresh 是否刷新数据, false 为加载更多
     * @param force   是否将筛选条件重置为「user」
     */
    fun loadAnswers(refresh: Boolean, force: Boolean) {
        // A refresh always goes back to page 1. Loading more only moves page forward, for example
        // from 2 to 3 when total_pages is 3.
        if (refresh) {
            page = 1
            if (force) {
                answerFilter = "user"
            }
            answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)
        } else {
            if (hasMorePages) {
                page++
                answerListViewModel?.loadWritingAnswerList(writingId, answerFilter, page, pageSize)
            }
        }
    }

    companion object Factory {
        fun newInstance(pageType: String, writingId: Int): AnswerListFragment2 {
            val fragment = AnswerListFragment2()
            val bundle = Bundle()
            bundle.putSerializable("PAGE_TYPE", pageType)
            // Stored with putSerializable, and onCreate reads it back with getInt.
            bundle.putSerializable("WRITING_ID", writingId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
