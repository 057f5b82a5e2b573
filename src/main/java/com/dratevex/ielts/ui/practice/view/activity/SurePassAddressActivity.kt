/*
 * Lets the user pick an SP address for one exam type and hands it back to the caller. onCreate
 * reads the type, registers the picker launcher, and asks ExamLocationViewModel to load addresses
 * only when the type is non-empty. The observed SPAddress becomes one AddressPickerFragment tab
 * per location. A choice made in the picker opened from the search area comes back through
 * resultLauncher and leaves via returnResult as an OK result, after which the activity finishes.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import navigation.ActivityNavigator
import answer.detail.AddressPickerFragment
import app.activityresult.StartActivityForResultContract
import app.databinding.SpAddressAcBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Location
import com.dratevex.ielts.ui.practice.entity.SPAddress
import practice.viewmodel.ExamLocationViewModel

/**
 * SP地址选择页面
 */
class SurePassAddressActivity : BaseActivity() {

    private lateinit var binding: SpAddressAcBinding
    private lateinit var viewModel: ExamLocationViewModel
    /**
     * Rebuilt from scratch on every list emission, so tabs from an earlier load are not kept.
     */
    private var tabFragments = arrayListOf<Fragment>()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Read once from the launching intent; a null or empty value skips the address load but is
     * still forwarded to the picker.
     */
    private var examType : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = SpAddressAcBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ExamLocationViewModel::class.java]
        examType = intent?.getStringExtra("SP_EXAM_TYPE")
        setContentView(binding.root)
        setupViews()
        if(!TextUtils.isEmpty(examType)){
            viewModel.loadSpAddresses(examType!!)
        }
    }

    private fun setupViews() {
        // Registered during onCreate because AndroidX requires result launchers to be registered
        // before the activity reaches STARTED; registering later throws.
        resultLauncher = registerForActivityResult(StartActivityForResultContract()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                // Reads the same two keys that returnResult writes, so the picked values pass
                // through to this activity's caller unchanged.
                val location = it.data!!.getSerializableExtra("SP_ADDRESS") as Location
                val addressType = it.data!!.getSerializableExtra("SP_ADDRESS_TYPE") as String
                returnResult(location, addressType)
            }
        }
        applyStatusBarTopMargin(binding.includeBar.layout)
        binding.includeBar.titleView.text = getString(R.string.tv_sp_select_address_title)
        binding.includeBar.backIcon.setOnClickListener { onBackClicked() }
        binding.searchLayout.setOnClickListener { openLocationPicker() }
        // Observe地址列表
        viewModel.getSpAddresses().observe(this) { address ->
            address?.let {
                populateTabs(it)
            }
        }
    }

    private fun onBackClicked() {
        appManager.finishActivity(this@SurePassAddressActivity)
    }

    private fun openLocationPicker() {
        // Replaces the inherited bundle on each tap, so only the exam type is sent to the picker.
        bundle = Bundle()
        bundle.putSerializable("SP_EXAM_TYPE", examType)
        ActivityNavigator.startForResult(context, bundle, resultLauncher)
    }

    private fun populateTabs(address: SPAddress) {
        if (address.exam_locations == null || address.exam_locations.isEmpty()) return
        // Titles and fragments share one index: with two locations, titles[0] and fragment 0 come
        // from the first item, and titles[1] and fragment 1 from the second.
        val titles = arrayOfNulls<String>(address.exam_locations.size)
        tabFragments = arrayListOf()
        var index = 0
        for (item in address.exam_locations) {
            titles[index] = item.label
            tabFragments.add(AddressPickerFragment.newInstance(item.initials!!))
            index++
        }
        binding.apply {
            slidingTabLayout.setViewPager(viewPager, titles, this@SurePassAddressActivity, tabFragments)
        }
    }

    fun returnResult(location: Location, addressType: String) {
        val intent = Intent()
        intent.putExtra("SP_ADDRESS", location)
        intent.putExtra("SP_ADDRESS_TYPE", addressType)
        setResult(Activity.RESULT_OK, intent)
        appManager.finishActivity(this@SurePassAddressActivity)
    }
}
