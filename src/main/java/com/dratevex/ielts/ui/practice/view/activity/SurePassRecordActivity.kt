/*
 * Shows a paged list of exam recall records and lets the user refresh, load more, open, add or
 * delete entries. onCreate inflates the binding, obtains the view model, wires the listeners,
 * requests the first page and then subscribes to two view model streams in bindView. Each list
 * emission stops any pending refresh or load-more animation and recomputes hasMore from the page
 * info. It then either builds a fresh adapter for page 1 or passes later pages to the existing
 * adapter, while a true collect-state value posts a bus event and reloads from page 1.
 */
package com.dratevex.ielts.ui.practice.view.activity

import app.practice.adapter.ExamRecallAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.databinding.SpRecordAcBinding
import app.practice.event.CommentRefreshEvent
import navigation.ActivityNavigator
import practice.viewmodel.ExamRecallViewModel

class SurePassRecordActivity : BaseActivity() {
    /**
     * True only while the page info reports more total pages than the current one; onLoadMore
     * checks it so no request is made past the last page.
     */
    private var hasMore = false
    private var binding: SpRecordAcBinding? = null
    private var recallAdapter: ExamRecallAdapter? = null
    private var viewModel: ExamRecallViewModel? = null
    private var toastDialog: ToastDialogV2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SpRecordAcBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ExamRecallViewModel::class.java)
        setContentView(binding!!.root)
        initView()
        viewModel?.loadExamList(page, pageSize)
        bindView()
    }

    private fun initView() {
        applyStatusBarTopMargin(binding!!.include5.layout)
        binding?.include5?.titleView?.text = getString(R.string.tv_sp_record_title)
        // The back icon and the confirm button both just finish this activity.
        binding?.include5?.backIcon?.setOnClickListener { back -> (fun(view: View?) { appManager.finishActivity(this) }).invoke(back) }
        binding?.btnSure?.setOnClickListener { close -> (fun(view: View?) { appManager.finishActivity(this) }).invoke(close) }
        // The empty-state view opens the page with EXAM_PAGE_TYPE 1 and closes this list, the same
        // as the adapter's add callback.
        binding?.clNew?.setOnClickListener { v ->
            bundle = Bundle()
            bundle!!.putSerializable("EXAM_PAGE_TYPE", 1)
            ActivityNavigator.navigate(context, bundle)
            appManager.finishActivity(SurePassRecordActivity::class.java)
        }
        binding?.inR?.srlContent?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (hasMore) {
                    page++
                    viewModel?.loadExamList(page, pageSize)
                } else {
                    // With no more pages no request is sent, so no emission would arrive to stop
                    // the footer; it is finished here instead.
                    binding?.inR?.srlContent?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the list observer build a new adapter rather than pass
                // the result to updateList.
                page = 1
                viewModel?.loadExamList(page, pageSize)
            }
        })
    }

    /**
     * Cancel only dismisses the dialog. Delete asks the view model to remove recallId and then
     * dismisses; the list itself is only reloaded by the collect-state observer.
     */
    private fun showDeleteDialog(recallId: Long) {
        toastDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { view ->
                if (toastDialog != null && toastDialog!!.isShowing) {
                    toastDialog?.dismiss()
                }
            }
            .setSecondaryClickListener { view ->
                viewModel?.deleteExamRecall(recallId)
                // The isShowing check keeps dismiss from running on a dialog that is no longer
                // shown.
                if (toastDialog != null && toastDialog!!.isShowing) {
                    toastDialog?.dismiss()
                }
            }.create()
        toastDialog?.show()
    }

    private fun bindView() {
        viewModel?.getExamList()?.observe(this) { examList ->
            binding?.inR?.srlContent?.finishRefresh()
            // Both finish calls run on every emission because the observer cannot tell whether a
            // refresh or a load-more triggered it.
            binding?.inR?.srlContent?.finishLoadMore()
            examList?.let {
                // For example, total_pages 3 and current_page 2 gives hasMore true, while 3 of 3
                // gives false and disables further paging.
                hasMore = examList.page_info.total_pages.toInt() > examList.page_info.current_page.toInt()
                if (!examList.exam_recalls.isNullOrEmpty()) {
                    binding?.clNew?.visibility = View.GONE
                    binding?.inR?.rvContent?.visibility = View.VISIBLE
                    // Page 1 replaces the adapter and layout manager. Later pages go to
                    // updateList, and notifyDataSetChanged then redraws the whole list.
                    if (page == 1) {
                        recallAdapter = ExamRecallAdapter(
                            context,
                            examList.exam_recalls,
                            // Handles adding, opening and deleting records from the list
                            object : ExamRecallAdapter.OnRecallActionListener {
                                override fun onAddRecord() {
                                    bundle = Bundle()
                                    bundle!!.putSerializable("EXAM_PAGE_TYPE", 1)
                                    ActivityNavigator.navigate(context, bundle)
                                    appManager.finishActivity(SurePassRecordActivity::class.java)
                                }

                                override fun onRecallSelected(recall: ExamRecall) {
                                    bundle = Bundle()
                                    // Type 2 together with EXAM_ID opens an existing record by its
                                    // id, while type 1 starts a new one.
                                    bundle!!.putSerializable("EXAM_PAGE_TYPE", 2)
                                    bundle!!.putSerializable("EXAM_ID", recall.id)
                                    ActivityNavigator.navigate(context, bundle)
                                    appManager.finishActivity(SurePassRecordActivity::class.java)
                                }

                                override fun onRecallAction(recall: ExamRecall) {
                                    showDeleteDialog(recall.id)
                                }
                            },
                            true
                        )
                        binding?.inR?.rvContent?.layoutManager = LinearLayoutManager(context)
                        binding?.inR?.rvContent?.adapter = recallAdapter
                    } else {
                        recallAdapter?.updateList(examList.exam_recalls)
                        recallAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // An empty later page leaves the current list on screen; only an empty first
                    // page switches to the empty-state view.
                    if (page == 1) {
                        binding?.inR?.rvContent?.visibility = View.GONE
                        binding?.clNew?.visibility = View.VISIBLE
                    }
                }
            }
        }
        viewModel?.getCollectState()?.observe(this, { isSuccess ->
            if (isSuccess) {
                // Other subscribers are told to refresh, and the list reloads from page 1 so it
                // reflects the change.
                RxBus.getDefault().post(CommentRefreshEvent(true))
                page = 1
                viewModel?.loadExamList(page, pageSize)
            }
        })
    }
}
