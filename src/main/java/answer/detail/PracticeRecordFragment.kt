/*
 * Shows a paged comment list inside a pull-to-refresh layout, with a login banner and buttons that
 * lead to the exam screens. Pages are requested from CommentViewModel using the fragment's own
 * page counter. The comments observer builds a new adapter when page is 1, appends to the existing
 * one otherwise, and sets hasMore from the response's page info. Reloads from page 1 are triggered
 * by a pull-to-refresh, by RxBus refresh and login events, and by the liked LiveData after a
 * delete is confirmed. onCreateView creates binding and viewModel; onViewCreated then wires the
 * listeners, observers and bus subscriptions that use them.
 */
package answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import navigation.ActivityNavigator
import app.databinding.SurePassMainFragmentBinding
import app.practice.adapter.CommentAdapter
import app.practice.event.CommentRefreshEvent
import practice.viewmodel.CommentViewModel
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Comment
import com.dratevex.ielts.ui.practice.entity.CommentList
import com.dratevex.ielts.ui.practice.entity.DraftExamRecalls
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import event.UserStateEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import rx.Subscription

class PracticeRecordFragment : BaseFragment() {
    private var binding: SurePassMainFragmentBinding? = null
    private var viewModel: CommentViewModel? = null
    /**
     * True only while the last response's total_pages exceeds its current_page; a load-more
     * fetches the next page only when this is true.
     */
    private var hasMore = false
    /**
     * Replaced on every page-1 result, so a refresh starts a fresh list instead of appending to
     * the old one.
     */
    private var adapter: CommentAdapter? = null
    /**
     * Lets refreshIfLoggedIn and the login event run the automatic refresh at most once.
     */
    private var loaded = false //是否下拉刷新过
    /**
     * Kept apart from the base subscription so that onDestroy can release it here.
     */
    private var userSubscription: Subscription? = null
    /**
     * Held in a field so both button handlers check and dismiss the same dialog instance.
     */
    private var deleteDialog: ToastDialogV2? = null

   private fun showDeleteDialog(recordId: Long) {
        // The secondary-button lambda captures recordId, so each dialog acts only on the comment
        // that opened it.
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { v: View? -> onDeleteCancelClick(v) }
            .setSecondaryClickListener { v: View? -> onDeleteConfirmClick(recordId, v) }
            .create()
        deleteDialog?.show()
    }

