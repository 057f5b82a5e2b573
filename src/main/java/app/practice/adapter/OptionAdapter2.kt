/*
 * Binds reading-question answer options to a RecyclerView in two modes. While answering, taps
 * select options and report each change to OptionChangeListener. When showAnswers is set, each
 * option is painted by its status and its text is run through highlightWords so its words can be
 * tapped to look them up. readType chooses single or multiple choice and which parts of a row are
 * shown; binding writes that choice into multiSelect, which onOptionClick later reads. Selection
 * state lives on the Option objects themselves, and selectedPosition tracks the single-choice
 * pick.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadSelectItemBinding
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Option
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity

/**
 * 阅读类试题选项适配器
 */
class OptionAdapter2(
    private val context: Context,
    list: List<Option>,
    private val readType: String, // radio, checkbox, tfng
    private val keyPrefix: String?,
    private val showAnswers: Boolean,
    private val maxSelect: Int?,
    private val listener: OptionChangeListener
) : BaseRecyclerAdapter<Option>(context, list) {
    /**
     * Set from readType on every bind and true only for "checkbox", so onOptionClick sees the mode
     * of the last bound row; click handlers exist only after a bind, so it is always set before
     * the first click.
     */
    private var multiSelect = false
    /**
     * Index of the currently picked row in single-choice mode, or -1 when nothing is picked; only
     * onOptionClick changes it.
     */
    private var selectedPosition = -1

    /**
     * Counts options whose selected flag is set, for the limit check against maxSelect; an empty
     * or absent list gives 0.
     */
    private fun countSelected(): Int {
        val list = list?.takeIf { it.isNotEmpty() } ?: return 0
        return list.filter { it.selected }.size
    }

    /**
     * Splits text into word segments with offsets, tags each segment with its sentence and can
     * bold every word. It then hands the segments, the span builder and the colour to
     * WordHighlighter, with a listener that opens the word popup. Example: "Cats run. Dogs sit."
     * gives the words Cats 0-4, run. 5-9, Dogs 10-14 and sit. 15-19, and the sentences 0-9 and
     * 10-19. Cats and run. carry the first sentence, Dogs and sit. the second.
     */
    private fun highlightWords(
        key: String,
        text: String,
        view: TextView,
        highlightColor: Int?,
        bold: Boolean
    ) {
        val textSegmentList = arrayListOf<TextSegment>()
        val spanBuilder = SpannableStringBuilder(text)
        if (!TextUtils.isEmpty(text)) {
            // 分割成单词
            var startOffset = 0
            val words = text.split("\\s+".toRegex())
            var index = 0
            for (word in words) {
                // Searching from the end of the previous word makes a repeated word map to its
                // next occurrence rather than its first; leading whitespace makes the first split
                // part empty, which yields a zero-length segment at 0.
                val wordStart = text.indexOf(word, startOffset)
                val wordEnd = wordStart + word.length
                val textSegment = TextSegment(word, wordStart, wordEnd, index)
                textSegmentList.add(textSegment)
                startOffset = wordEnd
                index++
            }
            // 按句子分组
            var sentenceOffset = 0
            // Splits after . ! or ? followed by whitespace, or at any newline, so the punctuation
            // stays with its sentence.
            val sentenceExp = "(?<=[.!?])\\s+|\\n"
            val sentences = text.split(sentenceExp.toRegex())
            for (sentence in sentences) {
                val sentenceStart = text.indexOf(sentence, sentenceOffset)
                val sentenceEnd = sentenceStart + sentence.length
                sentenceOffset = sentenceEnd
                if (textSegmentList.isNotEmpty()) {
                    for (textSegment in textSegmentList) {
                        // A word belongs to a sentence when its start falls inside the sentence
                        // range, end included; if ranges ever overlapped, the later sentence would
                        // win because the loop keeps overwriting.
                        if (sentenceStart <= textSegment.startOffset && textSegment.startOffset <= sentenceEnd) {
                            textSegment.sentence = sentence
                            textSegment.sentenceStart = sentenceStart
                            textSegment.sentenceEnd = sentenceEnd
                        }
                    }
                }
            }
            if (textSegmentList.isNotEmpty()) {
                // Bold spans go on the builder before WordHighlighter receives it, so whatever it
                // adds is layered over bold text.
                if (bold) {
                    for (segment in textSegmentList) {
                        spanBuilder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            segment.startOffset,
                            segment.endOffset,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // 生单词高亮效果
                WordHighlighter.highlightWords(
                    context,
                    view,
                    text,
                    key,
                    object : WordCheckListener {
                        override fun onWordSelected(
                            word: String,
                            sentence: String?,
                            isExactMatch: Boolean
                        ) {
                            // Only the two reading screens can show the word popup; with any other
                            // context a tapped word does nothing.
                            if (context is ReadingPracticeActivity) {
                                context.showWordPopup(word, false, sentence)
                            } else if (context is ReadingAnswerDetailActivity) {
                                context.showWordPopup(word, false, sentence)
                            }
                        }
                    },
                    textSegmentList,
                    spanBuilder,
                    highlightColor
                )
            }
        }
    }

    // item点击事件
    private fun onOptionClick(option: Option, position: Int, view: View) {
        // Multi-choice deselects at any time but selects only while fewer than maxSelect options
        // are picked. For example, with maxSelect 2 and two options picked, a third tap is
        // ignored. Changes are reported with multiSelectChanged true.
        if (multiSelect) {
            if (option.selected) {
                option.selected = false
                notifyItemChanged(position)
                listener.onOptionChanged(option, keyPrefix, true)
            } else {
                maxSelect?.let {
                    if (countSelected() < it) {
                        option.selected = !option.selected
                        notifyItemChanged(position)
                        listener.onOptionChanged(option, keyPrefix, true)
                    }
                }
            }
        } else {
            // Single choice: a tap with nothing picked selects that row. A tap on another row
            // moves the pick, clearing and redrawing the old row first. A tap on the picked row
            // clears it and reports a null option. Each path redraws the rows it touched and
            // reports with multiSelectChanged false.
            if (selectedPosition == -1) {
                selectedPosition = position
                list[position].selected = true
                notifyItemChanged(selectedPosition)
                listener.onOptionChanged(option, keyPrefix, false)
            } else {
                if (selectedPosition != position) {
                    // 取消之前的选择
                    list[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)
                    // 设置现在的选择
                    selectedPosition = position
                    list[position].selected = true
                    notifyItemChanged(position)
                    listener.onOptionChanged(option, keyPrefix, false)
                } else {
                    // 取消之前的选择
                    list[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)

                    selectedPosition = -1
                    listener.onOptionChanged(null, keyPrefix, false)
                }
            }
        }
    }

    /**
     * All rows share one layout, so a single view type is used.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * The click lambda captures the bound position instead of reading the holder's current
     * position, which is why that lint check is suppressed.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionViewHolder) {
            val option = list[position] as Option

            // Label and plain text are reset on every bind, so a recycled row never keeps the
            // spans or text of an earlier option.
            holder.binding.tvLabel.text = option.label
            holder.binding.tvOption.text = option.option
            // checkbox and radio show the label and divider, while tfng hides both; ivStatus
            // starts hidden in every mode, and only the answer view brings it back.
            when (readType) {
                "checkbox" -> {
                    multiSelect = true
                    holder.binding.tvLabel.visibility = View.VISIBLE
                    holder.binding.viewD.visibility = View.VISIBLE
                    holder.binding.ivStatus.visibility = View.GONE
                }

                "radio" -> {
                    multiSelect = false
                    holder.binding.tvLabel.visibility = View.VISIBLE
                    holder.binding.viewD.visibility = View.VISIBLE
                    holder.binding.ivStatus.visibility = View.GONE
                }

                "tfng" -> {
                    multiSelect = false
                    holder.binding.tvLabel.visibility = View.GONE
                    holder.binding.viewD.visibility = View.GONE
                    holder.binding.ivStatus.visibility = View.GONE
                }
            }

            // The answer view styles each row by option.status, with matching background, text,
            // label and divider colours and a status icon; the coloured statuses also bold and
            // tint the words through highlightWords. No click listener is set in this branch, so
            // these rows cannot be tapped to change a choice.
            if (showAnswers) {
                // 显示答案详情
                when (option.status) {
                    // 未选且未答案
                    "none" -> {
                        if (!TextUtils.isEmpty(option.option)) {
                            // The key joins keyPrefix with the row index, which gives each option
                            // its own highlight key.
                            highlightWords(
                                key = keyPrefix + position,
                                text = option.option!!,
                                view = holder.binding.tvOption,
                                highlightColor = null,
                                bold = false
                            )
                        }
                        holder.binding.root.setBackgroundResource(R.drawable.bg_f6f6_circle_24)
                        holder.binding.tvOption.setTextColor(context.getColor(R.color.color_3333))
                        holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_3333))
                        holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_d3d3))
                        // ivStatus
                        holder.binding.ivStatus.visibility = View.INVISIBLE
                    }
                    "miss" -> {
                        if (!TextUtils.isEmpty(option.option)) {
                            highlightWords(
                                key = keyPrefix + position,
                                text = option.option!!,
                                view = holder.binding.tvOption,
                                highlightColor = context.getColor(R.color.color_b2b2),
                                bold = true
                            )
                        }
                        holder.binding.root.setBackgroundResource(R.drawable.bg_read_unselected)
                        holder.binding.tvOption.setTextColor(context.getColor(R.color.color_b2b2))
                        holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_b2b2))
                        holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_b2b2))
                        // ivStatus
                        holder.binding.ivStatus.setImageResource(R.drawable.ic_read_unselected)
                        holder.binding.ivStatus.visibility = View.VISIBLE
                    }
                    // 用户选择正确
                    "right" -> {
                        if (!TextUtils.isEmpty(option.option)) {
                            highlightWords(
                                key = keyPrefix + position,
                                text = option.option!!,
                                view = holder.binding.tvOption,
                                highlightColor = context.getColor(R.color.color_12D3),
                                bold = true
                            )
                        }
                        holder.binding.root.setBackgroundResource(R.drawable.bg_read_correct)
                        holder.binding.tvOption.setTextColor(context.getColor(R.color.color_12D3))
                        holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_12D3))
                        holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_12D3))
                        // ivStatus
                        holder.binding.ivStatus.setImageResource(R.drawable.ic_read_correct)
                        holder.binding.ivStatus.visibility = View.VISIBLE
                    }
                    // 用户选择错误
                    "mistake" -> {
                        if (!TextUtils.isEmpty(option.option)) {
                            highlightWords(
                                key = keyPrefix + position,
                                text = option.option!!,
                                view = holder.binding.tvOption,
                                highlightColor = context.getColor(R.color.color_FF66),
                                bold = true
                            )
                        }
                        holder.binding.root.setBackgroundResource(R.drawable.bg_read_mistake)
                        holder.binding.tvOption.setTextColor(context.getColor(R.color.color_FF66))
                        holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_FF66))
                        holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_FF66))
                        // ivStatus
                        holder.binding.ivStatus.setImageResource(R.drawable.ic_read_mistake)
                        holder.binding.ivStatus.visibility = View.VISIBLE
                    }
                }
            } else {
                // 作答
                if (option.selected) {
                    // A picked option is shown in bold by replacing the plain text set above; an
                    // unpicked one keeps that plain text.
                    if (!TextUtils.isEmpty(option.option)) {
                        val str = SpannableString(option.option)
                        str.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            option.option!!.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.binding.tvOption.text = str
                    }
                    holder.binding.root.setBackgroundResource(R.drawable.bg_read_selected)
                    holder.binding.tvOption.setTextColor(context.getColor(R.color.color_648C))
                    holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_648C))
                    holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_648C))
                } else {
                    holder.binding.root.setBackgroundResource(R.drawable.bg_f6f6_circle_24)
                    holder.binding.tvOption.setTextColor(context.getColor(R.color.color_3333))
                    holder.binding.tvLabel.setTextColor(context.getColor(R.color.color_3333))
                    holder.binding.viewD.setBackgroundColor(context.getColor(R.color.color_d3d3))
                }
                // Set again on every bind so that the handler refers to this row's current Option
                // and position.
                holder.binding.root.setOnClickListener {
                    onOptionClick(option, position, it)
                }
            }
        }
    }


    // 创建viewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 条目
        val view = ReadSelectItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OptionViewHolder(view)
    }

    /**
     * Receives the changed Option, which is null when a single choice is cleared, along with the
     * adapter's keyPrefix and whether the change came from multi-choice mode.
     */
    interface OptionChangeListener {
        fun onOptionChanged(option: Option?, keyPrefix: String?, multiSelectChanged: Boolean)
    }

    // 选项项
    class OptionViewHolder(val binding: ReadSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
