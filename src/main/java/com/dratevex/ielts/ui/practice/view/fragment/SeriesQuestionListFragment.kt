/*
 * Lists the questions of one series section and sends a tap to the matching answer screen. The
 * questions arrive as a serialized ArrayList in the arguments, so they survive recreation, and
 * they are shown in a RecyclerView built in code. A tap goes through open, which reads the series
 * id and content from the hosting SeriesDetailActivity, so taps only work inside that activity.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.practice.adapter.SeriesQuestionAdapter
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking
import com.dratevex.ielts.ui.practice.view.activity.SeriesDetailActivity
import navigation.ActivityNavigator

/**
 * 串题详情的一页题目：已有答案的打开答案，没有的去写思路
 */
class SeriesQuestionListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val questions = arguments?.getSerializable("SERIES_QUESTIONS") as ArrayList<SeriesQuestion>? ?: arrayListOf()
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SeriesQuestionAdapter(context, questions, 4, object : SeriesQuestionAdapter.SeriesQuestionListener {
                override fun onQuestionClick(ques: SeriesQuestion) = open(ques)

                override fun onSpeakingClick(ques: SeriesSpeaking) {
                }
            })
        }
    }

    private fun open(ques: SeriesQuestion) {
        // Outside a SeriesDetailActivity the tap is ignored.
        val host = activity as? SeriesDetailActivity ?: return
        val bundle = Bundle()
        bundle.putSerializable("SERIES_ID", host.seriesId)
        bundle.putSerializable("SERIES_QUES_ID", ques.id)
        // A null or empty answer_status opens the answer editor, which also gets the series
        // content. Any other status opens the stored answer instead.
        if (ques.answer_status.isNullOrEmpty()) {
            bundle.putSerializable("SERIES_CONTENT", host.seriesContent)
            ActivityNavigator.toSeriesAnswer(requireContext(), bundle)
        } else {
            bundle.putSerializable("SERIES_DETAIL_FROM", 36)
            ActivityNavigator.openSeriesAnswerDetail(requireContext(), bundle)
        }
    }

    companion object {
        fun newInstance(questions: ArrayList<SeriesQuestion>) = SeriesQuestionListFragment().apply {
            arguments = Bundle().apply { putSerializable("SERIES_QUESTIONS", questions) }
        }
    }
}
