/*
 * Renders reading-practice questions in a RecyclerView as one styled, word-tappable TextView per
 * question, in either a fill-in-the-blank mode or an explanation mode chosen once by
 * showExplanation. Both builders first assemble plain text from the question number, question and
 * answer while recording character ranges. They then turn that text into a SpannableStringBuilder
 * with colour, bold, underline, image or click spans over those ranges. Next they cut the same
 * text into word segments and sentences and hand everything to WordHighlighter, whose listener
 * opens the word popup on either host activity. In blank mode, selectedPosition and each
 * Ques.selected flag together track the highlighted blank across rebinds.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.FillPosition
import com.dratevex.ielts.ui.practice.entity.Ques
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.weight.CustomImageSpan
import com.dratevex.ielts.weight.UnderlineColorSpan

import app.databinding.ReadTopicItemBinding
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter

/**
 * Adapter for a list of Ques. Word taps open a popup only when context is a
 * ReadingPracticeActivity or ReadingAnswerDetailActivity and do nothing otherwise, and listener
 * receives every blank tap.
 */
class ReadingQuestionAdapter(
    private val context: Context,
    list: List<Ques>,
    private val showExplanation: Boolean,
    val listener: QuestionClickListener
) :
    BaseRecyclerAdapter<Ques>(context, list) {
    /**
     * Adapter position of the blank currently marked selected, or -1 when none; the click span in
     * buildBlankContent keeps it in step with the matching Ques.selected flag.
     */
    private var selectedPosition = -1

    /**
     * Builds the review line: the number in grey, then the question, then one of three endings. An
     * empty answer gets a blank image, a wrong-mark image and the bracketed correct answer in
     * green. A correct answer is padded and underlined in green with a tick, and a wrong one is
     * underlined in red with a wrong mark followed by the correct answer. Each "[m]" is a
     * three-character placeholder that a CustomImageSpan is drawn over.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun buildExplanationContent(ques: Ques, position: Int, textView: TextView) {
        val contentBuilder = StringBuilder()
        val fillPositionList = ArrayList<FillPosition>()
        // The number range stops before the trailing space: for num "3" it covers 0 until 2, the
        // characters "3.".
        if (!TextUtils.isEmpty(ques.num)) {
            contentBuilder.append(ques.num).append(". ")
            fillPositionList.add(
                FillPosition(
                    0,
                    0 + ques.num!!.length + 1,
                    true,
                    context.getColor(R.color.color_9999)
                )
            )
        }
        if (!TextUtils.isEmpty(ques.question)) {
            contentBuilder.append(ques.question).append(" ")
        }
        // The answer area starts here; for num "3" and question "The river is", "3. " plus "The
        // river is " gives 16.
        val questionLength = contentBuilder.length
        if (TextUtils.isEmpty(ques.answer)) {
            // Continuing that example with no answer, the blank image covers 16 until 19 and the
            // wrong-mark image 19 until 22.
            contentBuilder.append("[m]")
            fillPositionList.add(
                FillPosition(
                    questionLength,
                    questionLength + 3,
                    image = R.drawable.ic_read_mistake_blank
                )
            )
            val answerStartPo = contentBuilder.length
            contentBuilder.append("[m]")
            fillPositionList.add(
                FillPosition(
                    answerStartPo,
                    answerStartPo + 3,
                    image = R.drawable.ic_read_mistake_fox
                )
            )
            val correctAnswerStartPo = contentBuilder.length
            // The range adds 4 for "【 " and " 】": a correct answer "delta" starting at 22 covers
            // 22 until 31.
            contentBuilder.append("【 ").append(ques.correctAnswer).append(" 】")
            fillPositionList.add(
                FillPosition(
                    correctAnswerStartPo,
                    correctAnswerStartPo + ques.correctAnswer!!.length + 4,
                    true,
                    context.getColor(R.color.color_12D3)
                )
            )
        } else {
            if (ques.isCorrect) {
                // Four non-breaking spaces on each side make the underlined range wider than the
                // word, hence the +8; answer "cat" at 16 spans 16 until 27.
                contentBuilder.append("\u00A0\u00A0\u00A0\u00A0").append(ques.answer)
                    .append("\u00A0\u00A0\u00A0\u00A0")
                fillPositionList.add(
                    FillPosition(
                        questionLength,
                        questionLength + (ques.answer!!.length) + 8,
                        true,
                        context.getColor(R.color.color_12D3),
                        true
                    )
                )
                val answerStartPo = contentBuilder.length
                contentBuilder.append("[m]")
                fillPositionList.add(
                    FillPosition(
                        answerStartPo,
                        answerStartPo + 3,
                        image = R.drawable.ic_read_right
                    )
                )
            } else {
                contentBuilder.append("\u00A0\u00A0\u00A0\u00A0").append(ques.answer)
                    .append("\u00A0\u00A0\u00A0\u00A0")
                fillPositionList.add(
                    FillPosition(
                        questionLength,
                        questionLength + ques.answer!!.length + 8,
                        true,
                        context.getColor(R.color.color_FF66),
                        true
                    )
                )
                val answerStartPo = contentBuilder.length
                contentBuilder.append("[m]")
                fillPositionList.add(
                    FillPosition(
                        answerStartPo,
                        answerStartPo + 3,
                        image = R.drawable.ic_read_mistake_fox
                    )
                )
                val correctAnswerStartPo = contentBuilder.length
                contentBuilder.append("【 ").append(ques.correctAnswer).append(" 】")
                fillPositionList.add(
                    FillPosition(
                        correctAnswerStartPo,
                        correctAnswerStartPo + ques.correctAnswer!!.length + 4,
                        true,
                        context.getColor(R.color.color_12D3)
                    )
                )
            }
        }
        contentBuilder.append("\n")
        // The ranges were recorded against contentBuilder, so they line up index for index with
        // this copy.
        val spannableStringBuilder = SpannableStringBuilder(contentBuilder)
        // Each range gets one kind of styling. An image replaces the placeholder if one is set;
        // otherwise under gives bold plus a two-colour underline, and anything else gets a
        // foreground colour with optional bold.
        for (o in fillPositionList) {
            o.image?.let {
                spannableStringBuilder.setSpan(
                    CustomImageSpan(
                        context,
                        o.image!!,
                        DensityUtils.dp2px(context, 5f)
                    ),
                    o.startp,
                    o.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } ?: if (o.under) {
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    o.startp,
                    o.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    UnderlineColorSpan(
                        context.resources.getColor(R.color.color_3333),
                        o.color
                    ),
                    o.startp, o.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                if (o.bold) {
                    spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        o.startp,
                        o.endP,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(o.color),
                    o.startp,
                    o.endP,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        val allWords = ArrayList<TextSegment>()
        // Only tokens before the first one containing "[m]" become word segments, so the image
        // placeholders and everything after them are never tappable.
        val split = contentBuilder.toString().split("\\s+".toRegex()) // 按空格分割
        var startIndex = 0
        var wordIndex = 0
        for (word in split) {
            if (word.contains("[m]")) {
                break
            }
            // Searching from the previous word's end ties repeated words to their own occurrence:
            // in "a cat a dog" the second "a" is found at 6, not 0.
            val foundIndex = contentBuilder.toString().indexOf(word, startIndex)
            val endIndex = foundIndex + word.length
            allWords.add(TextSegment(word, foundIndex, endIndex, wordIndex++))
            startIndex = endIndex
        }

        // 处理断句
        val sentences = contentBuilder.toString().split("(?<=[.!?])\\s+|\\n".toRegex())
        // Sentences are split after . ! or ? followed by whitespace, or at a newline, and each is
        // located from the previous sentence's end. For example, "Hi. Yes." gives "Hi." at 0 until
        // 3 and "Yes." from 4.
        var sentenceStartIndex = 0
        for (sentence in sentences) {
            val sentenceStart = contentBuilder.toString().indexOf(sentence, sentenceStartIndex)
            val sentenceEnd = sentenceStart + sentence.length
            if (allWords.isNotEmpty()) {
                for (textSegment in allWords) {
                    // The range test includes sentenceEnd, and sentences are visited in order, so
                    // a word matched by two sentences keeps the later one.
                    if ((sentenceStart <= textSegment.start && textSegment.start <= sentenceEnd)
                    ) {
                        textSegment.sentence = sentence
                        textSegment.sentenceStart = sentenceStart
                        textSegment.sentenceEnd = sentenceEnd
                    }
                }
            }
            sentenceStartIndex = sentenceEnd
        }
        if (allWords.isNotEmpty()) {
            WordHighlighter.highlightWords(context,
                textView,
                contentBuilder.toString(),
                "READING_ANSWER_Q_CONTENT" + ques.num + position,
                object : WordCheckListener {
                    // isChecked is ignored; every tap opens the popup with false as the second
                    // argument and the word's sentence, which may be null.
                    override fun onWordSelected(word: String, sentence: String?, isChecked: Boolean) {
                        if (context is ReadingPracticeActivity) {
                            val activity = context as ReadingPracticeActivity
                            activity.showWordPopup(word, false, sentence)
                        } else if (context is ReadingAnswerDetailActivity) {
                            val activity = context as ReadingAnswerDetailActivity
                            activity.showWordPopup(word, false, sentence)
                        }
                    }
                },
                allWords, spannableStringBuilder
            )
        }
    }

    /**
     * 练习页面填空
     */
    private fun buildBlankContent(ques: Ques, position: Int, textView: TextView) {
        // 构建题目和内容
        val stringBuilder = StringBuilder()
        // This stays 0 when there is no number, which makes the grey bold number spans below
        // zero-length; with num "12" it is 3, covering "12.".
        var numEndIndex = 0
        if (!TextUtils.isEmpty(ques.num)) {
            stringBuilder.append(ques.num).append(". ")
            numEndIndex = 0 + ques.num!!.length + 1
        }
        if (!TextUtils.isEmpty(ques.question)) {
            stringBuilder.append(ques.question).append(" ")
        }

        // 处理填空内容
        val blankStartIndex = stringBuilder.length
        // An empty answer shows nine underscores as the blank. Either way, blankStartIndex until
        // blankEndIndex is the range that receives the colour or underline and the click span.
        if (TextUtils.isEmpty(ques.answer)) {
            // 如果没有答案，添加横线作为占位符
            val blankPlaceholder = "_________"
            stringBuilder.append(blankPlaceholder)
        } else {
            // 如果有答案，显示答案
            stringBuilder.append("\u00A0\u00A0\u00A0\u00A0").append(ques.answer)
                .append("\u00A0\u00A0\u00A0\u00A0")
        }
        val blankEndIndex = stringBuilder.length

        stringBuilder.append("\n")
        // 创建富文本
        val spannableStringBuilder = SpannableStringBuilder(stringBuilder)
        val foregroundColorSpan =
            ForegroundColorSpan(context.resources.getColor(R.color.color_9999))
        val styleSpan = StyleSpan(Typeface.BOLD)

        // 为题号添加加粗
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            0,
            numEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(styleSpan, 0, numEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 添加底部下划线 Span
        if (!TextUtils.isEmpty(ques.answer)) {
            // A selected answered blank switches the first colour from the neutral one to the
            // highlight, which is always the second colour.
            val underlineSpan = UnderlineColorSpan(
                context.resources.getColor(if (ques.selected) R.color.color_648C else R.color.color_3333),
                context.resources.getColor(R.color.color_648C)
            )
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                blankStartIndex,
                blankEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                underlineSpan,
                blankStartIndex,
                blankEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Unanswered blanks get no underline span; the underscores themselves take the
            // highlight colour when selected.
            if (ques.selected) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.color_648C)),
                    blankStartIndex,
                    blankEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.color_3333)),
                    blankStartIndex,
                    blankEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 添加点击事件到填空位置
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            // Moves the selection. With none, it marks this row; with another row selected, it
            // clears that row's flag and rebinds it before marking this one. Tapping the
            // already-selected row changes nothing, but the listener is told in every case.
            override fun onClick(widget: View) {
                if (selectedPosition == -1) {
                    selectedPosition = position
                    list[selectedPosition].selected = true
                    notifyItemChanged(selectedPosition)
                } else if (!(selectedPosition == position)) {
                    list[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    list[selectedPosition].selected = true
                    notifyItemChanged(selectedPosition)
                }
                listener.onQuestionClick(ques);
            }

            // Not calling super keeps ClickableSpan from drawing its default link colour and
            // underline over the blank, which the custom spans style instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 确保不添加下划线
            }
        }, blankStartIndex, blankEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Unlike the explanation mode, every token is kept, including the blank or padded answer.
        // The trailing newline leaves an empty last token, which indexOf places at startIndex as a
        // zero-length segment.
        val allWords = ArrayList<TextSegment>()
        val split = stringBuilder.toString().split("\\s+".toRegex()) // 按空格分割
        var startIndex = 0
        var wordIndex = 0
        for (word in split) {
            val foundIndex = stringBuilder.toString().indexOf(word, startIndex)
            val endIndex = foundIndex + word.length
            allWords.add(TextSegment(word, foundIndex, endIndex, wordIndex++))
            startIndex = endIndex
        }

        // 处理断句
        val sentences = stringBuilder.toString().split("(?<=[.!?])\\s+|\\n".toRegex())
        // Same sentence assignment as in buildExplanationContent, with the same inclusive end and
        // later-wins rule.
        var sentenceStartIndex = 0
        for (sentence in sentences) {
            val sentenceStart = stringBuilder.toString().indexOf(sentence, sentenceStartIndex)
            val sentenceEnd = sentenceStart + sentence.length
            if (allWords.isNotEmpty()) {
                for (textSegment in allWords) {
                    if ((sentenceStart <= textSegment.start && textSegment.start <= sentenceEnd)
                    ) {
                        textSegment.sentence = sentence
                        textSegment.sentenceStart = sentenceStart
                        textSegment.sentenceEnd = sentenceEnd
                    }
                }
            }
            sentenceStartIndex = sentenceEnd
        }
        if (allWords.isNotEmpty()) {
            // The practice prefix differs from the explanation one, so the same question number
            // and position never produce the same key in both modes.
            WordHighlighter.highlightWords(context,
                textView,
                stringBuilder.toString(),
                "READING_PRA_Q_CONTENT" + ques.num + position,
                object : WordCheckListener {
                    override fun onWordSelected(word: String, sentence: String?, isChecked: Boolean) {
                        if (context is ReadingPracticeActivity) {
                            val activity = context as ReadingPracticeActivity
                            activity.showWordPopup(word, false, sentence)
                        } else if (context is ReadingAnswerDetailActivity) {
                            val activity = context as ReadingAnswerDetailActivity
                            activity.showWordPopup(word, false, sentence)
                        }
                    }
                },
                allWords, spannableStringBuilder
            )
        }
    }

    /**
     * Resets only the index; it does not change any Ques.selected flag or rebind rows.
     */
    fun clearSelection() {
        selectedPosition = -1
    }

    /**
     * showExplanation picks one builder for every row. Both rebuild the whole text on each bind,
     * which is why selection changes appear through notifyItemChanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is QuestionViewHolder -> {
                val ques = list[position]
                val tvQues: TextView = holder.binding.tvTopic
                if (showExplanation) {
                    buildExplanationContent(ques, position, tvQues)
                } else {
                    buildBlankContent(ques, position, tvQues)
                }
            }
        }
    }

    /**
     * There is a single view type; onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Called from the blank click span with the tapped question, after the selection has moved.
     */
    interface QuestionClickListener {
        fun onQuestionClick(ques: Ques?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ReadTopicItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return QuestionViewHolder(itemBinding)
    }

    class QuestionViewHolder(val binding: ReadTopicItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