    private fun onDeleteCancelClick(v: View?) {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    private fun onDeleteConfirmClick(recordId: Long, v: View?) {
        // Passes the id to likeComment and closes the dialog; the list reloads later, when the
        // liked observer receives true.
        viewModel?.likeComment(
            recordId
        )
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }
    /**
     * 监听rxbus事件
     */
    private fun observeRxBus() {
        // Unsubscribing first means a repeated call does not stack a second listener for the same
        // event type.
        subscription?.unsubscribe()
        subscription = RxBus.getDefault()
            .toObservable(CommentRefreshEvent::class.java).subscribe { event: CommentRefreshEvent? ->
                if (event != null && event.refresh) {
                    page = 1
                    // Closes any loading dialog still open before requesting page 1 again.
                    BaseSubscriber.closeCurrentLoadingDialog()
                    viewModel?.loadComments(page, pageSize)
                }
            }
        userSubscription?.unsubscribe()
        userSubscription = RxBus.getDefault().toObservable(UserStateEvent::class.java).subscribe { event: UserStateEvent? ->
            if (event == null || ApiHelper.needsRefresh) {
                return@subscribe
            }
            // Re-reads the stored user so the login banner matches the current state. Only an
            // event with isLogin set also triggers an auto refresh and marks loaded.
            user = SPUtils.getUserInfo(context)
            if (user == null) {
                binding?.conUnlogin?.visibility = View.VISIBLE
            } else {
                binding?.conUnlogin?.visibility = View.GONE
            }
            if (event.isLogin) {
                binding?.srlContent?.autoRefresh()
                loaded = true
            }
        }
    }

    private fun initViews() {
        setStatusBarPadding(binding?.clTitle)
        user = SPUtils.getUserInfo(context)
        if (user == null) {
            binding?.conUnlogin?.visibility = View.VISIBLE
        } else {
            binding?.conUnlogin?.visibility = View.GONE
        }
       binding?.srlContent?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //上拉加载
                if (hasMore) {
                    // The page advances only while hasMore is true; otherwise the footer animation
                    // just ends, so no request goes past the last reported page.
                    page++
                    viewModel?.loadComments(page, pageSize)
                } else {
                    binding?.srlContent?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //下拉刷新
                page = 1
                viewModel?.loadComments(page, pageSize)
            }
        })
        // This button opens the login screen; it does not navigate back.
        binding?.btnLogin?.setOnClickListener { v: View? -> onBackClick(v) }
        binding?.ivCreate?.setOnClickListener { v: View? -> onRetakeClick(v) }
        binding?.tvRecord?.setOnClickListener { v: View? -> onNewExamClick(v) }
    }

    private fun onBackClick(v: View?) {
        ActivityNavigator.startLoginActivity(context)
    }

    private fun onRetakeClick(v: View?) {
        viewModel?.loadExamLookUp()
    }

    private fun onNewExamClick(v: View?) {
        // A logged-out user is sent to login instead of the record screen.
        if (user == null) {
            ActivityNavigator.startLoginActivity(context)
        } else {
            ActivityNavigator.startRecordActivity(context)
        }
    }

    private fun observeViewModel() {
        viewModel?.comments?.observe(
            viewLifecycleOwner
        ) { listBeanResult: CommentList? ->
            binding?.srlContent?.finishRefresh()
            // Both finish calls run on every emission, so whichever spinner is active stops even
            // when the result is null or empty.
            binding?.srlContent?.finishLoadMore()
            if (listBeanResult != null) {
                val totalPage = listBeanResult.page_info.total_pages.toInt()
                val currentPage = listBeanResult.page_info.current_page.toInt()
                // For example, total_pages 3 with current_page 2 gives true; 3 and 3 gives false.
                hasMore = totalPage > currentPage
                val records = listBeanResult.comments
                // A null or empty comment list leaves the current adapter and rows untouched.
                if (records != null && records.size > 0) {
                    // This branch depends on the fragment's page counter, not on current_page from
                    // the response.
                    if (page == 1) {
                        adapter = CommentAdapter(context, records, object : CommentAdapter.CommentListener {
                            override fun onCommentClick(comment: Comment) {
                                comment.id?.let { showDeleteDialog(it) }
                            }
                        })
                        binding?.rvContent?.layoutManager =
                            LinearLayoutManager(context)
                        binding?.rvContent?.adapter = adapter
                    } else {
                        adapter?.updateList(records)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // Picks a screen from the draft count. Exactly one draft with a lastest_updated_id opens
        // the exam screen with page type 2 on that id. A single draft without an id opens nothing.
        // More than one opens exam creation with type 3. Zero, a negative count or a null result
        // opens the exam screen with page type 1.
        viewModel?.draftExamRecalls?.observe(
            viewLifecycleOwner
        ) { data: DraftExamRecalls? ->
            val type: Int = 1
            if (data != null) {
                if (data.count == 1) {
                    if (data.lastest_updated_id != null) {
                        val bundle = Bundle()
                        bundle.putSerializable("EXAM_PAGE_TYPE", 2)
                        bundle.putSerializable("EXAM_ID", data.lastest_updated_id)
                        ActivityNavigator.startExamActivity(context, bundle)
                    }
                } else {
                    if (data.count > 1) {
                        // Stored on the fragment's shared bundle
                        this.bundle = Bundle()
                        this.bundle.putSerializable("EXAM_CREATE_TYPE", 3)
                        ActivityNavigator.startExamCreateActivity(context, this.bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("EXAM_PAGE_TYPE", type)
                        ActivityNavigator.startExamActivity(context, bundle)
                    }
                }
            } else {
                val bundle = Bundle()
                bundle.putSerializable("EXAM_PAGE_TYPE", type)
                ActivityNavigator.startExamActivity(context, bundle)
            }
        }
        viewModel?.liked?.observe(viewLifecycleOwner) { isLike: Boolean ->
            if (isLike) {
                //把页码和数据至为初始状态，也就是下拉刷新
                page = 1
                // Restarting at page 1 makes the observer rebuild the adapter, so the removed row
                // disappears from the list.
                viewModel?.loadComments(page, pageSize)
            }
        }
    }

    /**
     * Meant to be called from outside this fragment. It refreshes only when the stored user has a
     * token, and only if no automatic refresh has run yet.
     */
    fun refreshIfLoggedIn() {
        user = SPUtils.getUserInfo(context)
        if (user?.token == null) { //未登录
            return
        } else {
            if (loaded) {
                return
            }
            binding?.srlContent?.autoRefresh()
            loaded = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SurePassMainFragmentBinding.inflate(inflater)
        // Scoped to this fragment, so the view model outlives view recreation but not the fragment
        // itself.
        viewModel = ViewModelProvider(this).get(CommentViewModel::class.java)
        return binding?.root
    }

    override fun onDestroy() {
        // BaseFragment releases subscription; the login-state one is released here.
        userSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three setup calls need the binding and viewModel that onCreateView has already
        // assigned.
        initViews()
        observeViewModel()
        observeRxBus()
    }

    companion object
}
