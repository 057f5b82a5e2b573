/*
 * Shows a paged list of collected words with pull-to-refresh, load-more and an empty-state view.
 * onViewCreated wires the refresh listener, the list observer and an RxBus subscription, then
 * requests page 1 of the "word" collection. Each result reaching the observer either rebuilds the
 * list (page 1) or is appended through the adapter (later pages). A CollectEvent from the bus
 * removes the matching entry from the adapter's list and decrements the header count, so the page
 * and the event handler share the adapter's list.
 */
package answer.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentWordCollectBinding
import app.practice.adapter.WordCollectAdapter
import app.practice.event.CollectEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.CollectDetail
import com.dratevex.ielts.ui.practice.entity.CollectHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import practice.viewmodel.CollectViewModel2

class WordCollectFragment : BaseFragment() {

    private var binding: FragmentWordCollectBinding? = null
    private var viewModel: CollectViewModel2? = null

    /**
     * Set on each result: total_pages 3 with current_page 2 gives true, 3 with 3 gives false, so
     * load-more stops on the last page.
     */
    private var hasNextPage = false
    /**
     * Assigned in observeCollectList before any result can arrive; on page 1 it is cleared,
     * refilled and handed to a new adapter.
     */
    private lateinit var list: ArrayList<Any>
    private var adapter: WordCollectAdapter? = null

    private var collectType = "word"

    companion object {
        fun newInstance(): WordCollectFragment {
            val fragment = WordCollectFragment()
            return fragment
        }
    }

    private fun initViews() {

        binding?.smartList?.tvNull?.text = getString(R.string.tv_word_collect_null)

        //加载列表
        binding?.smartList?.srlContent?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // page is advanced only when another page exists; otherwise the indicator is finished
            // at once so it does not keep spinning.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (hasNextPage) {
                    page++
                    viewModel?.loadCollectList(collectType, page, pageSize)
                } else {
                    binding?.smartList?.srlContent?.finishLoadMore()
                }
            }

            // Resetting page to 1 makes the next result take the rebuild path that clears the
            // list.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                viewModel?.loadCollectList(collectType, page, pageSize)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeCollectList() {
        list = ArrayList()
        viewModel?.collectList?.observe(viewLifecycleOwner, Observer {
            // Both indicators are finished on every emission, since either a refresh or a
            // load-more may have triggered it.
            binding?.smartList?.srlContent?.finishRefresh()
            binding?.smartList?.srlContent?.finishLoadMore()
            if (it != null) {
                hasNextPage =
                    it.page_info.total_pages.toInt() > it.page_info.current_page.toInt()
                if (page == 1) {
                    list.clear()
                    if (it.collections != null && it.collections.isNotEmpty()) {
                        // The header sits at index 0 with the server's total count, e.g. a total
                        // of 25 with 10 items on page one gives 11 entries.
                        list.add(0, CollectHeader(it.page_info.total_count.toInt()))
                        list.addAll(it.collections)

                        // A fresh adapter and layout manager replace the previous ones on every
                        // first-page result.
                        adapter =
                            WordCollectAdapter(
                                context,
                                list
                            )
                        binding?.smartList?.rvContent?.setLayoutManager(
                            LinearLayoutManager(
                                context
                            )
                        )
                        binding?.smartList?.rvContent?.setAdapter(adapter)
                        binding?.smartList?.rvContent?.visibility = View.VISIBLE
                        binding?.smartList?.llNull?.visibility = View.GONE
                    } else {
                        binding?.smartList?.rvContent?.visibility = View.GONE
                        binding?.smartList?.llNull?.visibility = View.VISIBLE
                    }
                } else {
                    // An empty later page leaves the shown list unchanged, though hasNextPage was
                    // still updated above.
                    if (it.collections != null && !it.collections.isEmpty()) {
                        adapter?.updateList(it.collections, hasNextPage)
                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // A null result shows the empty view on any page, hiding rows already loaded.
                binding?.smartList?.rvContent?.visibility = View.GONE
                binding?.smartList?.llNull?.visibility = View.VISIBLE
            }
        })
    }

    private fun subscribeToCollectEvents() {
        // The previous subscription is dropped first so a recreated view does not leave two
        // handlers on the bus.
        this.subscription?.unsubscribe()
        this.subscription = RxBus.getDefault().toObservable(CollectEvent::class.java)
            .subscribe {
                if (it != null) {
                    // 更新列表数据
                    run {
                        val finalHeader =
                            adapter?.list?.find { o -> o is CollectHeader } as? CollectHeader
                        // The header count is only decremented while above zero, so it never goes
                        // negative.
                        if (finalHeader != null && finalHeader.count > 0) {
                            finalHeader.count -= 1
                        }
                    }
                    // Removing through the iterator keeps the loop valid; only the first
                    // CollectDetail whose id matches is removed.
                    val iterator = adapter?.list?.iterator()
                    if (iterator != null) {
                        for (o in iterator) {
                            if (o is CollectDetail && it.collectionId == o.id) {
                                iterator.remove()
                                break
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    // A size of 1 means only the header remains, so load-more is switched to its
                    // no-more-data state.
                    if (adapter?.list != null && adapter?.list?.size == 1) {
                        binding?.smartList?.srlContent?.finishLoadMoreWithNoMoreData()
                    }
                }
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
        binding = FragmentWordCollectBinding.inflate(layoutInflater)
        // Scoped to this fragment, so the collectList observed below belongs to this fragment's
        // ViewModel.
        viewModel = ViewModelProvider(this)[CollectViewModel2::class.java]
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeCollectList must run before the load below, because it assigns list, which the
        // observer writes to.
        initViews()
        observeCollectList()
        subscribeToCollectEvents()
        page = 1
        viewModel?.loadCollectList(collectType, page, pageSize)
    }
}
