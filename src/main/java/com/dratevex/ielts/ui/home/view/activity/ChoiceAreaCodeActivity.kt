/*
 * Loads area codes through the view model, lists them, and hands the tapped entry back to the
 * calling screen as the activity result. onCreate must create the view model and the binding
 * before initViews, because initViews dereferences binding with !! and subscribes to areaCodes.
 * The load is requested before the observer is attached, and the list is rendered whenever
 * areaCodes delivers a non-empty value. A tap travels from the adapter through AreaSelectListener
 * into finishWithArea, which sets RESULT_OK with the entry and closes the screen through
 * appManager.
 */
package com.dratevex.ielts.ui.home.view.activity

import app.ui.adapter.AreaCodeAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.AreaCodeEntity
import app.databinding.AreaCodeActivityBinding
import viewmodel.AreaCodeViewModel

class ChoiceAreaCodeActivity : BaseActivity() {
    // Adapter listener for area selection
    class AreaSelectListener(private val activity: ChoiceAreaCodeActivity) : AreaCodeAdapter.OnAreaSelectedListener {
        /**
         * Routes every selection into finishWithArea, so setting the result and closing the screen
         * happen in one place.
         */
        override fun onAreaSelected(area: AreaCodeEntity) {
            activity.finishWithArea(area)
        }
    }

    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private var binding: AreaCodeActivityBinding? = null
    private var viewModel: AreaCodeViewModel? = null

    private fun initViews() {
        applyStatusBarTopMargin(binding!!.include6.layout)
        tvTitle.text = getString(R.string.tv_choice_area_code_title)
        ivBack.setOnClickListener { onBackClick() }
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)

        // Null or empty lists are ignored and leave any earlier adapter in place; each non-empty
        // emission replaces the adapter with a new one built on that list.
        viewModel?.areaCodes?.observe(this, Observer { areaList ->
            if (!areaList.isNullOrEmpty()) {
                binding?.rvContent?.adapter = AreaCodeAdapter(context, areaList, AreaSelectListener(this))
            }
        })
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default RESULT_CANCELED and
     * no "AREA_SELECTED" extra.
     */
    private fun onBackClick() {
        appManager.finishActivity(this)
    }

    fun finishWithArea(area: AreaCodeEntity) {
        val resultIntent = Intent()
        // Callers read the chosen entry back under this "AREA_SELECTED" key.
        resultIntent.putExtra("AREA_SELECTED", area)
        setResult(RESULT_OK, resultIntent)
        appManager.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        viewModel = androidx.lifecycle.ViewModelProvider(this)[AreaCodeViewModel::class.java]
        binding = AreaCodeActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        viewModel?.loadAreaCodes()
        initViews()
    }
}
