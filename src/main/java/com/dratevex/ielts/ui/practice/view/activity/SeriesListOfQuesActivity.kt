/*
 * Shows a list of question items, passed in as a serializable list under the "SERIES_FUSIONS"
 * intent extra, in a RecyclerView below a title bar. onCreate reads the list before calling
 * initViews, which builds the list only when items are present.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SeriesListOfQuesBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.QuesFusion
import app.practice.adapter.SeriesListOfQuesAdapter

class SeriesListOfQuesActivity : BaseActivity() {
    private var binding: SeriesListOfQuesBinding? = null
    private var questions: ArrayList<QuesFusion>? = null

    private fun initViews() {
        applyStatusBarTopMargin(binding?.titleBar?.root)
        binding?.titleBar?.titleText?.text = context.getString(R.string.tv_series_select_answer_title)
        binding?.titleBar?.backButton?.setOnClickListener {
            appManager.finishActivity(this)
        }

        // A null or empty list leaves the RecyclerView without a layout manager or adapter, so
        // nothing is shown.
        questions?.let {
            if (it.isNotEmpty()) {
                binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
                val adapter = SeriesListOfQuesAdapter(
                    context, it
                )
                binding?.recyclerView?.adapter = adapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarStyle(this, true)
        binding = SeriesListOfQuesBinding.inflate(layoutInflater)

        val intent = intent
        // Unchecked cast of the extra; a missing extra yields null.
        questions = intent?.getSerializableExtra("SERIES_FUSIONS") as ArrayList<QuesFusion>?
        setContentView(binding!!.root)
        initViews()
    }
}
