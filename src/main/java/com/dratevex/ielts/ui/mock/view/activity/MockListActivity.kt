/*
 * Shows a screen with two lists: a paged list of mock exams (rvMock) and a list of the user's own
 * exam records (rvMine), both filled from MockRecordViewModel LiveData. onCreate builds the views
 * and registers the observers, then asks for page 1 of both lists. Pull-to-refresh, a submitted
 * record, a newly fetched record id, and a RefreshEvent flag checked in onResume all reset page to
 * 1 and reload both lists. Tapping an exam or a record first checks VIP access, then stores mockId
 * and recordId. It either opens the continue/redo popup or fetches a new record id, and the
 * resulting LiveData opens the exam screen with those ids in a Bundle.
 */
package com.dratevex.ielts.ui.mock.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MockListActivityBinding
import app.mock.adapter.MockExamAdapter
import app.mock.adapter.MockRecordAdapter
import app.mock.viewmodel.MockRecordViewModel
import navigation.ActivityNavigator
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.mock.entity.MockExam
import com.dratevex.ielts.ui.mock.entity.MockExamRecord
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.popupwindow.MockSelectPopupWindow
import com.scwang.smart.refresh.layout.api.RefreshLayout
import event.RefreshEvent

class MockListActivity : BaseActivity() {

    private lateinit var binding: MockListActivityBinding

    private lateinit var viewModel: MockRecordViewModel


    /**
     * Rebuilt on every showDeleteDialog call; the field keeps the latest instance so the two
     * button handlers dismiss the dialog that is on screen.
     */
    private var deleteDialog : ToastDialogV2? = null

    private var vipDialog : ToastDialogV2? = null

    /**
     * Created once and reused; its callbacks read the recordId and mockId fields when clicked, so
     * they act on whatever the last tap stored.
     */
    private var selectPopup : MockSelectPopupWindow? = null

    /**
     * Recomputed from page_info on each mockList result; onLoadMoreList only requests another page
     * while it is true.
     */
    private var hasMore = false

    private var examAdapter : MockExamAdapter? = null

    private var recordAdapter : MockRecordAdapter? = null

    /**
     * Set by a record's continue tap or by tapping an exam whose latest record status is "doing";
     * read by the popup's continue action and the latestTaskId observer.
     */
    private var recordId : Long? = null

    private var mockId : Long? = null

    /**
     * Set by any RefreshEvent and consumed in onResume, so the reload waits until the screen is
     * shown again.
     */
    private var needReload = false




    /**
     * initViews must run before the first loadSpeakingList call because it sets pageSize to 30;
     * the observers are attached before the loads so no result is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = MockListActivityBinding.inflate(layoutInflater)

        viewModel = ViewModelProvider(this)[MockRecordViewModel::class.java]

        setContentView(binding.root)


        initViews()
        observeViewModel()

        // Requests the page given by page and pageSize; the mockList observer uses the same page
        // field to choose between building a new adapter and updating the current one.
        viewModel.loadSpeakingList(page , pageSize)
        viewModel.loadFirstPage()

        subscribeRefreshEvent()

    }


    /**
     * The main button only closes the dialog; the secondary button deletes the record with the
     * captured id.
     */
    private fun showDeleteDialog(mockRecordId: Long) {
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(
                274
            )
            .setContainsTitle(
                275
            )
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { dismissDeleteDialog(it) }
            .setSecondaryClickListener { deleteMockRecord(mockRecordId, it) }
            .create()
        deleteDialog?.show()
    }

    /**
     * Passes the id to viewModel.completeRecord, then closes the dialog whether or not the call
     * succeeds.
     */
    private fun deleteMockRecord(mockRecordId: Long , it: View) {
        viewModel.completeRecord(mockRecordId)
        if (deleteDialog?.isShowing == true){
            deleteDialog?.dismiss()
        }
    }

    private fun dismissDeleteDialog(it: View) {
         if (deleteDialog?.isShowing == true){
             deleteDialog?.dismiss()

         }
    }

    /**
     * The subscription goes into the inherited subscription field; only a flag is set here, and
     * any non-null event counts.
     */
    private fun subscribeRefreshEvent() {
        subscription = RxBus.getDefault().toObservable(RefreshEvent::class.java)
            .subscribe { event ->
            if (event != null){
                needReload = true
            }
            }
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding.inTop.layout)

