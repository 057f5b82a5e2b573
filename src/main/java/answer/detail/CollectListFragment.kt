/*
 * Shows the user's collected "phrase" items as a paged list with pull-to-refresh and load-more,
 * and lets an entry be removed after a confirm dialog. onViewCreated sets up the refresh layout,
 * registers two LiveData observers on CollectViewModel2, then requests page 1. Loaded pages reach
 * CollectLoadObserver, which rebuilds the adapter on page 1 and appends on later pages. A
 * confirmed delete calls cancelCollection, and CancelCollectObserver then drops the matching row
 * and lowers the header count. The fields page, hasMore and list carry state between these
 * callbacks.
 */
package answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.CollectSentenceFgBinding
import app.practice.adapter.CollectAdapter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectDetail
import com.dratevex.ielts.ui.practice.entity.CollectHeader
import com.dratevex.ielts.ui.practice.entity.CollectList
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import practice.viewmodel.CollectViewModel2

/**
 * Paged list of collected phrases; entries can be removed from the collection.
 */
class CollectListFragment :
    BaseFragment() {

    private var binding: CollectSentenceFgBinding? = null
    private var viewModel: CollectViewModel2? = null
    /**
     * Set from each loaded page's page_info and read by onLoadMore to decide whether to request
     * another page.
     */
    private var hasMore: Boolean = false
    /**
     * Rows for page 1: a CollectHeader at index 0 followed by CollectDetail items; it is created
     * in observeViewModel, so nothing may touch it before that runs.
     */
    private lateinit var list: ArrayList<Any>
    private var adapter: CollectAdapter? = null
    private var deleteDialog: ToastDialogV2? = null
    /**
     * Collection type passed to every loadCollectList call.
     */
    private var type : String = "phrase"

    companion object {
        fun newInstance(): CollectListFragment {
            return CollectListFragment()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CollectSentenceFgBinding.inflate(layoutInflater)
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view
        // while the fragment lives.
        viewModel = ViewModelProvider(this).get(CollectViewModel2::class.java)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()

        // observeViewModel has already created list and attached the observers, so the page-1
        // result can be handled when it arrives.
        page = 1
        viewModel?.loadCollectList(type, page, pageSize)
    }

    /**
     * Given an invoke operator so the LiveData lambda in observeViewModel can call it like a
     * function.
     */
    private inner class CollectLoadObserver {
        operator fun invoke(collectList: CollectList?) = onCollectLoaded(collectList)

        private fun onCollectLoaded(collectList: CollectList?) {
            // Both spinners are stopped on every result, because this one path handles refresh and
            // load-more responses alike.
            binding?.inRv?.srlContent?.finishRefresh()
            binding?.inRv?.srlContent?.finishLoadMore()

            if (collectList != null) {
                // For example, total_pages 3 and current_page 2 give true; 3 and 3 give false.
                hasMore = collectList.page_info.total_pages.toInt() > collectList.page_info.current_page.toInt()
                // Page 1 replaces everything: the list is cleared, a header with total_count goes
                // first, and a new adapter is built and attached; an empty first page shows the
                // llNull view instead.
                if (page == 1) {
                    list.clear()
                    if (collectList.collections != null && collectList.collections.isNotEmpty()) {
                        list.add(0, CollectHeader(collectList.page_info.total_count.toInt()))
                        list.addAll(collectList.collections)

                        adapter = CollectAdapter(
                            context,
                            list,
                            object : CollectAdapter.OnDetailClickListener {
                                override fun onDetailClick(collection: CollectDetail) {
                                    // A tap only asks for confirmation; removal starts from the
                                    // dialog's delete button.
                                    showDeleteDialog(collection.id)
                                }
                            }
                        )
                        binding?.inRv?.rvContent?.layoutManager = LinearLayoutManager(context)
                        binding?.inRv?.rvContent?.adapter = adapter
                        binding?.inRv?.rvContent?.visibility = View.VISIBLE
                        binding?.inRv?.llNull?.visibility = View.GONE

                    } else {
                        binding?.inRv?.rvContent?.visibility = View.GONE
                        binding?.inRv?.llNull?.visibility = View.VISIBLE
                    }
                } else {
                    // Later pages go to the adapter's updateList together with hasMore; an empty
                    // later page changes nothing.
                    if (collectList.collections != null && collectList.collections.isNotEmpty()) {
                        adapter?.updateList(collectList.collections, hasMore)
                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // A null result hides the list and shows the empty view, whatever page was
                // requested.
                binding?.inRv?.rvContent?.visibility = View.GONE
                binding?.inRv?.llNull?.visibility = View.VISIBLE
            }
        }
    }

    private val collectLoadObserver = CollectLoadObserver()

    private inner class CancelCollectObserver {
        operator fun invoke(collect: CancelCollect?) = onCancelCollected(collect)

        private fun onCancelCollected(collect: CancelCollect?) {
            // Only results whose word flag is false are handled; any other result is ignored.
            if (collect != null && !collect.word) {
                // Lowers the header count by one but never below zero, so 5 becomes 4 and 0 stays
                // 0.
                adapter?.list?.find { it is CollectHeader }
                    ?.let { header ->
                        if (header is CollectHeader && header.count > 0) {
                            header.count -= 1
                        }
                    }

                // Removes the first CollectDetail whose id equals collection_id and stops; if none
                // matches, no row is removed, though the header count has already dropped.
                adapter?.list?.iterator()?.let { iterator ->
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next is CollectDetail && collect.collection_id == next.id) {
                            iterator.remove()
                            break
                        }
                    }
                }

                adapter?.notifyDataSetChanged()
                // only the header is left
                if (adapter?.list?.size == 1) {
                    binding?.inRv?.srlContent?.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    private val cancelCollectObserver = CancelCollectObserver()

    /**
     * Builds a new dialog on each call and keeps it in deleteDialog so both button listeners can
     * dismiss it.
     */
    private fun showDeleteDialog(id: Long) {
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener {
                if (deleteDialog?.isShowing == true) {
                    deleteDialog?.dismiss()
                }
            }
            .setSecondaryClickListener {
                // The row is not removed here; it goes only when cancelCollect reports back to
                // CancelCollectObserver.
                viewModel?.cancelCollection(id)
                if (deleteDialog?.isShowing == true) {
                    deleteDialog?.dismiss()
                }
            }
            .create()

        deleteDialog?.show()
    }

    private fun setupViews() {
        binding?.inRv?.tvNull?.setText(getString(R.string.tv_sentence_collect_null))

        binding?.inRv?.srlContent?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (hasMore) {
                    // page is advanced before the request, so its result takes the not-page-1 path
                    // and is appended.
                    page++
                    viewModel?.loadCollectList(type, page, pageSize)
                } else {
                    // With nothing more to load, the spinner is stopped and no request is sent.
                    binding?.inRv?.srlContent?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets to page 1, so the result rebuilds the list and adapter from
                // scratch.
                page = 1
                viewModel?.loadCollectList(type, page, pageSize)
            }
        })
    }

    private fun observeViewModel() {
        list = ArrayList()
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are
        // attached again when a new view is created.
        viewModel?.collectList?.observe(viewLifecycleOwner) { collectLoadObserver(it) }
        viewModel?.cancelCollect?.observe(viewLifecycleOwner) { cancelCollectObserver(it) }
    }
}
