/*
 * Shows the score of one mock exam record, whose id comes from an intent extra. onCreate starts
 * loading both the score summary and the per-item detail list, and setupObservers feeds three
 * LiveData streams back into the views. applyScoreInfo switches the status card by scoring status
 * and sets isScoring and isFailed, which onActionClick reads to choose what the single button
 * does: refresh, re-submit scoring, or open the VIP page. isReturningFromVip carries the VIP
 * navigation over to onResume, which then reloads both results once; a true scoreDone value also
 * reloads them.
 */
package com.dratevex.ielts.ui.mock.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.mock.adapter.DetailAdapter
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.mock.entity.MockScoreInfo
import com.dratevex.ielts.ui.mock.entity.RecordDetails
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.TextViewUtils
import app.databinding.MockScoreBinding
import navigation.ActivityNavigator
import app.mock.viewmodel.MockScoreViewModel

class MockScoreActivity : BaseActivity() {
    private var binding: MockScoreBinding? = null
    private var viewModel: MockScoreViewModel? = null
    private var recordId: Long? = null
    private var mockExamTitle: String? = null
    /**
     * Set true only by the "failed" branch and reset only by the non-VIP "unscored" branch;
     * onActionClick checks it after isScoring.
     */
    private var isFailed = false
    /**
     * Raised just before the VIP page opens and consumed by onResume, so only a return from that
     * page causes a reload.
     */
    private var isReturningFromVip = false
    /**
     * True only while the status is "scoring"; it is checked first in onActionClick, so refresh
     * takes priority over the other actions.
     */
    private var isScoring = false

    /**
     * Null until the first non-null scoreInfo reaches applyScoreInfo.
     */
    val getMockExamTitle: String?
        get() = mockExamTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MockScoreBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(MockScoreViewModel::class.java)

        setContentView(binding!!.root)

        // A missing extra yields -1, so recordId is never null after this line; the later !! uses
        // in onResume depend on that.
        recordId = intent.getLongExtra("INTENT_MOCK_RECORD_ID", -1L)
        // Only positive ids load anything, e.g. a missing extra (-1) or 0 leaves both streams
        // unrequested.
        if (recordId!! > 0) {
            viewModel?.loadScoreInfo(recordId!!)
            viewModel?.loadScoreList(recordId!!)
        }

