/*
 * Shows the user's mock exam records as a paged, pull-to-refresh list and lets them continue, redo
 * or delete a record. onCreate sets up the binding and view model, attaches every click handler
 * and LiveData observer in bindViews, requests the first page and subscribes to RxBus refresh
 * events. Each loaded page comes back through mockRecord; page 1 builds a new adapter and later
 * pages go to updateList. Continue checks VIP permission, stores mockId and mockRecordId, and
 * opens a popup whose choices call the view model; the recordId and latestTaskId observers then
 * start the mock screen with those ids.
 */
package com.dratevex.ielts.ui.mock.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.mock.entity.MockExamRecord
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.popupwindow.MockSelectPopupWindow
import navigation.ActivityNavigator
import app.databinding.MockListBinding
import app.mock.adapter.MockRecordAdapter
import app.mock.viewmodel.MockRecordViewModel
import event.RefreshEvent

class MyMockListActivity : BaseActivity() {
    private var binding: MockListBinding? = null
    /**
     * Set when a record's continue button is tapped. The popup's redo choice and both navigation
     * observers read it, so it always refers to the last tapped record.
     */
    private var mockId: Long? = null
    /**
     * Set together with mockId on a continue tap. The popup's continue choice and the latestTaskId
     * observer read it.
     */
    private var mockRecordId: Long? = null
    private var adapter: MockRecordAdapter? = null
    private var viewModel: MockRecordViewModel? = null
    private var deleteDialog: ToastDialogV2? = null
    private var vipDialog: ToastDialogV2? = null
    private var selectPopup: MockSelectPopupWindow? = null
    /**
     * Derived from the last response. For example, total_pages 3 and current_page 2 give true, so
     * load-more asks for page 3; total_pages 2 and current_page 2 give false.
     */
    private var hasMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this@MyMockListActivity, true)
        binding = MockListBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[MockRecordViewModel::class.java]
        setContentView(binding!!.root)
        bindViews()
        viewModel?.loadMockRecords(page, pageSize)
        observeRxBus()
    }

    /**
     * Builds a new dialog on each call and replaces the previous reference. The main button,
     * labelled cancel, only closes the dialog. The secondary button, labelled delete, passes
     * recordId to completeRecord and then closes it.
     */
    private fun showDeleteDialog(recordId: Long) {
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener {
                // Calls dismiss only while the dialog is still showing.
                if (deleteDialog?.isShowing == true) {
                    deleteDialog?.dismiss()
                }
            }
            .setSecondaryClickListener {
                viewModel?.completeRecord(recordId)
                if (deleteDialog?.isShowing == true) {
                    deleteDialog?.dismiss()
                }
            }
            .create()
        deleteDialog?.show()
    }

    /**
     * Only TYPE_FINISH events cause an action here, so the TYPE_UPDATE events this activity posts
     * itself are ignored. On TYPE_FINISH it resets to page 1, closes any loading dialog and
     * reloads. The subscription is kept in subscription.
     */
    private fun observeRxBus() {
        subscription = RxBus.getDefault().toObservable(RefreshEvent::class.java)
            .subscribe { event ->
                event?.takeIf { "TYPE_FINISH" == it.type }?.let {
                    page = 1
                    BaseSubscriber.closeCurrentLoadingDialog()
                    viewModel?.loadMockRecords(
                        page,
                        pageSize
                    )
                }
            }
    }

    private fun bindViews() {
        applyStatusBarTopMargin(binding!!.inT.layout)
        binding?.inT?.titleView?.text = context.getString(R.string.tv_my_mock_title)
        binding?.inRe?.tvNull?.text = context.getString(R.string.tv_you_have_no_mock_record)
        binding?.inRe?.ivNull?.setImageResource(R.mipmap.bg_vip_null)
        binding?.inRe?.tvNull?.text = context.getString(R.string.tv_have_no_mock_record)
        binding?.inT?.backIcon?.setOnClickListener {
           appManager?.finishActivity(this@MyMockListActivity)
        }
        // Pull-to-refresh restarts at page 1, so the response rebuilds the adapter from scratch.
        binding?.inRe?.srlContent?.setOnRefreshListener {
            page = 1
            viewModel?.loadMockRecords(page, pageSize)
        }
        binding?.inRe?.srlContent?.setOnLoadMoreListener {
            // When hasMore is false no request is sent, so no mockRecord emission will arrive to
            // stop the load-more footer. finishLoadMore is called directly instead.
            if (hasMore) {
                page += 1
                viewModel?.loadMockRecords(
                    page,
                    pageSize
                )
            } else {
                binding?.inRe?.srlContent?.finishLoadMore()
            }
        }

        // A true value posts TYPE_UPDATE for other listeners and reloads page 1. A false value
        // does nothing.
        viewModel?.recordSubmitted?.observe(this@MyMockListActivity) { isSubmitted ->
            if (isSubmitted) {
                RxBus.getDefault()
                    .post(RefreshEvent("TYPE_UPDATE"))
                page = 1
                BaseSubscriber.closeCurrentLoadingDialog()
                viewModel?.loadMockRecords(page, pageSize)
            }
        }

        // A non-null id is treated as the record to open. The list is reloaded from page 1 first,
        // then the mock screen starts with this id and the stored mockId but without a task id.
        viewModel?.recordId?.observe(this@MyMockListActivity) { recordId ->
            recordId?.let {
                RxBus.getDefault()
                    .post(RefreshEvent("TYPE_UPDATE"))
                page = 1
                BaseSubscriber.closeCurrentLoadingDialog()
                viewModel?.loadMockRecords(page, pageSize)
                bundle = Bundle()
                bundle.putSerializable("INTENT_MOCK_RECORD_ID", it)
                bundle.putSerializable("INTENT_MOCK_ID", mockId)
                ActivityNavigator.startMock(context, bundle
                )
            }
        }
        // Starts the mock screen with the emitted task id plus the ids stored at the last continue
        // tap. A null task id is still put into the bundle.
        viewModel?.latestTaskId?.observe(this@MyMockListActivity) { taskId ->
            bundle = Bundle()
            bundle.putSerializable("INTENT_TASK_ID", taskId)
            bundle.putSerializable("INTENT_MOCK_RECORD_ID", mockRecordId)
            bundle.putSerializable("INTENT_MOCK_ID", mockId)
            ActivityNavigator.startMock(context, bundle
            )

        }
        // Both finishRefresh and finishLoadMore run on every emission because either gesture may
        // have started the load.
        viewModel?.mockRecord?.observe(this@MyMockListActivity) { data ->
            binding?.inRe?.srlContent?.finishRefresh()
            binding?.inRe?.srlContent?.finishLoadMore()
            data?.let { response ->
                hasMore = response.page_info.total_pages > response.page_info.current_page
                val statementList = response.mock_exam_record_list
                // An empty result on a later page leaves the shown list as it is. Only an empty
                // page 1 switches to the empty view.
                if (!statementList.isNullOrEmpty()) {
                    binding?.inRe?.rvContent?.visibility = View.VISIBLE
                    binding?.inRe?.llNull?.visibility = View.GONE
                    // Page 1 replaces the adapter and its click listener. Later pages hand the
                    // items to the existing adapter and redraw the whole list.
                    if (page == 1) {
                        adapter = MockRecordAdapter(context, statementList, object : MockRecordAdapter.RecordClickListener {
                            override fun onContinueClick(record: MockExamRecord) {
                                // User info is read again on every tap. If no user is stored, the
                                // tap is ignored without any message.
                                user =   SPUtils.getUserInfo(context)
                                if (user == null) {
                                    return
                                }
                                // VIP-only mocks require an active VIP membership
                                if ("vip" == record.permission) {
                                    // A missing vip_info is handled the same way as is_vip being
                                    // false: the VIP dialog is shown and the continue flow stops.
                                    val vip = user?.vip_info ?: run {
                                        showVipDialog()
                                        return
                                    }
                                    if (!vip.is_vip) {
                                        showVipDialog()
                                        return
                                    }
                                }
                                mockId = record.mock_exam_id
                                mockRecordId = record.mock_exam_record_id
                                showSelectPopup()
                            }

                            override fun onDetailClick(record: MockExamRecord) {
                                showDeleteDialog(record.mock_exam_record_id)
                            }
                        })
                        binding?.inRe?.rvContent?.layoutManager = LinearLayoutManager(context)
                        binding?.inRe?.rvContent?.adapter = adapter
                    } else {
                        adapter?.updateList(statementList)
                        adapter?.notifyDataSetChanged()
                    }
                } else if (page == 1) {
                    binding?.inRe?.rvContent?.visibility = View.GONE
                    binding?.inRe?.llNull?.visibility = View.VISIBLE
                }

            }

        }
    }
    /**
     * The popup is created on first use and then reused. Its callbacks read mockId and
     * mockRecordId when a choice is made, not when the popup was created, so they act on the
     * latest tapped record. A null id means the call is skipped.
     */
    private fun showSelectPopup() {
        // Lazy init the popup window if it's null
        selectPopup = selectPopup ?: MockSelectPopupWindow(context, object : MockSelectPopupWindow.ItemSelect {
            override fun continueMock( ) {
                mockRecordId?.let { viewModel?.loadRecordInfo(it) }
            }

            override fun redoMock( ) {
                mockId?.let { viewModel?.fetchRecordId(it) }
            }
        })

        // The popup is anchored to the title view. The !! throws if the binding or title view is
        // null.
        selectPopup?.showPopup(binding?.inT?.titleView!!)

    }
    /**
     * The button roles here are the reverse of the delete dialog's. The main button, labelled
     * upgrade, opens the VIP page, and the secondary button, labelled cancel, only closes the
     * dialog. Both close the dialog only if it is showing.
     */
    private fun showVipDialog() {
        vipDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_mock_need_vip))
            .setSecondaryBtnText(getString(R.string.tv_cancel_null))
            .setMainBtnText(getString(R.string.tv_mock_upgrade_vip))
            .setMainClickListener {
                ActivityNavigator.openVipPage(context)
                vipDialog?.takeIf { it.isShowing }?.dismiss()
            }
            .setSecondaryClickListener {
                vipDialog?.takeIf { it.isShowing }?.dismiss()
            }
            .create()
        vipDialog?.show()
    }
}
