/*
 * Runs a question search screen. Topic, part and model extras from the launching intent seed the
 * filter state, SearchViewModel supplies the filter configuration, and a SearchAdapter is built
 * once that configuration arrives. The chosen parent filter, child filter and typed text live in
 * fields, and a search is sent only when all three are non-empty. The keyboard action, the search
 * icon, a filter pick or load-more can trigger it, and results flow back through an observer that
 * updates paging state and the adapter list.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.QuesSearchActivityBinding
import app.practice.adapter.SearchAdapter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.SearchOption
import practice.viewmodel.SearchViewModel

class QuesSearchActivity: BaseActivity() {
    private lateinit var binding: QuesSearchActivityBinding
    private lateinit var viewModel: SearchViewModel
    private var adapter: SearchAdapter? = null
    private lateinit var filterList: ArrayList<Any>
    /**
     * Value of the selected top-level filter option; it must be non-empty, together with
     * childValue and searchText, before any search is sent.
     */
    private var parentValue: String?=null
    private var childValue: String?=null
    private var searchText: String?=null
    /**
     * Set from each result's page_info and checked by load-more before requesting another page.
     */
    private var hasMore = false
    private var topicType: String? = null
    private var aiModel:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = QuesSearchActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        topicType = intent?.getStringExtra("TOPIC_TYPE")
        childValue = intent?.getStringExtra("PART_TYPE")
        aiModel = intent.getStringExtra("AI_MODEL")
        setContentView(binding.root)
        initViews()
        observeData()
        // Requested after observeData so the config observer is already registered when the
        // response is delivered.
        viewModel.loadSearchConfig()
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding.topBar.constraintRoot)
        binding.topBar.etSearch.requestFocus()
        // Pull-to-refresh is off; the layout is used only for load-more paging.
        binding.refreshLayout.setEnableRefresh(false)
        toggleKeyboard(true)
        binding.contentList.layoutManager = LinearLayoutManager(context)
        binding.topBar.ivBack.setOnClickListener { appManager?.finishActivity(this) }
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasMore){
                if (!parentValue.isNullOrEmpty() && !childValue.isNullOrEmpty() && !searchText.isNullOrEmpty()) {
                    // Advances to the next page before the request, for example from 1 to 2. The
                    // else branches end the load-more animation so it does not stay spinning when
                    // no request is made.
                    page++
                    viewModel.searchQuestions(parentValue!!, childValue!!, searchText!!, page, pageSize)
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            }else{
                binding.refreshLayout.finishLoadMore()
            }
        }
        binding.topBar.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            private var actionHandled = false // 标志位，跟踪操作是否已处理

            // The search runs only when a KeyEvent accompanies a search or null action. A second
            // qualifying call in a row returns false without searching, because actionHandled is
            // cleared only by a non-qualifying call.
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // 检查操作和事件，只在未处理时执行操作
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) &&
                    event != null && !actionHandled) {
                    actionHandled = true // 设置标志位，防止重复触发
                    // Filters are reset and paging restarts at page 1 so a new query does not mix
                    // with earlier pages.
                    adapter?.resetFilters()
                    adapter?.notifyDataSetChanged()
                    if (!parentValue.isNullOrEmpty() && !childValue.isNullOrEmpty() && !searchText.isNullOrEmpty()) {
                        page = 1
                        viewModel.searchQuestions(parentValue!!, childValue!!, searchText!!, page, pageSize)
                    }
                    return true
                }
                // 重置标志位，以便能再次处理
                actionHandled = false
                return false
            }
        })
        binding.topBar.ivSearch.setOnClickListener {
            adapter?.resetFilters()
            adapter?.notifyDataSetChanged()
            if (!parentValue.isNullOrEmpty() && !childValue.isNullOrEmpty() && !searchText.isNullOrEmpty()) {
                page = 1
                viewModel.searchQuestions(parentValue!!, childValue!!, searchText!!, page, pageSize)
            }
        }
        binding.topBar.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Kept current on every edit. Whitespace-only input trims to empty, which blocks
                // searching.
                searchText = s.toString().trim()
            }

        })

    }

    private fun observeData() {
       viewModel.searchConfig.observe(this) { searchConfig ->
           searchConfig?.filters?.let { data->
               filterList = ArrayList()
               // With null or empty options, no default selection is made and parentValue stays
               // unset.
               data.options?.takeIf { it.isNotEmpty() }?.let { options ->
                   // 如果topicType不为空
                       if (!topicType.isNullOrEmpty() && !childValue.isNullOrEmpty()) {
                           options.forEach {
                               if (it.value == topicType) {
                                   it.selected = true
                                   parentValue = it.value
                               }
                               it.filters?.options?.forEach { childOption ->
                                   childOption.is_default = childOption.value == childValue
                               }
                           }
                       }
                       else {
                       // Falls back to the first option. childValue takes the last default child,
                       // so for children A (not default) and B (default) it becomes B.
                       options[0].selected = true
                       parentValue = options[0].value
                       options[0].filters?.options?.forEach {
                           if (it.is_default == true){
                               childValue = it.value
                           }
                       }
                   }
               }
               // The list holds the single filters object. Each config emission rebuilds the list
               // and replaces the adapter.
               filterList.add(data)
               adapter = SearchAdapter(context, filterList, object : SearchAdapter.SelectionListener {
                   override fun onOptionSelected(topItem: SearchOption, option: SearchOption?) {
                       binding.topBar.etSearch.clearFocus()
                       adapter?.resetFilters()
                       adapter?.notifyDataSetChanged()
                       parentValue = topItem.value
                       // A null option leaves childValue null, so the search below is skipped.
                       childValue = option?.value
                       if (!parentValue.isNullOrEmpty() && !childValue.isNullOrEmpty() && !searchText.isNullOrEmpty()) {
                           page = 1
                           viewModel.searchQuestions(parentValue!!, childValue!!, searchText!!, page, pageSize)
                       }
                   }
               }, aiModel)
               binding.contentList.adapter = adapter
           }
       }
        viewModel.searchQuestions.observe(this) { questions->
            binding.refreshLayout.finishLoadMore()
            questions?.let {
                // For example, total_pages 3 and current_page 2 gives true, while current_page 3
                // gives false.
                hasMore = questions.page_info.total_pages > questions.page_info.current_page
                if (!it.items.isNullOrEmpty()) {
                    adapter?.updateList(it.items)
                    adapter?.notifyDataSetChanged()
                } else {
                    // On an empty page the adapter keeps its current list and only a toast is
                    // shown.
                    toastUtils.shortToast(context.getString(R.string.tv_search_no_data))
                }
            }

        }

    }

}
