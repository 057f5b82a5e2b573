/*
 * Shows reading questions, each as a title in the form "num. title" with tappable words and a
 * nested list of its options. Binding marks the title's first word bold and grey, maps every word
 * to its character range and the sentence around it, and passes the text, those segments and the
 * styled builder to WordHighlighter. The key it uses depends on answer mode and question number. A
 * tapped word opens a popup on the host activity when the host is one of the two reading screens.
 * The options list is handled by OptionAdapter2, which gets the same read type, mode, selected
 * index and listener for every question.
 */
package app.practice.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadSelectItemBinding2
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ReadQuestion
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity

/**
 * 阅读选择题适配器
 */
class ReadQuestionAdapter(
    private val context: Context,
    list: List<ReadQuestion>,
    //阅读类型
    private val readType: String,
    //当前是否是答案模式
    private val answerMode: Boolean,
    //选中的值
    private val selectedIndex: Int?,
    //选项监听
    private val listener: OptionAdapter2.OptionChangeListener
) : BaseRecyclerAdapter<ReadQuestion?>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReadSelectItemBinding2.inflate(
            LayoutInflater.from(context), parent, false
        )

        return ReadQuestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReadQuestionViewHolder) {
            // Elements are typed as nullable, so this cast needs a non-null question at every
            // bound position.
            val readQuestion = list[position] as ReadQuestion

            //显示题目内容
            if (!TextUtils.isEmpty(readQuestion.num) && !TextUtils.isEmpty(readQuestion.title)) {
                val topTemp = readQuestion.num + ". " + readQuestion.title

                // The prefix differs between answer mode and practice mode, so one question number
                // gives two distinct keys; for example, question 3 yields READING_PRA_Q_CONTENT3
                // while practicing.
                val key: String = if (this.answerMode) {
                    "READING_ANSWER_Q_CONTENT" + readQuestion.num
                } else {
                    "READING_PRA_Q_CONTENT" + readQuestion.num
                }
                highlightWords(
                    key,
                    topTemp,
                    holder.getBinding().tvQues
                )
            }

            //创建选项
            val options = readQuestion.options
            // With a null or empty options list, the option list gets no adapter on this bind.
            if (options != null && !options.isEmpty()) {
                // 配置选项列表
                holder.getBinding().rvOption
                    .setLayoutManager(LinearLayoutManager(context))

                // A new OptionAdapter2 is built on each bind. Every question passes the same
                // selectedIndex, along with its own num.
                holder.getBinding().rvOption.setAdapter(
                    OptionAdapter2(
                        context,
                        options,
                        readType,
                        readQuestion.num,
                        this.answerMode,
                        this.selectedIndex,
                        listener
                    )
                )
            }
        }
    }

    /**
     * 高亮显示
     */
    private fun highlightWords(key: String, text: String, textView: TextView) {
        // Builds the word segments in two passes over the same text, first their character ranges
        // and then their sentences, before styling them and handing them to WordHighlighter. The
        // spans go on spannableString, which is passed along and not set on the view here.
        val segmentList: ArrayList<TextSegment> = ArrayList()
        val spannableString = SpannableStringBuilder(text)

        //标签高亮显示，按照空格分割
        if (!TextUtils.isEmpty(text)) {
            // 分割单词
            val words = text.split("\\s+".toRegex()).toTypedArray()
            var charStartIndex = 0
            //单词索引
            var wordIndex = 0

            // 遍历单词，记录每个单词的位置
            for (word in words) {
                // Searching from the end of the previous word keeps repeated words at their own
                // position: in "is it is", the second "is" is found at 6, not 0.
                val wordStart = text.indexOf(word, charStartIndex)
                val wordEnd = wordStart + word.length
                // For "3. Which is true?" this records "3." at 0–2, "Which" at 3–8, "is" at 9–11
                // and "true?" at 12–17, with word indexes 0 to 3.
                segmentList.add(TextSegment(word, wordStart, wordEnd, wordIndex))
                charStartIndex = wordEnd
                wordIndex++
            }

            // The sentence pass searches from 0 again. Its regex splits after ".", "!" or "?"
            // followed by whitespace, or at a newline, so "3. Which is true?" gives "3." and
            // "Which is true?".
            charStartIndex = 0
            //按句子或换行分割
            val paragraphs = text.split("(?<=[.!?])\\s+|\\n".toRegex())
                .toTypedArray()
            for (parawords in paragraphs) {
                // Sentences are located the same way as words: "Which is true?" is found at 3 and
                // ends at 17, so the words starting at 3, 9 and 12 take it as their sentence.
                val wordStart = text.indexOf(parawords, charStartIndex)
                val wordEnd = wordStart + parawords.length
                charStartIndex = wordEnd

                if (!segmentList.isEmpty()) {
                    for (item in segmentList) {
                        // Each word whose start falls inside a sentence records that sentence and
                        // its range. In "3. Which is true?" the word "3." gets the sentence "3."
                        // at 0 to 2.
                        if (wordStart <= item.start && item.start <= wordEnd) {
                            item.sentence = parawords
                            item.sentenceStart = wordStart
                            item.sentenceEnd = wordEnd
                        }
                    }
                }
            }


            if (!segmentList.isEmpty()) {
                for (item in segmentList) {
                    //标记第一个单词为加粗样式
                    if (item.index == 0) {
                        // Only the segment with index 0 is styled, so bold grey covers the first
                        // word, which for a numbered title is the number.
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            item.start,
                            item.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.color_9999)),
                            item.start,
                            item.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                //可点击高亮文本
                WordHighlighter.highlightWords(
                    context,
                    textView,
                    text, key,
                    object : WordCheckListener {
                        override fun onWordSelected(
                            word: String,
                            key: String?,
                            isHighLight: Boolean
                        ) {
                            // The adapter's context is fetched through the outer reference. The
                            // key handed on is the one this callback receives, not the key passed
                            // to highlightWords.
                            val context = this@ReadQuestionAdapter.context

                            //练习界面
                            if (context is ReadingPracticeActivity) {
                                // Both reading screens receive the same call. With any other host
                                // context, the tap has no effect.
                                context.showWordPopup(
                                    word,
                                    false,
                                    key
                                )
                            } else if (context is ReadingAnswerDetailActivity) {
                                context.showWordPopup(
                                    word,
                                    false,
                                    key
                                )
                            }
                        }
                    },
                    segmentList,
                    spannableString
                )
            }
        }
    }

    class ReadQuestionViewHolder(private val binding: ReadSelectItemBinding2) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun getBinding(): ReadSelectItemBinding2 {
            return binding
        }
    }
}