        pageSize = 30

        binding.inTop.titleView.text = context.getString(R.string.tv_dratevex_ielts_mock_title)

        // Method references keep each handler in its own named function.
        binding.inTop.backIcon.setOnClickListener(::onBackClick)
        binding.tvAll.setOnClickListener(::onHelpClick)

        binding.srlContent.setOnRefreshListener(::onRefreshList)
        binding.srlContent.setOnLoadMoreListener(::onLoadMoreList)


    }

    private fun onBackClick(view: View) {
        appManager?.finishActivity(this)
    }

    private fun onHelpClick(view: View) {
        ActivityNavigator.startAllMockActivity(context)
    }

    /**
     * Starts again from page 1 and reloads both lists; the refresh spinner is stopped later by the
     * mockList observer.
     */
    private fun onRefreshList(refreshLayout: RefreshLayout) {
        page = 1
        BaseSubscriber.closeCurrentLoadingDialog()
        viewModel.loadSpeakingList(page, pageSize)
        BaseSubscriber.closeCurrentLoadingDialog()
        viewModel.loadFirstPage()
    }

    /**
     * When no further page exists, the spinner is stopped right away, because no request is sent
     * and no result will arrive to stop it.
     */
    private fun onLoadMoreList(refreshLayout: RefreshLayout) {
        if (hasMore) {
            page++
            BaseSubscriber.closeCurrentLoadingDialog()
            viewModel.loadSpeakingList(page, pageSize)
        } else {
            binding.srlContent.finishLoadMore()
        }
    }

    private fun observeViewModel() {

        // Only a true value reloads both lists from page 1; false is ignored.
        viewModel.recordSubmitted.observe(this) { submitted ->
            if (submitted) {
                BaseSubscriber.closeCurrentLoadingDialog()
                viewModel.loadFirstPage()
                page = 1
                BaseSubscriber.closeCurrentLoadingDialog()

                viewModel.loadSpeakingList(page , pageSize)

            }
        }

        // The lambda parameter hides the recordId field, so the Bundle carries the newly fetched
        // id. It also carries the mockId field stored by the tap that triggered fetchRecordId.
        viewModel.recordId.observe(this) { recordId ->
            if (recordId!= null) {

                BaseSubscriber.closeCurrentLoadingDialog()
                viewModel.loadFirstPage()
                page = 1
                BaseSubscriber.closeCurrentLoadingDialog()
                viewModel.loadSpeakingList(page, pageSize)
                bundle = Bundle()
                bundle?.putSerializable(
                    "INTENT_MOCK_RECORD_ID", recordId
                )

                bundle?.putSerializable(
                    "INTENT_MOCK_ID", mockId
                )
                ActivityNavigator.startMockExamActivity(
                    context , bundle
                )

            }
        }

        // Opens the exam screen with the received task value and the recordId and mockId fields
        // from the last tap.
        viewModel.latestTaskId.observe(this) { recordInfo ->
            bundle = Bundle()
            bundle?.putSerializable("INTENT_TASK_ID", recordInfo)
            bundle?.putSerializable("INTENT_MOCK_RECORD_ID", recordId)
            bundle?.putSerializable("INTENT_MOCK_ID", mockId)
            ActivityNavigator.startMockExamActivity(context, bundle)
        }


        // A new adapter is built on every emission; a null or empty list hides rvMine and shows
        // the llNull placeholder instead.
        viewModel.examRecordList.observe(this) { list ->

            if (list != null && list.isNotEmpty()){
                binding.rvMine.visibility = View.VISIBLE
                binding.llNull.visibility = View.GONE
                recordAdapter = MockRecordAdapter(context , list ,
                    object : MockRecordAdapter.RecordClickListener{
                        override fun onContinueClick(record: MockExamRecord) {
                            user = SPUtils.getUserInfo(context)
                            user ?: return

                            // Only records whose permission is "vip" are gated. A missing vip_info
                            // or is_vip false shows the VIP dialog and returns before any id is
                            // stored. If no stored user exists, the tap does nothing.
                            if ("vip" == record.permission) {
                                user.vip_info?: run {
                                    showVipDialog()
                                    return
                                }
                                if (!user.vip_info!!.is_vip) {
                                    showVipDialog()
                                    return
                                }
                            }

                            mockId = record.mock_exam_id
                            recordId = record.mock_exam_record_id
                            showSelectPopup()

                        }

                        override fun onDetailClick(record: MockExamRecord) {
                            // Throws if the record has no mock_exam_record_id.
                            showDeleteDialog(record.mock_exam_record_id!!)
                        }
                    })
                binding.rvMine.layoutManager = LinearLayoutManager(context)
                binding.rvMine.adapter = recordAdapter
            }else{

                binding.rvMine.visibility = View.GONE
                binding.llNull.visibility = View.VISIBLE
            }
        }

        viewModel.mockList
            .observe(this) { result ->


                binding.srlContent.finishLoadMore()
                binding.srlContent.finishRefresh()

                result?.let { data ->
                    val totalPages = data.page_info.total_pages!!.toInt()
                    val currentPage = data.page_info.current_page!!.toInt()
                    hasMore = totalPages > currentPage

                    data.mock_exam_list?.let { list ->
                        if (list.isNotEmpty()) {

                            // Page 1 replaces the adapter. Later pages hand the new list to
                            // updateList and redraw everything, and an empty list leaves the
                            // current adapter untouched.
                            if (page == 1) {
                                examAdapter = MockExamAdapter(context , list ,
                                    object : MockExamAdapter.OnExamClickListener{
                                        override fun onExamClick(exam: MockExam) {
                                            user = SPUtils.getUserInfo(context)
                                            user ?: return

                                            if ("vip" == exam.permission) {
                                                user.vip_info?: run {
                                                    showVipDialog()
                                                    return
                                                }
                                                if (!user.vip_info!!.is_vip) {
                                                    showVipDialog()
                                                    return
                                                }
                                            }

                                            mockId = exam.mock_exam_id

                                            // An exam in progress offers continue or redo through
                                            // the popup; any other status asks the view model for
                                            // a record id right away, and the recordId observer
                                            // then opens the exam.
                                            if ("doing" == exam.latest_record_status) {
                                                recordId = exam.latest_record_id
                                                showSelectPopup()
                                            }else{
                                                mockId?.let { viewModel.fetchRecordId(it) }

                                            }

                                        }
                                    })
                                binding.rvMock.layoutManager = LinearLayoutManager(context)
                                binding.rvMock.adapter = examAdapter
                            }else{

                                examAdapter?.updateList(list)
                                examAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
    }

    private fun showSelectPopup() {
        // Built lazily on first use and kept for later calls.
        if (selectPopup == null) {
            selectPopup = MockSelectPopupWindow(
                context,
                object : MockSelectPopupWindow.ItemSelect {
                    override fun continueMock() {
                        recordId?.let { viewModel.loadRecordInfo(it) }
                    }

                    override fun redoMock() {
                        mockId?.let {
                            viewModel.fetchRecordId(it)
                        }
                    }
                })
        }
        // The popup is anchored to binding.textView44.
        selectPopup?.showPopup(binding.textView44)
    }

    /**
     * Unlike the delete dialog, here the main button is the action (upgrade) and the secondary
     * button cancels.
     */
    private fun showVipDialog() {
        vipDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(
                274
            )
            .setContainsTitle(
                275
            )
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_mock_need_vip))
            .setSecondaryBtnText(getString(R.string.tv_cancel_null))
            .setMainBtnText(getString(R.string.tv_mock_upgrade_vip))
            .setMainClickListener { onUpgradeVipClick(it) }
            .setSecondaryClickListener { dismissVipDialog(it) }
            .create()
        vipDialog?.show()
    }

    /**
     * Opens the VIP screen, then closes the dialog if it is still showing.
     */
    private fun onUpgradeVipClick(view: View) {
        ActivityNavigator.startVipActivity(context)
        if (vipDialog?.isShowing == true) {
            vipDialog?.dismiss()
        }


    }

    private fun dismissVipDialog(view: View) {
        if (vipDialog?.isShowing == true) {
            vipDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needReload){
            // The flag is cleared before reloading, so several events received while away lead to
            // a single reload.
            needReload = false

            BaseSubscriber.closeCurrentLoadingDialog()
            viewModel.loadFirstPage()
            page = 1
            BaseSubscriber.closeCurrentLoadingDialog()

            viewModel.loadSpeakingList(page , pageSize)


        }
    }
}
