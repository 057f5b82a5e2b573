/*
 * Renders each reading question as one styled line in a RecyclerView row. The mode is fixed by
 * showAnswers at construction: answer review or practice. Both modes build plain text in a
 * StringBuilder while recording character ranges. They then turn those ranges into spans on a
 * SpannableStringBuilder, cut the text into word and sentence segments, and pass text, segments
 * and spans to WordHighlighter; a tapped word opens the hosting activity's word popup. In practice
 * mode, tapping the answer area moves a single selection across the list through selectedPosition
 * and each item's selected flag, rebinds the affected rows and reports the question to
 * QuestionListener.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadTopicItemBinding
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.FillPosition
import com.dratevex.ielts.ui.practice.entity.ReadQuestion
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.weight.CustomImageSpan

/**
 * showAnswers chooses the binding path for every row. listener only receives taps on the
 * practice-mode answer area.
 */
class ReadingQuestionAdapter2(
    private val context: Context,
    list: List<ReadQuestion>,
    private val showAnswers: Boolean,
    val listener: QuestionListener
) : BaseRecyclerAdapter<ReadQuestion>(context, list) {

    /**
     * Row whose selected flag was last set by a tap, or -1 before the first tap. Only the practice
     * click handler changes it, and nothing in this adapter resets it when the list changes.
     */
    private var selectedPosition: Int = -1

    override fun getItemViewType(position: Int): Int {
        // 返回单一类型
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReadTopicItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReadingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReadingViewHolder) {
            // Both paths rebuild the text and all spans from the item on every bind.
            val question = list[position]
            // 根据 showAnswers 决定显示答案还是练习模式
            if (showAnswers) {
                bindAnswerText(question, holder.binding.tvTopic, position)
            } else {
                bindPracticeText(question, position, holder.binding.tvTopic)
            }

        }
    }

    /**
     * Builds "<num>. <title> " and then the verdict. Unanswered gives two "[m]" placeholders
     * (blank icon, cross icon) and then the correct answer. Correct gives the padded answer and a
     * tick placeholder. Wrong gives the padded answer, a cross placeholder and the correct answer.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindAnswerText(
        question: ReadQuestion,
        tvTopic: TextView,
        pos: Int
    ) {
        var builder = StringBuilder()
        var arrays: ArrayList<FillPosition> = arrayListOf()
        if (!TextUtils.isEmpty(question.num)) {
            builder.append("${question.num}")
            builder.append(". ")
            // Covers the number and the dot but not the following space, e.g. num "12" gives range
            // 0..3 over "12.".
            arrays.add(
                FillPosition(0, question.num!!.length + 1, true, context.getColor(R.color.color_9999))
            )
        }
        if (!TextUtils.isEmpty(question.title)) {
            builder.append(question.title)
        }

        builder.append(" ")
        // First index after the separator space, where the verdict part begins.
        val spanStart = builder.length
        // 答案
        if (TextUtils.isEmpty(question.answer)) {
            // 未作答：空白图标、错误图标和正确答案
            var pos = builder.length
            // "[m]" is a three-character placeholder that the image span below draws over. The
            // word splitter later skips any part that contains it.
            builder.append("[m]")
            arrays.add(
                FillPosition(
                    pos, pos + 3,
                    image = R.drawable.ic_read_mistake_blank
                )
            )
            pos = builder.length
            builder.append("[m]")
            arrays.add(
                FillPosition(
                    pos, pos + 3,
                    image = R.drawable.ic_read_mistake_fox
                )
            )
            pos = builder.length
            // Appended straight after the placeholder with no whitespace, so it lands in the same
            // split part as "[m]" and gets no selectable word segment.
            builder.append(question.correctAnswer)
            arrays.add(
                FillPosition(
                    pos, pos + question.correctAnswer!!.length, true,
                    context.getColor(R.color.color_12D3)
                )
            )
        } else {
            if (question.isCorrect) {
                // Four no-break spaces pad each side of the answer, so the styled range is the
                // answer length plus 8.
                builder.append("\u00A0\u00A0\u00A0\u00A0")//四个空格
                builder.append(question.answer)
                builder.append("\u00A0\u00A0\u00A0\u00A0")
                // Example: num "3", title "Q", answer "cat" gives spanStart 5 and range 5..16,
                // covering padding and answer. The tick placeholder then sits at 16..19.
                arrays.add(
                    FillPosition(
                        spanStart, spanStart + 8 + question.answer!!.length, true,
                        context.getColor(R.color.color_12D3), under = true
                    )
                )
                var pos = builder.length
                builder.append("[m]")
                arrays.add(
                    FillPosition(
                        pos, pos + 3,
                        image = R.drawable.ic_read_right
                    )
                )

            } else {
                builder.append("\u00A0\u00A0\u00A0\u00A0")//四个空格
                builder.append(question.answer)
                builder.append("\u00A0\u00A0\u00A0\u00A0")
                arrays.add(
                    FillPosition(
                        spanStart, spanStart + 8 + question.answer!!.length, true,
                        context.getColor(R.color.color_FF66), under = true
                    )
                )
                var pos = builder.length
                builder.append("[m]")
                arrays.add(
                    FillPosition(
                        pos, pos + 3,
                        image = R.drawable.ic_read_mistake_fox
                    )
                )
                pos = builder.length
                // Same layout as the unanswered case: joined to the preceding placeholder, so the
                // splitter skips it together with "[m]".
                builder.append(question.correctAnswer)
                arrays.add(
                    FillPosition(
                        pos, pos + question.correctAnswer!!.length, true,
                        context.getColor(R.color.color_12D3)
                    )
                )
            }
        }
        builder.append("\n")
        // The spannable copies builder, so every recorded range indexes the same characters.
        val spannableStringBuilder = SpannableStringBuilder(builder)
        // Image entries become a CustomImageSpan over their placeholder and skip text styling.
        // Under entries get bold, color and underline. Bold entries get bold and color, and the
        // rest get color only.
        for (x in arrays) {
            if (x.image != null) {
                spannableStringBuilder.setSpan(
                    CustomImageSpan(
                        context,
                        x.image!!,
                        DensityUtils.dp2px(context, 5f)
                    ),
                    x.startp,
                    x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                continue
            }
            if (x.under) {
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(x.color), x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    UnderlineSpan(),
                    x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (x.bold) {
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(x.color), x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(x.color), x.startp, x.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        /*-----------------划词开始---------------------*/
        val textSegments = arrayListOf<TextSegment>()
        // Segments are cut from the same string the spans were built on, so their offsets line up
        // with the ranges in arrays.
        val text = builder.toString()
        val wordParts = text.split("\\s+".toRegex())
        var currentIndex = 0
        // wi counts every split part, including skipped ones, so segment indices have gaps where
        // placeholders were.
        wordParts.forEachIndexed { wi, wordString ->
            if (wordString.contains("[m]")) {
                return@forEachIndexed
            }
            // Searching from the end of the previous word maps a repeated word to its next
            // occurrence instead of its first.
            val start = text.indexOf(wordString, currentIndex)
            val end = start + wordString.length
            currentIndex = end
            var color: Int? = null
            var under: Boolean = false
            for (x in arrays) {
                // A word takes the style of the first range that shares its start, shares its end,
                // or strictly contains both its ends. Example: "12." at 0..3 matches the number
                // range 0..3 and gets color_9999. A word with no match falls back to color_3333.
                if (x.startp == start || x.endP == end || (start in (x.startp + 1)..<x.endP) && (end in (x.startp + 1)..<x.endP)) {
                    color = x.color
                    under = x.under
                    break
                }
            }
            textSegments.add(
                TextSegment(
                    text = wordString,
                    start = start,
                    end = end,
                    index = wi,
                    false,
                    color = color ?: context.getColor(R.color.color_3333),
                    underline = under
                )
            )
        }
        // A sentence ends after '.', '!' or '?' followed by whitespace, or at a newline. The
        // trailing "\n" yields an empty last sentence.
        val pattern = "(?<=[.!?])\\s+|\\n".toRegex()
        val sentences = text.split(pattern)
        var current = 0
        sentences.forEach {
            // Each sentence is located from the end of the previous one. Every word whose start
            // lies in [s, e] records that sentence and its bounds.
            val s = text.indexOf(it, current)
            val e = s + it.length
            current = e
            if (textSegments.isNotEmpty()) {
                textSegments.forEach { w ->
                    if (s <= w.start && w.start <= e) {
                        w.sentence = it
                        w.sentenceStart = s
                        w.sentenceEnd = e
                    }
                }
            }
        }
        /*-----------------划词结束---------------------*/
        if (textSegments.isNotEmpty()) {
            WordHighlighter.highlightWords(
                context, tvTopic,
                text,
                "READING_ANSWER_Q_CONTENT" + question.num + pos,
                object : WordCheckListener {
                    // Only the two reading activities react. Under any other context the selected
                    // word is dropped.
                    override fun onWordSelected(word: String, sentence: String?, isCheck: Boolean) {
                        if (context is ReadingPracticeActivity) {
                            val activity = (context as ReadingPracticeActivity)
                            activity.showWordPopup(word, false, sentence)
                        } else if (context is ReadingAnswerDetailActivity) {
                            val activity = (context as ReadingAnswerDetailActivity)
                            activity.showWordPopup(word, false, sentence)
                        }
                    }
                },
                textSegments,
                spannableStringBuilder
            )
        }
    }

    /**
     * Practice line: number and title, then either a nine-underscore blank or the answer padded
     * with no-break spaces. That area is clickable and selects this row.
     */
    private fun bindPracticeText(
        question: ReadQuestion,
        pos: Int,
        tvTopic: TextView
    ) {
        var builder = StringBuilder()
        var topicLength = 0
        if (!TextUtils.isEmpty(question.num)) {
            builder.append("${question.num}")
            builder.append(". ")
            // num.length + 1 covers the number and its dot, e.g. "12" gives 3.
            topicLength += question.num!!.length + 1
        }
        if (!TextUtils.isEmpty(question.title)) {
            builder.append(question.title)
        }
        // Captured before the space and answer area are appended. Word segments and the text given
        // to WordHighlighter therefore cover only the number and title, while the spannable also
        // holds the blank or answer.
        val text = builder.toString()
        builder.append(" ")

        var changeStart = 0
        var changeEnd = 0
        if (TextUtils.isEmpty(question.answer)) {
            changeStart = builder.length
            builder.append("_________")
            changeEnd = builder.length
        } else {
            changeStart = builder.length
            builder.append("\u00A0\u00A0\u00A0\u00A0")//四个空格
            builder.append(question.answer)
            builder.append("\u00A0\u00A0\u00A0\u00A0")
            changeEnd = builder.length
        }
        builder.append("\n")

        val spannableStringBuilder = SpannableStringBuilder(builder)
        // 设置题目编号颜色
        val numberColorSpan =
            context.resources.getColor(R.color.color_9999).let { ForegroundColorSpan(it) }
        val boldStyleSpan = StyleSpan(Typeface.BOLD)
        spannableStringBuilder.setSpan(
            numberColorSpan,
            0,
            topicLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            boldStyleSpan,
            0,
            topicLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Answered: bold color_648C. Unanswered: the blank is color_648C when this item is
        // selected, color_3333 otherwise.
        if (!TextUtils.isEmpty(question.answer)) {
            // 有答案加粗显示
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                changeStart,
                changeEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val numberColorSpan =
                context.resources.getColor(R.color.color_648C).let { ForegroundColorSpan(it) }
            spannableStringBuilder.setSpan(
                numberColorSpan,
                changeStart,
                changeEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            if (question.selected) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.color_648C)),
                    changeStart,
                    changeEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.color_3333)),
                    changeStart,
                    changeEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        }
        // Overriding updateDrawState without calling super keeps ClickableSpan from applying its
        // link color and default underline. The area is underlined only once answered.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = !TextUtils.isEmpty(question.answer)
            }

            override fun onClick(widget: View) {
                // Keeps at most one selected item. The previous one is cleared, and both rows are
                // rebound via notifyItemChanged. This reruns this method, which recolors each
                // blank from its selected flag.
                if (selectedPosition == -1) {
                    // 没有选中的题目，选中当前题目
                    selectedPosition = pos
                    list[selectedPosition].selected = true
                    notifyItemChanged(selectedPosition)
                } else if (selectedPosition != pos) {
                    // 选中了其他题目，取消之前的选中，选中当前题目
                    list[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)
                    selectedPosition = pos
                    list[selectedPosition].selected = true
                    notifyItemChanged(selectedPosition)
                } else {
                    // 再次选中当前题目
                    list[selectedPosition].selected = true
                }
                // Called on every tap, including repeat taps on the row that is already selected.
                listener.onQuestionClicked(question)
            }
        }, changeStart, changeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        /*-----------------划词开始---------------------*/
        val textSegments = arrayListOf<TextSegment>()
        // No placeholder filtering is needed, since text holds only number and title. Segments are
        // created without color or underline arguments.
        val wordParts = text.split("\\s+".toRegex())
        var currentIndex = 0
        wordParts.forEachIndexed { i, wordString ->
            val start = text.indexOf(wordString, currentIndex)
            val end = start + wordString.length
            currentIndex = end
            textSegments.add(
                TextSegment(
                    text = wordString,
                    start = start,
                    end = end,
                    index = i
                )
            )
        }
        val pattern = "(?<=[.!?])\\s+|\\n".toRegex()
        val sentences = text.split(pattern)
        var current = 0
        sentences.forEach {
            val s = text.indexOf(it, current)
            val e = s + it.length
            current = e
            if (textSegments.isNotEmpty()) {
                textSegments.forEach { w ->
                    if (s <= w.start && w.start <= e) {
                        w.sentence = it
                        w.sentenceStart = s
                        w.sentenceEnd = e
                    }
                }
            }
        }
        /*-----------------划词结束---------------------*/
        if (textSegments.isNotEmpty()) {
            WordHighlighter.highlightWords(
                context, tvTopic,
                text,
                "READING_PRA_Q_CONTENT" + question.num + pos,
                object : WordCheckListener {
                    override fun onWordSelected(word: String, sentence: String?, isCheck: Boolean) {

                        if (context is ReadingPracticeActivity) {
                            val activity = (context as ReadingPracticeActivity)
                            activity.showWordPopup(word, false, sentence)
                        } else if (context is ReadingAnswerDetailActivity) {
                            val activity = (context as ReadingAnswerDetailActivity)
                            activity.showWordPopup(word, false, sentence)
                        }
                    }
                },
                textSegments,
                spannableStringBuilder
            )
        }
    }

    /**
     * Receives the question whose answer area was tapped in practice mode.
     */
    interface QuestionListener {
        fun onQuestionClicked(question: ReadQuestion)
    }

    class ReadingViewHolder(val binding: ReadTopicItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
