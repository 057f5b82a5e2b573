/*
 * Lets the user search exam locations by keyword for the exam type passed in the SP_EXAM_TYPE
 * extra, and returns the chosen location to the caller. Typing only stores the trimmed keyword; a
 * search action or the search icon clears the list and asks the view model for page 1, and pull-up
 * loading asks for following pages. Each division the view model publishes is shown through a
 * fresh adapter. Picking a row, or getting a location back from a screen started through the
 * launcher, ends the activity with the location and a type tag as its result.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.activityresult.StartActivityForResultContract
import app.databinding.SpAddressSearchAcBinding
import app.practice.adapter.LocationAdapter2

import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Division
import com.dratevex.ielts.ui.practice.entity.Location
import practice.viewmodel.ExamLocationViewModel

class SurePassAddressSearchActivity : BaseActivity() {
    private var binding: SpAddressSearchAcBinding? = null
    private var examType: String? = null
    private var keyword: String? = null
    private var viewModel: ExamLocationViewModel? = null
    private var canLoadMore = false
    private var adapter: LocationAdapter2? = null

    /**
     * Registered in setupViews during onCreate, since the Activity Result API requires
     * registration before the activity is started.
     */
    private var launcher: ActivityResultLauncher<Intent?>? = null

    /**
     * Returns null until onCreate has run setupViews.
     */
    fun getLauncher(): ActivityResultLauncher<Intent?>? {
        return launcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SpAddressSearchAcBinding.inflate(layoutInflater)
        // Scoped to this activity, so the same view model and its divisions survive configuration
        // changes.
        viewModel = ViewModelProvider(this).get<ExamLocationViewModel?>(ExamLocationViewModel::class.java)
        val intent = getIntent()
        this.examType = intent?.getStringExtra("SP_EXAM_TYPE")
        setContentView(binding!!.getRoot())
        setupViews()
        observeDivisions()
    }


    private fun setupViews() {
        launcher = this.registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val intent = result.data
                // The result must carry a Serializable Location under SP_ADDRESS, the same key
                // finishWithAddress writes.
                val selectedLocation = intent!!.getSerializableExtra("SP_ADDRESS") as Location
                // Tagged "feedback" so the caller can tell this source from a direct list pick,
                // which is tagged "exam_location".
                finishWithAddress(selectedLocation, "feedback")
            }
        }

        applyStatusBarTopMargin(binding!!.inTop.constraintRoot)
        binding?.inTop?.etSearch?.requestFocus()
        toggleKeyboard(true)
        binding?.inTop?.etSearch?.hint = context.getString(R.string.tv_sp_search_address)
        binding?.inTop?.ivBack?.setOnClickListener { view: View? ->
            appManager.finishActivity(
                this
            )
        }
        // A next page is requested only when more can be loaded and both exam type and keyword are
        // set; otherwise finishLoadMore stops the loading indicator.
        binding?.srlContent?.setOnLoadMoreListener {
            if (this.canLoadMore) {
                if (!TextUtils.isEmpty(this.examType) && !TextUtils.isEmpty(this.keyword)) {
                    // The page number is advanced before the request, so after a search for page 1
                    // the first load-more asks for page 2.
                    this.page++
                    viewModel?.searchDivisions(examType!!, keyword!!, page)
                } else {
                    binding?.srlContent?.finishLoadMore()
                }
            } else {
                binding?.srlContent?.finishLoadMore()
            }
        }


        binding?.inTop?.etSearch?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Set after a handled search action so that the action following it is ignored
            private var actionHandled = false

            // Returns true to consume the action; an action without a key event, or one directly
            // after a handled one, is ignored and re-arms the flag.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
                    && event != null && !actionHandled
                ) {
                    actionHandled = true
                    // The old results are cleared even when the search is skipped for a blank
                    // keyword or exam type.
                    adapter?.clearList()
                    adapter?.notifyDataSetChanged()
                    if (!TextUtils.isEmpty(getExamType()) && !TextUtils.isEmpty(keyword)) {
                        page = 1
                        viewModel?.searchDivisions(getExamType()!!, keyword!!, page)
                    }
                    return true
                }
                actionHandled = false
                return false
            }
        })



        // The same search as the keyboard action, without the repeat guard.
        binding?.inTop?.ivSearch?.setOnClickListener(View.OnClickListener { view: View? ->

            adapter?.clearList()
            adapter?.notifyDataSetChanged()
            if (!TextUtils.isEmpty(examType) && !TextUtils.isEmpty(keyword)) {
                page = 1
                viewModel?.searchDivisions(examType!!, keyword!!, page)
            }

        })

        binding?.inTop?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only records the keyword; no search runs until an explicit search action.
                keyword = s.toString().trim()
            }
        })
        binding?.rvContent?.layoutManager = LinearLayoutManager(this.context)
    }


    private fun observeDivisions() {
        viewModel?.getDivisions()?.observe(this,
            { division: Division? ->
                if (division != null) {
                    val locations = division.locations
                    // A new adapter is built from a copy of the locations on each emission, so the
                    // list shows only the latest division's locations.
                    adapter = LocationAdapter2(context, ArrayList<Location?>(locations),
                        object : LocationAdapter2.LocationSelectListener {
                            override fun onLocationSelected(location: Location) {
                                finishWithAddress(location, "exam_location")
                            }
                        })
                    this.binding?.rvContent?.adapter = adapter
                }
            })
    }

    fun getExamType(): String? = this.examType

    /**
     * Sets RESULT_OK with the location under SP_ADDRESS and its source under SP_ADDRESS_TYPE, then
     * closes through appManager.
     */
    fun finishWithAddress(location: Location, addressType: String) {
        val intent = Intent()
        intent.putExtra("SP_ADDRESS", location)
        intent.putExtra("SP_ADDRESS_TYPE", addressType)
        setResult(RESULT_OK, intent)
        appManager.finishActivity(this)
    }
}
