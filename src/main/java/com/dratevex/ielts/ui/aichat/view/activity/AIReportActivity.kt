/*
 * Shows a form for reporting an AI answer: the caller passes REPORT_ID, REPORT_TYPE and
 * REPORT_CONTENT as intent extras, the user types a description and picks one reason tag, and the
 * confirm button passes everything to ComplaintViewModel.submitComplaint. onCreate inflates the
 * binding and gets the view model before initViews and observerViews, because both read them. The
 * reason tags act as a single-choice group: the click handler keeps reportInfos, the tag views in
 * fglContent and selectedReason in step. When complaintLiveData reports true, a success toast is
 * shown and the screen closes.
 */
package com.dratevex.ielts.ui.aichat.view.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.databinding.AiReportActivityBinding
import aichat.ComplaintViewModel
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.aichat.entity.ReportInfo
import com.dratevex.ielts.ui.base.BaseActivity

class AIReportActivity : BaseActivity() {
    private lateinit var viewModel: ComplaintViewModel
    private var binding: AiReportActivityBinding? = null

    private var reportId: String? = null
    private var reportType: String? = null
    private var reportContent: String? = null
    /**
     * Holds the type key of the tapped tag, not its display name; it stays null until a tag is
     * tapped, and until then the confirm button refuses to submit.
     */
    private var selectedReason: String? = null
    /**
     * Filled once in initViews; the click handler pairs these entries with fglContent's children
     * by index, so the two orders must match.
     */
    private val reportInfos = arrayListOf<ReportInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AiReportActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ComplaintViewModel::class.java]
        
        // Get report data from intent
        reportId = intent?.getStringExtra("REPORT_ID")
        // Falls back to SpeakingAiAnswer when the extra is absent, so reportType is never null
        // after this, and only a missing REPORT_ID can block submission.
        reportType = intent?.getStringExtra("REPORT_TYPE") ?: "SpeakingAiAnswer"
        reportContent = intent?.getStringExtra("REPORT_CONTENT")
        
        setContentView(binding!!.root)
        initViews()
        observerViews()
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding?.includeBar?.layout)
        //title
        binding?.includeBar?.titleView?.text = context.getString(R.string.tv_option_report)
        binding?.tvType?.text = Html.fromHtml(context.getString(R.string.tv_report_type_title))
        
        binding?.includeBar?.backIcon?.setOnClickListener {
            appManager.finishActivity(this)
        }
        
        binding?.btnCancel?.setOnClickListener {
            appManager.finishActivity(this)
        }
        
        binding?.btnSure?.setOnClickListener {
            val content = binding?.etContent?.text?.toString()
            // Null and zero-length text count as empty; text made only of spaces passes this
            // check.
            if (TextUtils.isEmpty(content)) {
                toastUtils.shortToast(getString(R.string.tv_report_input_content))
                return@setOnClickListener
            }
            
            if (selectedReason == null) {
                toastUtils.shortToast(getString(R.string.tv_report_select_reson))
                return@setOnClickListener
            }
            
            // Without REPORT_ID the tap does nothing and shows no message.
            if (reportId != null && reportType != null) {
                viewModel.submitComplaint(
                    reportId!!,
                    reportType!!,
                    reportContent,
                    binding?.etContent?.text?.toString()!!,
                    selectedReason!!
                )
            }
        }
        
        // Initialize report reason tags
        reportInfos.add(ReportInfo("ai_harmful", getString(R.string.tv_report_harmful)))
        reportInfos.add(ReportInfo("ai_porn", getString(R.string.tv_report_porn)))
        reportInfos.add(ReportInfo("ai_illegal", getString(R.string.tv_report_illegal)))
        reportInfos.add(ReportInfo("ai_others", getString(R.string.tv_report_others)))
        addReportTags(reportInfos)
    }

    private fun addReportTags(words: List<ReportInfo>?) {
        if (words != null) {
            for (word in words) {
                val view = LayoutInflater.from(context).inflate(R.layout.tv_report_tag, null)
                val textView: TextView = view.findViewById(R.id.tv_word)
                textView.text = word.name
                textView.setOnClickListener {
                    // Tapping the tag that is already selected does nothing, so the choice can be
                    // moved to another tag but never cleared.
                    if (!word.selected) {
                        for (i in words.indices) {
                            // Every other tag is reset to the grey look, and the tapped one is
                            // skipped by comparing type keys. Index i addresses both words and
                            // fglContent, so the container must hold exactly these tags in list
                            // order, each rooted in a LinearLayout whose first child is the
                            // TextView.
                            if (!(word.type == words[i].type)) {
                                words[i].selected = false
                                val linearLayout =
                                    binding?.fglContent?.getChildAt(i) as LinearLayout
                                val textView =
                                    linearLayout.getChildAt(0) as TextView
                                textView.background =
                                    context.resources.getDrawable(R.drawable.bg_f5f6_circle_8)
                                val linearLayout1 =
                                    binding?.fglContent?.getChildAt(i) as LinearLayout
                                val textView1 =
                                    linearLayout1.getChildAt(0) as TextView
                                textView1.setTextColor(
                                    context.resources.getColor(
                                        R.color.color_CCCC
                                    )
                                )
                            }
                        }
                        // For example, tapping ai_porn after ai_harmful: the loop has already
                        // cleared ai_harmful's flag and style, so now ai_porn is marked and
                        // selectedReason becomes ai_porn.
                        word.selected = true
                        textView.background =
                            context.resources.getDrawable(R.drawable.bg_648c_circle_8_null_2)
                        textView.setTextColor(
                            context.resources.getColor(R.color.color_648C)
                        )
                        selectedReason = word.type
                    }
                }
                // Sets each tag's starting style from its selected flag, using the same drawables
                // and colours as the click handler.
                if (word.selected) {
                    textView.background =
                        context.resources.getDrawable(R.drawable.bg_648c_circle_8_null_2)
                    textView.setTextColor(context.resources.getColor(R.color.color_648C))
                } else {
                    textView.background =
                        context.resources.getDrawable(R.drawable.bg_f5f6_circle_8)
                    textView.setTextColor(context.resources.getColor(R.color.color_CCCC))
                }
                binding?.fglContent?.addView(view)
            }
        }
    }

    private fun observerViews() {
        viewModel.complaintLiveData.observe(this) { success ->
            if (success == true) {
                toastUtils.shortToast(getString(R.string.tv_report_successful))
                appManager.finishActivity(this)
            }
        }
    }

}
