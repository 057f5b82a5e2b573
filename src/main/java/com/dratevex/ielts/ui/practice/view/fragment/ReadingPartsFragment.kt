/*
 * Builds a vertically stacked page of reading question sections from a list of Reading objects and
 * optional answer data passed through the fragment arguments. newInstance stores both lists,
 * onCreate reads them back, and onViewCreated calls addReadingViews once the binding exists. For
 * each reading, a FrameLayout gets the reading's id. A child fragment chosen by reading_type is
 * placed into that layout through the host activity's fragment manager, and the layout is appended
 * to llFather. scrollBy lets callers scroll the page's scroll view smoothly.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.databinding.ReadingQuestionFragmentBinding
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.AnswerInner
import com.dratevex.ielts.ui.practice.entity.Reading
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity

class ReadingPartsFragment : BaseFragment() {
    private var binding: ReadingQuestionFragmentBinding? = null
    private var readings: ArrayList<Reading>? = null

    // 解析
    private var answers: ArrayList<AnswerInner>? = null
    // 管理添加的fragment
    private val fragments = ArrayList<Fragment>()

    /**
     * add views
     */
    private fun addReadingViews(){
        // A null list leaves the page empty, and the size check below also skips an empty list.
        if(null == readings) return
        if(readings!!.isNotEmpty()){
            var index = 0
            for(reading in readings!!){
                val fl = FrameLayout(context)
                // replace() in addFragment finds the container by this id.
                fl.id = reading.id
                fl.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // The boolean passed to each newInstance is true for every reading except the
                // last. With three readings it is true, true, false. An unknown reading_type still
                // adds an empty container.
                when(reading.reading_type) {
                    "info_contain",
                    "match_classify",
                    "match_sentence",
                    "heading",
                    "match_info" ->
                        addFragment(fl.id, ReadingFragment.newInstance(reading, index != readings!!.size - 1, answers))

                    "summary",
                    "pic_group",
                    "input_group",
                    "short_answer",
                    "summary_word" ->
                        addFragment(fl.id, ReadingInputFragment.newInstance(reading, index != readings!!.size - 1, answers))

                    "tfng",
                    "radio",
                    "checkbox" ->
                        addFragment(fl.id, ReadingPassageFragment.newInstance(reading, index != readings!!.size - 1, answers))
                    else -> {}
                }
                // commit() only schedules the transaction, so this container is in the hierarchy
                // by the time the manager looks it up.
                binding?.llFather?.addView(fl)
                index ++
            }
        }
    }

    // 动态界面使用
    @SuppressLint("CommitTransaction")
    private fun addFragment(id: Int, fg: Fragment){
        // Only these two activities are handled. In any other host the fragment is neither
        // attached nor kept in fragments.
        when(context){
            is ReadingPracticeActivity -> {
                (context as ReadingPracticeActivity).supportFragmentManager.beginTransaction().replace(id, fg).commit()
                fragments.add(fg)
            }
            is ReadingAnswerDetailActivity -> {
                (context as ReadingAnswerDetailActivity).supportFragmentManager.beginTransaction().replace(id, fg).commit()
                fragments.add(fg)
            }
            else -> {}
        }

    }

    /**
     * Scrolls vertically by y pixels with animation. It does nothing before the view is created,
     * while binding is still null.
     */
    fun scrollBy(y: Int){
        binding?.scrollView?.smoothScrollBy(0, y)
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate. A null list is stored as is and later
         * leaves the page empty.
         */
        fun newInstance(list: ArrayList<Reading>?,
                        answersList: ArrayList<AnswerInner>? = null
        ) = ReadingPartsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("QUESTION_INFO", list)
                putSerializable("ANSWER_INFO", answersList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These are unchecked casts. A missing key gives null, which addReadingViews treats as
            // nothing to show.
            readings = it.getSerializable("QUESTION_INFO") as ArrayList<Reading>?
            answers = it.getSerializable("ANSWER_INFO") as ArrayList<AnswerInner>?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and no parent, and the fragment
        // framework attaches the returned root.
        binding = ReadingQuestionFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding and llFather are already available.
        addReadingViews()
    }
}
