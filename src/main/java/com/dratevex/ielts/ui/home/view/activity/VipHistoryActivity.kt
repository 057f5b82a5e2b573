/*
 * Lists the user's VIP purchase orders. onCreate styles the status bar, inflates the binding, sets
 * up the title bar and an observer on getOrders2, and then asks the view model to load a page of
 * orders. When data arrives, the list is shown with a fresh OrderAdapter; a null or empty result
 * shows an empty-state text and image instead.
 */
package com.dratevex.ielts.ui.home.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.Order
import app.databinding.VipHistoryActivityBinding
import app.ui.adapter.OrderAdapter
import app.viewmodel.OrderHistoryViewModel

class VipHistoryActivity : BaseActivity() {
    private var binding: VipHistoryActivityBinding? = null
    private var viewModel: OrderHistoryViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = VipHistoryActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[OrderHistoryViewModel::class.java]
        setContentView(binding!!.root)
        setupViews()
        // Loading starts only after setupViews has attached the observer.
        viewModel?.loadOrders(page, pageSize)

    }
    private fun setupViews() {
        applyStatusBarTopMargin(binding!!.include.layout)
        binding?.include?.titleView?.text = getString(R.string.tv_order_history)
        binding?.include?.backIcon?.setOnClickListener {
            if (appManager != null) {
                appManager!!.finishActivity(this)
            }
        }
        // Each emission creates a new layout manager and adapter rather than updating the existing
        // ones.
        viewModel?.getOrders2?.observe(this, Observer { data: List<Order>? ->
            if (data != null && data.isNotEmpty()) {
                binding?.tvNull?.visibility = View.GONE
                binding?.ivNull?.visibility = View.GONE
                binding?.rvHis?.setVisibility(View.VISIBLE)
                binding?.rvHis?.layoutManager = LinearLayoutManager(context)
                binding?.rvHis?.setAdapter(OrderAdapter(context, data))
            } else {
                // A null list and an empty list both end up here and show the same empty state.
                binding?.rvHis?.visibility = View.GONE
                binding?.tvNull?.visibility = View.VISIBLE
                binding?.ivNull?.visibility = View.VISIBLE
            }
        })
    }
}