        // LiveData hands its latest value to a newly active observer, so starting the loads before
        // observing does not drop results.
        setupObservers()
    }

    private fun setupObservers() {
        applyStatusBarTopMargin(binding!!.incTop.container2)
        binding?.incTop?.tvTitle?.text = context.getString(R.string.tv_mock_score_detail_title)
        binding?.incTop?.ivBack?.setOnClickListener { onBackClick(it) }
        binding?.btnOperate?.setOnClickListener { onActionClick(it) }

        viewModel?.recordDetails
            ?.observe(this, Observer<RecordDetails?> { details: RecordDetails? ->
                if (details?.details == null || details.details!!.isEmpty()) {
                    binding?.vNull?.visibility = View.VISIBLE
                    return@Observer
                }
                binding?.vNull?.visibility = View.GONE
                // A fresh layout manager and adapter are set on every emission, replacing the
                // previous rows.
                binding?.rvContent?.layoutManager = LinearLayoutManager(context)
                binding?.rvContent?.adapter = DetailAdapter(context, details.details!!)
            })

        viewModel?.scoreInfo
            ?.observe(this, Observer<MockScoreInfo?> { info: MockScoreInfo? ->
                if (info != null) {
                    applyScoreInfo(info)
                }
            })

        viewModel?.scoreDone
            ?.observe(this, Observer<Boolean?> { done: Boolean? ->
                if (done != null && done && this.recordId != null) {
                    viewModel?.loadScoreInfo(this.recordId!!)
                    viewModel?.loadScoreList(this.recordId!!)
                }
            })
    }

    private fun applyScoreInfo(info: MockScoreInfo) {
        mockExamTitle = info.mock_exam_title
        binding?.tvMockName?.text = info.mock_exam_title
        // The timestamp is multiplied by 1000, treating last_submission_at as seconds and passing
        // milliseconds to the formatter.
        binding?.tvTime?.text = String.format(
            context.getString(R.string.tv_mock_submit_time), DateUtils.timeStampToDateStr(info.last_submission_at * 1000, DateUtils.FORMAT_C_ZN, true))
        // This one params object is edited by the branches and written back with setLayoutParams
        // so the new bottom margin takes effect.
        val params = binding?.clStatus?.getLayoutParams() as ConstraintLayout.LayoutParams
        // A status string that matches no branch leaves every view as it was.
        when (info.scoring_status) {
            "unscored" -> {
                this.isScoring = false
                // Non-VIP users get an upgrade prompt; since both flags end up false, the button
                // opens the VIP page.
                if (!info.is_vip) {
                    this.isFailed = false
                    binding?.imageView36?.visibility = View.VISIBLE
                    binding?.tvContent?.visibility = View.VISIBLE
                    binding?.clScore?.visibility = View.GONE
                    binding?.gfLoading?.visibility = View.GONE
                    binding?.clStatus?.visibility = View.VISIBLE
                    binding?.btnOperate?.visibility = View.VISIBLE
                    binding?.ivLoadingBg?.setImageResource(R.mipmap.mock_vip)
                    binding?.tvContent?.setText(context.getString(R.string.tv_mock_show_vip))
                    binding?.btnOperate?.setText(context.getString(R.string.tv_mock_upgrade_vip))
                    params.bottomMargin = DensityUtils.dp2px(context, 0f)
                    binding?.clStatus?.setLayoutParams(params)
                    binding?.btnOperate?.setBackgroundResource(R.drawable.bg_6743_to_3129_circle_100)
                    TextViewUtils.setTextColorGradient(
                        binding?.btnOperate,
                        R.color.color_F8DB,
                        R.color.color_FFB1
                    )
                } else {
                    // VIP users see the loading animation with the button hidden, and scoring is
                    // submitted straight away.
                    binding?.imageView36?.visibility = View.VISIBLE
                    binding?.tvContent?.visibility = View.VISIBLE
                    binding?.clScore?.visibility = View.GONE
                    binding?.btnOperate?.visibility = View.GONE
                    binding?.clStatus?.visibility = View.VISIBLE
                    binding?.gfLoading?.visibility = View.VISIBLE
                    // The 24dp margin is used only here, where the button is hidden; the branches
                    // that show the button use 0.
                    params.bottomMargin = DensityUtils.dp2px(context, 24f)
                    binding?.clStatus?.setLayoutParams(params)
                    binding?.ivLoadingBg?.setImageResource(R.mipmap.mock_loading)
                    binding?.gfLoading?.setGifResource(R.drawable.gf_ai_loading)
                    binding?.tvContent?.setText(context.getString(R.string.tv_mock_score_times))
                    if (recordId != null) {
                        // This runs each time an "unscored" info arrives for a VIP user, including
                        // reloads.
                        viewModel?.submitScore(recordId!!)
                    }
                }
                return
            }

            "scoring" -> {
                // The button becomes a refresh action that reloads both results.
                this.isScoring = true
                binding?.imageView36?.visibility = View.VISIBLE
                binding?.tvContent?.visibility = View.VISIBLE
                binding?.clScore?.visibility = View.GONE
                binding?.btnOperate?.visibility = View.VISIBLE
                binding?.clStatus?.visibility = View.VISIBLE
                binding?.gfLoading?.visibility = View.VISIBLE
                params.bottomMargin = DensityUtils.dp2px(context, 0f)
                binding?.clStatus?.setLayoutParams(params)
                binding?.ivLoadingBg?.setImageResource(R.mipmap.mock_loading)
                binding?.gfLoading?.setGifResource(R.drawable.gf_ai_loading)
                binding?.tvContent?.setText(context.getString(R.string.tv_mock_score_times))
                binding?.btnOperate?.setBackgroundResource(R.drawable.bg_648c_circle_100)
                binding?.btnOperate?.setTextColor(context.getColor(R.color.color_ffff))
                binding?.btnOperate?.setText(context.getString(R.string.tv_refresh_scoring))
                return
            }

            "scored" -> {
                this.isScoring = false
                binding?.clScore?.visibility = View.VISIBLE
                binding?.clStatus?.visibility = View.GONE
                // A null scoring_details leaves the score text and progress untouched.
                if (info.scoring_details != null) {
                    binding?.tvScore?.setText(info.scoring_details!!.overall_score.toString())
                    if (info.scoring_details!!.max_score != null) {
                        // Progress is the overall score as a percentage of max_score, e.g. 6 out
                        // of 9 gives about 66.7, or 66 if both fields are integers, because the
                        // division runs before toFloat.
                        binding?.cpbContent?.setProgress((info.scoring_details!!.overall_score * 100 / info.scoring_details!!.max_score!!).toFloat())
                    }
                }
                return
            }

            "failed" -> {
                // With isFailed set and isScoring cleared, the button re-submits scoring.
                this.isFailed = true
                this.isScoring = false
                binding?.imageView36?.visibility = View.VISIBLE
                binding?.tvContent?.visibility = View.VISIBLE
                binding?.clScore?.visibility = View.GONE
                binding?.gfLoading?.visibility = View.GONE
                binding?.clStatus?.visibility = View.VISIBLE
                binding?.btnOperate?.visibility = View.VISIBLE
                params.bottomMargin = DensityUtils.dp2px(context, 0f)
                binding?.clStatus?.setLayoutParams(params)
                binding?.ivLoadingBg?.setImageResource(R.mipmap.mock_failed)
                binding?.btnOperate?.setBackgroundResource(R.drawable.bg_ff98_circle_100)
                binding?.tvContent?.setText(context.getString(R.string.tv_mock_score_failed))
                binding?.btnOperate?.setText(context.getString(R.string.tv_mock_re_score))
                TextViewUtils.setTextColorGradient(
                    binding?.btnOperate,
                    R.color.color_ffff,
                    R.color.color_ffff
                )
            }
        }
    }

    private fun onActionClick(view: View?) {
        // The order matters: scoring beats failed, and only when both are false does the button
        // lead to VIP.
        if (isScoring) {
            if (recordId != null) {
                viewModel?.loadScoreInfo(recordId!!)
                viewModel?.loadScoreList(recordId!!)
            }
            return
        } else if (isFailed) {
            if (recordId != null) {
                viewModel?.submitScore(recordId!!)
            }
            return
        } else {
            // The flag must be set before navigating so that the next onResume sees it.
            isReturningFromVip = true
            ActivityNavigator.openVipPage(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload the score after coming back from the VIP page
        if (isReturningFromVip) {
            // It is cleared first so that later resumes, e.g. after backgrounding the app, do not
            // reload again.
            isReturningFromVip = false
            // Relies on onCreate having set recordId; non-positive ids skip the reload, as in
            // onCreate.
            if (recordId!! > 0) {
                viewModel?.loadScoreInfo(recordId!!)
                viewModel?.loadScoreList(recordId!!)
            }
        }
    }

    private fun onBackClick(view: View?) {
        // Closing is delegated to appManager from BaseActivity rather than done here.
        appManager.finishActivity(this)
    }
}
