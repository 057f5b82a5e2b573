/*
 * Form for adding an SP address for one exam type, which returns the created Location to the
 * caller. The exam type comes from the launching intent and only chooses which label is shown. Two
 * text watchers copy trimmed input into contactName and contactPhone, and they enable the confirm
 * button only while both values are non-empty. Submitting sends the type and both values to
 * ExamLocationViewModel. When its observed Location arrives, a success toast is shown and the
 * activity finishes with that Location as an OK result.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import app.databinding.AddressAddBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.Location
import practice.viewmodel.ExamLocationViewModel

/**
 * 新建SP地址页面
 */
class SurePassAddressAddActivity : BaseActivity() {

    private lateinit var binding: AddressAddBinding
    private lateinit var viewModel: ExamLocationViewModel
    private var examType : String? = null
    private var contactName : String? = null
    private var contactPhone : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AddressAddBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ExamLocationViewModel::class.java]
        examType = intent?.getStringExtra("SP_EXAM_TYPE")
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        applyStatusBarTopMargin(binding.includeInfo.layout)
        binding.includeInfo.titleView.text = getString(R.string.tv_sp_new_address)
        // Only the exact value "human" shows the human label; any other value, null included,
        // shows the computer label.
        if("human" == examType){
            binding.tvExam.text = context.getString(R.string.tv_sp_human)
        }else{
            binding.tvExam.text = context.getString(R.string.tv_sp_computer)
        }
        binding.includeInfo.backIcon.setOnClickListener { onBackClicked() }
        binding.etCity.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // The city field's text is stored as contactName; because it is trimmed, input made
            // only of spaces counts as empty and keeps the button disabled.
            override fun afterTextChanged(editable: Editable?) {
                contactName = editable?.toString()?.trim()
                binding.btnSure.isEnabled = !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone)
            }
        })
        binding.etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // The name field's text is stored as contactPhone; both watchers run the same enable
            // check, so editing either field re-evaluates the button.
            override fun afterTextChanged(editable: Editable?) {
                contactPhone = editable?.toString()?.trim()
                binding.btnSure.isEnabled = !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone)
            }
        })
        binding.btnSure.setOnClickListener {
            onSubmitClicked()
        }
        // Observe新增地址结果
        viewModel.getLocations().observe(this) { location ->
            location?.let {
                toastUtils.shortToast(getString(R.string.tv_sp_submit_success))
                finishWithLocation(it)
            }
        }
    }

    private fun onBackClicked() {
        appManager.finishActivity(this@SurePassAddressAddActivity)
    }

    private fun onSubmitClicked() {
        // Empty strings pass this null check; only the button's enabled state keeps blank values
        // from being submitted.
        if(examType == null || contactName == null || contactPhone == null){
            return
        }
        viewModel.submitExamLocation(examType!!, contactName!!, contactPhone!!)
    }

    fun finishWithLocation(location: Location) {
        val intent = Intent()
        // Only SP_ADDRESS is set here; unlike the selection screen's result, this result includes
        // no SP_ADDRESS_TYPE.
        intent.putExtra("SP_ADDRESS", location)
        setResult(Activity.RESULT_OK, intent)
        appManager.finishActivity(this@SurePassAddressAddActivity)
    }
}
