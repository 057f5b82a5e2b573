/*
 * Shows a paged list of answers for one reading passage, with an "all" or "user" filter,
 * pull-to-refresh, load-more and deletion of entries. Every reload goes through loadReadAnswerList
 * with the current type and page. The LiveData observer then ends any refresh or load-more
 * animation and calls renderAnswers, which builds a new adapter on page 1 and appends on later
 * pages. Deletion runs from a tapped answer to a confirm dialog, then markReadingAnswer, and a
 * true answerStatus triggers a fresh reload. An RxBus AnswerRefreshEvent from elsewhere switches
 * the list to the user's answers or reloads it.
 */
package answer.detail

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ReadingBoardBinding
import app.practice.adapter.AnswerAdapter3
import app.practice.event.AnswerRefreshEvent
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.ui.practice.entity.ReadAnswerList
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import practice.viewmodel.AnswerStatusViewModel
import practice.viewmodel.ReadAnswerListViewModel

class ReadAnswerListFragment : BaseFragment() {
    private var binding: ReadingBoardBinding? = null
    private var passageId: String? = null
    private var readingId: String? = null
    private var answerViewModel: ReadAnswerListViewModel? = null
    private var recordViewModel: AnswerStatusViewModel? = null
    private var hasMore = false
    private var type = "all"
    private var adapter: AnswerAdapter3? = null
    private var popup: ToastDialogV2? = null
    /**
     * The ids are read once here, and every load skips the request while passageId is null or
     * empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            passageId = requireArguments().getString(PASSAGE_ID)
            readingId = requireArguments().getString(READING_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReadingBoardBinding.inflate(layoutInflater)
        answerViewModel = ViewModelProvider(this)[
            ReadAnswerListViewModel::class.java]
        recordViewModel = ViewModelProvider(this)[
            AnswerStatusViewModel::class.java]
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        subscribeRxBus()
        // This closes any loading dialog still open before the first request is made.
        BaseSubscriber.closeCurrentLoadingDialog()
        // Resetting to page 1 makes renderAnswers build a new adapter instead of appending.
        page = 1
        if (!TextUtils.isEmpty(passageId)) {
            answerViewModel?.loadReadAnswerList(
                passageId!!,
                readingId,
                type,
                page,
                pageSize
            )
        }
    }

    private fun subscribeRxBus() {
        // The old subscription is dropped first, so a view created again does not stack a second
        // listener on the bus.
        this.subscription?.unsubscribe()
        this.subscription =
            RxBus.getDefault().toObservable(AnswerRefreshEvent::class.java)
                .subscribe { t: AnswerRefreshEvent ->

                    // Switch to the user's own answers, or reload if they are already shown
                    if (t.refresh) {
                        if (binding?.rbMine?.isChecked == false) {
                            // Checking rbMine runs onUserFilterChecked, which sets type to "user"
                            // and starts the refresh itself.
                            binding?.rbMine?.isChecked = true
                        } else {
                            binding?.srlContent?.autoRefresh()
                        }
                    }
                }
    }

    private fun bindListeners() {
        binding?.srlContent?.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefreshAnswers(
                refreshLayout
            )
        }
        binding?.srlContent?.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            onLoadMoreAnswers(
                refreshLayout
            )
        }
        binding?.rbAll?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onAllFilterChecked(
                buttonView,
                isChecked
            )
        }
        binding?.rbMine?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onUserFilterChecked(
                buttonView,
                isChecked
            )
        }
        // Both finish calls run on every result, since the observer cannot tell whether a refresh
        // or a load-more asked for it.
        answerViewModel?.getReadAnswerList()?.observe(viewLifecycleOwner) { readAnswerList: ReadAnswerList? ->
            binding?.srlContent?.finishRefresh()
            binding?.srlContent?.finishLoadMore()
            renderAnswers(readAnswerList)
        }
        // A true status follows markReadingAnswer, and the automatic refresh reloads page 1 so the
        // list reflects the change.
        recordViewModel?.answerStatus?.observe(viewLifecycleOwner) { status: Boolean ->
            if (status) {
                binding?.srlContent?.autoRefresh()
            }
        }
    }

    private fun onRefreshAnswers(refreshLayout: RefreshLayout) {
        page = 1
        if (!TextUtils.isEmpty(passageId)) {
            answerViewModel?.loadReadAnswerList(
                passageId!!,
                readingId,
                type,
                page,
                pageSize
            )
        }
    }

    private fun onLoadMoreAnswers(refreshLayout: RefreshLayout) {
        // hasMore comes from the last rendered response; when it is false the spinner is stopped
        // at once and no request is sent.
        if (hasMore) {
            // The page is raised before the request, so renderAnswers sees a page above 1 and
            // appends.
            page++
            if (!TextUtils.isEmpty(passageId)) {
                answerViewModel?.loadReadAnswerList(
                    passageId!!,
                    readingId,
                    type,
                    page,
                    pageSize
                )
            }
        } else {
            binding?.srlContent?.finishLoadMore()
        }
    }

    /**
     * The unchecked branch restores the unselected look, while the checked branch sets the type
     * and reloads from page 1 through autoRefresh.
     */
    private fun onAllFilterChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            type = "all"
            buttonView.setTypeface(null, Typeface.BOLD)
            buttonView.setBackgroundResource(R.drawable.bg_648c_circle_100_null)
            buttonView.setTextColor(context.getColor(R.color.color_648C))
            binding?.srlContent?.autoRefresh()
        } else {
            buttonView.setTypeface(null, Typeface.NORMAL)
            buttonView.setBackgroundResource(R.drawable.bg_cccc_circle_100_null)
            buttonView.setTextColor(context.getColor(R.color.color_9999))
        }
    }

    private fun onUserFilterChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            type = "user"
            buttonView.setTypeface(null, Typeface.BOLD)
            buttonView.setBackgroundResource(R.drawable.bg_648c_circle_100_null)
            buttonView.setTextColor(context.getColor(R.color.color_648C))
            binding?.srlContent?.autoRefresh()
        } else {
            buttonView.setTypeface(null, Typeface.NORMAL)
            buttonView.setBackgroundResource(R.drawable.bg_cccc_circle_100_null)
            buttonView.setTextColor(context.getColor(R.color.color_9999))
        }
    }

    private fun renderAnswers(readAnswerList: ReadAnswerList?) {
        if (readAnswerList != null) {
            // For example, total_pages 3 with current_page 2 gives true, and 3 with 3 gives false.
            hasMore = readAnswerList.page_info.total_pages > readAnswerList.page_info.current_page
            // On page 1 an empty result gets a plain grey background and a non-empty one gets the
            // white rounded background.
            if (page == 1) {
                if (readAnswerList.answers.isEmpty()) {
                    binding?.rvContent?.setBackgroundColor(
                        context.getColor(
                            R.color.color_f5f6
                        )
                    )
                } else {
                    binding?.rvContent?.setBackgroundResource(R.drawable.bg_white_top_circle_24)
                }
                // The third argument is fixed when the adapter is built, so it follows the filter
                // as of the last page-1 load.
                adapter = AnswerAdapter3(context,
                    readAnswerList.answers.toMutableList(),
                    type == "all",
                    object : AnswerAdapter3.AnswerClickListener {

                        override fun onAnswerClick(answer: ReadAnswer) {
                            // Popups in ReadingPracticeActivity are cleared first, so the confirm
                            // dialog is the only one showing.
                            if (context is ReadingPracticeActivity) {
                                (context as ReadingPracticeActivity).clearPopups()
                            }
                            showDeleteConfirm(answer.id)
                        }
                    })
                binding?.rvContent?.layoutManager =
                    LinearLayoutManager(context)
                binding?.rvContent?.adapter = adapter
            } else {
                // Later pages go to the existing adapter, and the whole list is redrawn.
                adapter?.updateList(readAnswerList.answers)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showDeleteConfirm(id: String) {
        // The main button cancels and the secondary button deletes, and each handler dismisses the
        // dialog only if it is still showing.
        popup = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { view ->
                onDeleteCancel(
                    view
                )
            }
            .setSecondaryClickListener { v: View? ->
                onDeleteConfirm(
                    id,
                    v
                )
            }
            .create()
        popup?.show()
    }

    private fun onDeleteCancel(view: View) {
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
    }

    private fun onDeleteConfirm(id: String, v: View?) {
        // The outcome is not handled here; it arrives through the answerStatus observer set in
        // bindListeners.
        recordViewModel?.markReadingAnswer(id)
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
    }

    companion object {
        private const val PASSAGE_ID = "PASSAGE_ID"
        private const val READING_ID = "READING_ID"
        fun newInstance(passageId: String, readingId: String?): ReadAnswerListFragment {
            val fragment = ReadAnswerListFragment()
            val args = Bundle()
            // Both ids are stored as Serializable Strings, and onCreate reads them back with
            // getString.
            args.putSerializable(PASSAGE_ID, passageId)
            args.putSerializable(READING_ID, readingId)
            fragment.arguments = args
            return fragment
        }
    }
}
