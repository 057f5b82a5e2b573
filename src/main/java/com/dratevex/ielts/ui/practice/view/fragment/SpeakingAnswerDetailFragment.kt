/*
 * Fills one tab of a speaking score report from a serialized Pronunciation or Grammar in the
 * arguments. onViewCreated sets the score line and hands the full answer text to showAnswer for
 * word and sentence selection. It then appends one TextView per comment through addLine.
 * Selections are forwarded to the hosting AnswerDetailActivity, which can call bottomRel to pad
 * the content. Views are looked up once in onCreateView and kept in fields for these later steps.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.teltevel.SentenceClickListener
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.ExpandedAIAnswer
import com.dratevex.ielts.ui.practice.entity.ErrorG
import com.dratevex.ielts.ui.practice.entity.Grammar
import com.dratevex.ielts.weight.popupwindow.ExplanationPopupWindow
import com.dratevex.ielts.ui.practice.entity.Pronunciation
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WORD
import com.dratevex.ielts.ui.practice.view.activity.AnswerDetailActivity
import com.dratevex.ielts.utils.DensityUtils

/**
 * 评分报告的一个标签页：发音（逐词得分与点评）或语法（错误、原因与修改后的句子）。
 * 回答原文可点词查释义、点句收藏，由宿主 AnswerDetailActivity 处理。
 */
class SpeakingAnswerDetailFragment : BaseFragment() {
    private var contentLayout: LinearLayout? = null
    private var scoreText: TextView? = null
    private var answerText: TextView? = null
    private var detailLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_speaking_answer_detail, container, false)
        contentLayout = root.findViewById(R.id.ll_content)
        scoreText = root.findViewById(R.id.tv_score)
        answerText = root.findViewById(R.id.tv_answer)
        detailLayout = root.findViewById(R.id.ll_detail)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factories store only one of the two; if both were present, pronunciation would win.
        // A null value leaves the page with no score, text or lines.
        val pronunciation = arguments?.getSerializable("PRONUNCIATION") as? Pronunciation
        val grammar = arguments?.getSerializable("GRAMMAR") as? Grammar
        if (pronunciation != null) {
            // A missing total score is shown as 0.0.
            scoreText?.text = getString(R.string.tv_pronunciation_score, pronunciation.total_score?.score ?: 0.0)
            val details = pronunciation.details ?: emptyList()
            // The answer text is rebuilt by joining every detail's target with no separator.
            showAnswer(details.joinToString("") { it.target }, "SPEAKING_ANSWER_PRON")
            for (detail in details) {
                // Only word entries with a non-empty comment get a line; other detail types are
                // skipped.
                if (detail.type == WORD && detail.comment.isNotEmpty()) {
                    addLine(getString(R.string.tv_pronunciation_detail, detail.target, detail.score ?: 0.0, detail.comment), detail.color)
                }
            }
        } else if (grammar != null) {
            // The error count is shown only once grammar scoring is completed; until then the line
            // shows a scoring text.
            scoreText?.text = if (grammar.grammar_score_status == "completed") getString(R.string.tv_grammar_errors, grammar.errors.size)
            else getString(R.string.tv_grammar_scoring)
            showAnswer((grammar.details ?: emptyList()).joinToString("") { it.content }, "SPEAKING_ANSWER_GRAMMAR")
            for (error in grammar.errors) {
                // Each line shows the user's fragments, the corrected fragments and the reason. It
                // is coloured by looking up error_key in grammar.colors, and a missing key leaves
                // it uncoloured.
                addLine(getString(R.string.tv_grammar_detail, error.user.joinToString("") { it.content },
                    error.correct.joinToString("") { it.content }, error.reason), grammar.colors[error.error_key])
                    .setOnClickListener { showExplanation(grammar, error) }
            }
            // The revised sentence, when present, comes last and has no colour.
            grammar.revised?.let { addLine(getString(R.string.tv_grammar_revised, it.text), null) }
        }
    }

    private fun showAnswer(text: String, key: String) {
        // Outside an AnswerDetailActivity the answer text stays unset and selections go nowhere.
        val host = context as? AnswerDetailActivity ?: return
        WordHighlighter.highlightWords(host, answerText, text, key, object : WordCheckListener {
            override fun onWordSelected(word: String, wordIndex: String?, isSingleSelection: Boolean) {
                host.fragmentRlData(word, isSingleSelection, wordIndex)
            }
        }, clickable = true, sentenceClickListener = object : SentenceClickListener {
            override fun onSentenceClick(selected: String, sentence: String?) {
                host.fragmentCollSentence(SentenceInfo(selected, sentence))
            }
        })
    }

    /** 语法错误的解析弹窗：我的句子、正确句子、解释 */
    private fun showExplanation(grammar: Grammar, error: ErrorG) {
        val popup = ExplanationPopupWindow(requireContext(), grammar.colors, grammar.illustration_popup.normal,
            object : ExplanationPopupWindow.CloseListener {
                // Closing the popup needs no action here.
                override fun close() {}
            })
        popup.loadData(error)
        popup.show(requireView())
    }

    /** 一条点评，color 为服务端给的十六进制颜色（无 #），给整行着色 */
    private fun addLine(text: String, color: String?): TextView {
        val line = TextView(context)
        val span = SpannableString(text)
        if (color != null) {
            // color is hex digits without '#', e.g. "FF5A5A" becomes "#FF5A5A". Color.parseColor
            // throws IllegalArgumentException for a value it cannot read, and the span covers the
            // whole line.
            span.setSpan(ForegroundColorSpan(Color.parseColor("#$color")), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        line.text = span
        line.textSize = 14f
        line.setPadding(0, DensityUtils.dp2px(context, 6f), 0, 0)
        detailLayout?.addView(line)
        // Returned so callers can attach a click listener, as the grammar lines do.
        return line
    }

    /** 查词弹窗打开时给内容底部留出空间（dp） */
    fun bottomRel(bottom: Float) {
        // Only the bottom padding changes; e.g. 200dp on a density-3 screen gives 600px.
        contentLayout?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, DensityUtils.dp2px(context, bottom)) }
    }

    companion object {
        /** 回答的其他参数（AI 扩展/优化答案、收藏、音频）本页不展示 */
        fun newPronunciationInstance(
            pronunciation: Pronunciation?, expanded: ExpandedAIAnswer?, optimized: ExpandedAIAnswer?,
            answerId: String, audio: String?, collectionId: Int?
        ) = SpeakingAnswerDetailFragment().apply { arguments = Bundle().apply { putSerializable("PRONUNCIATION", pronunciation) } }

        /**
         * Only grammar is stored, and a null grammar gives an empty page, as with a null
         * pronunciation in the factory above.
         */
        fun newGrammarInstance(
            grammar: Grammar?, expanded: ExpandedAIAnswer?, optimized: ExpandedAIAnswer?,
            answerId: String, collectionId: Int?
        ) = SpeakingAnswerDetailFragment().apply { arguments = Bundle().apply { putSerializable("GRAMMAR", grammar) } }
    }
}
