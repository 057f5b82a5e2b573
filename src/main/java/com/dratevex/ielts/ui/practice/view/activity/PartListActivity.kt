/*
 * Shows a topic's speaking practice as tabbed pages. It reads the topic id and AI model from the
 * intent and asks SpeakingViewModel for that topic's tags. When the tags arrive, it builds one
 * PracticeTopicFragment2 per tag, titled with the tag's label, or one untitled page with the tab
 * strip hidden. Both tab selection and page swipes set currentFragment and copy its progressText
 * into the loading text. The submit button loads the exam list, and that observer opens either the
 * recall list or the empty screen, passing the part type last stored by updateSubmitButton.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import navigation.ActivityNavigator
import answer.detail.PracticeTopicFragment2
import app.databinding.PartListActivityBinding
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import practice.viewmodel.ExamRecallViewModel
import practice.viewmodel.SpeakingViewModel
import com.flyco.tablayout.listener.OnTabSelectListener

class PartListActivity : BaseActivity() {

    private var binding: PartListActivityBinding? = null

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }

    private var speakingTagViewModel: SpeakingViewModel? = null
    private var topicId: Int? = null
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var titles: Array<String?>
    private var currentFragment: PracticeTopicFragment2? = null
    private var aiModel: String? = null
    private var examViewModel: ExamRecallViewModel? = null
    private var partType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PartListActivityBinding.inflate(layoutInflater)
        speakingTagViewModel = ViewModelProvider(this)[SpeakingViewModel::class.java]
        examViewModel = ViewModelProvider(this)[ExamRecallViewModel::class.java]
        setContentView(binding!!.root)
        // The default of -1 covers a missing extra, and setupViews fetches nothing for it.
        topicId = intent.getIntExtra("TOPIC_ID", -1)
        aiModel = intent.getStringExtra("AI_MODEL")

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every binding?. call in the observers or public update methods does nothing.
        binding = null
    }

    private fun setupViews() {
        applyStatusBarTopMargin(binding!!.include4.container2)
        ivBack.setOnClickListener(this::onBackClick)

        // Fetch speaking tags
        topicId?.let {
            // Only positive ids are fetched, so for zero or -1 no tags are fetched and no pages
            // are built.
            if (it > 0) {
                speakingTagViewModel?.fetchSpeakingTag(it)
            }
        }

        speakingTagViewModel?.speakingTagLiveData?.observe(this) { tag ->
            fragments = ArrayList()
            if (tag?.tags?.isNotEmpty() == true) {
                // Titles and fragments share indices: three tags give titles 0..2 and fragments
                // 0..2 in the same order.
                titles = arrayOfNulls(tag.tags.size)
                tag.tags.forEachIndexed { index, tag ->
                    titles[index] = tag.label
                }
                val tags = tag.tags
                tags.forEachIndexed{index,item ->
                    fragments.add(PracticeTopicFragment2.create(topicId!!,item.key,index,aiModel))
                }

            } else {
                // A single empty title keeps titles and fragments both at size one, as
                // setViewPager pairs them by position.
                titles = arrayOfNulls(1)
                binding?.msltContent?.visibility = View.GONE
                titles[0] = ""
                // Key and index keep their default values
                fragments.add(PracticeTopicFragment2.create(topicId!!, aiModel = aiModel))
            }
            binding?.msltContent?.setViewPager(binding?.vpContent, titles, this, fragments);
            binding?.msltContent?.setOnTabSelectListener(object : OnTabSelectListener{
                override fun onTabSelect(position: Int) {
                    // The cast holds because every page added above is a PracticeTopicFragment2.
                    currentFragment = fragments.get(position) as PracticeTopicFragment2
                    binding?.tvLoading?.text = currentFragment?.progressText
                }

                override fun onTabReselect(position: Int) {

                }

            })

            binding?.vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {

                }

                // This mirrors onTabSelect so that swiping, not only tapping a tab, refreshes the
                // loading text.
                override fun onPageSelected(position: Int) {
                    currentFragment = fragments.get(position) as PracticeTopicFragment2
                    binding?.tvLoading?.text = currentFragment?.progressText
                }

            })
        }



        binding?.tvPass?.setOnClickListener(this::onSubmitClick)

        examViewModel?.getExamList()?.observe(this) {
            bundle = Bundle()
            bundle.putSerializable("TOPIC_ID", topicId)
            if (it?.exam_recalls?.isNotEmpty() == true) {
                // The part type is added only when recalls exist, and it stays null if
                // updateSubmitButton has not run yet.
                bundle.putSerializable("PART_TYPE", partType)
                ActivityNavigator.openExamRecallList(context, bundle)
            } else {
                ActivityNavigator.openExamRecallEmpty(context, bundle)
            }
        }
    }

    private fun onBackClick(view: View) {
        appManager.finishActivity(this)
    }

    private fun onSubmitClick(view: View) {
        examViewModel?.loadExamList(page, pageSize)
    }

    fun updateSubmitButton(integer: Int?, partType: String) {

        // While a refresh is needed the button is hidden and partType is left unchanged.
        if (ApiHelper.needsRefresh == true){
            binding?.tvPass?.visibility = View.GONE
        }else{
            binding?.tvPass?.visibility = View.VISIBLE
            this.partType = partType
            if (integer != null && integer > 0) {
                // A count of 5 shows the label followed by " (5)". A null or non-positive count
                // shows the label alone.
                binding?.tvPass?.text = getString(R.string.tv_sure_pass_count) + " ("+ integer +")"
            } else binding?.tvPass?.text = getString(R.string.tv_sure_pass_count)
        }

    }

    fun updateHeader(topicName: String?, readPartSelectPart: String?, readMin: String?) {
        // The loading text set here is replaced by the selected page's progressText on the next
        // tab or page change.
        binding?.tvPartName?.text = topicName
        tvTitle.text = readPartSelectPart
        binding?.tvLoading?.text = readMin
    }
}
