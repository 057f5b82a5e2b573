/*
 * Shows one reading passage and its questions, and in review mode marks each option with how it
 * compares to the recorded answers. newInstance packs the reading, the divider flag and the
 * optional answers into arguments; onCreate reads them back, and setupViews runs once the view
 * exists. setupViews sets the title, renders the description, registers each question with the
 * host activity, scores options when answers exist, and then binds ReadQuestionAdapter.
 * renderDescription turns **-marked text into bold spans and splits the text into word segments
 * tagged with their sentence, which WordHighlighter uses for tap-to-look-up. Option changes go
 * only to ReadingPracticeActivity; word taps go to either activity.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ReadSelectFragmentBinding
import app.practice.adapter.OptionAdapter2
import app.practice.adapter.ReadQuestionAdapter
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.AnswerInner
import com.dratevex.ielts.ui.practice.entity.Option
import com.dratevex.ielts.ui.practice.entity.Reading
import com.dratevex.ielts.ui.practice.entity.WordPosition
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils

class ReadingPassageFragment : BaseFragment() {
    private var binding: ReadSelectFragmentBinding? = null

    private var reading: Reading? = null
    private var divide: Boolean? = false
    /**
     * Null means practice mode; a list means review mode, which turns on option scoring, the
     * adapter's review flag and the "READING_ANSWER_DESC" text id.
     */
    private var answers: ArrayList<AnswerInner>? = null

    companion object {
        fun newInstance(reading: Reading, divide: Boolean, answers: ArrayList<AnswerInner>?): ReadingPassageFragment {
            val fragment = ReadingPassageFragment()
            val args = Bundle()
            args.putSerializable("READING_INFO", reading)
            args.putSerializable("READING_DIVIDE", divide)
            args.putSerializable("ANSWER_INFO", answers)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reading = it.getSerializable("READING_INFO") as Reading?
            divide = it.getBoolean("READING_DIVIDE")
            answers = it.getSerializable("ANSWER_INFO") as ArrayList<AnswerInner>?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ReadSelectFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // When divide is true the second divider shows and the first is hidden; otherwise the
        // reverse.
        if (divide == true) {
        binding?.firstDivider?.visibility = View.GONE
        binding?.secondDivider?.visibility = View.VISIBLE
        } else {
            binding?.firstDivider?.visibility = View.VISIBLE
            binding?.secondDivider?.visibility = View.GONE
        }

        reading?.let { reading ->
            if (!TextUtils.isEmpty(reading.title)) {
                binding?.baseInfo?.nameText?.text = reading.title
                binding?.baseInfo?.nameText?.visibility = View.VISIBLE
            } else {
                // 如果卡片名称为空，将 desc 的上边距设为 24 dp
                binding?.baseInfo?.nameText?.visibility = View.GONE
                // The cast requires descText's layout params to be ConstraintLayout.LayoutParams,
                // so descText must stay a direct child of a ConstraintLayout.
                val layoutParams = binding?.baseInfo?.descText?.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = DensityUtils.dp2px(context, 24f)
                binding?.baseInfo?.descText?.layoutParams = layoutParams
            }
            if (!TextUtils.isEmpty(reading.description)) {
                renderDescription(reading.description, reading.id)
            }
            var content = reading.content
            if (content != null && content.isNotEmpty()) {
                // Only items with a non-empty num are registered or scored; items without one are
                // still passed to the adapter.
                content.forEach{
                    if (!TextUtils.isEmpty(it.num)) {
                        val originalNum = it.num
                        var options = it.options
                        val context = context
                        if (context is ReadingPracticeActivity) {
                            // Runs for every numbered item in both modes, but only when the host
                            // is ReadingPracticeActivity.
                            context.addAnswerParam(
                                reading.reading_id,
                                originalNum!!,
                                reading.reading_type
                            )
                        }

                        if (answers != null) {
                            try {
                                // num is a single question number or a range such as "3-5"; for
                                // "5" the first and last parts are both 5. A non-numeric part
                                // throws, is caught and printed, and scoring for that item stops,
                                // while later items continue.
                                val numRange = originalNum!!.split("-")
                                var start = numRange.first().toInt()
                                val end = numRange.last().toInt()

                                // Walks every question number from start to end inclusive; "3-5"
                                // checks questions 3, 4 and 5 against the same options list.
                                while (start <= end) {

                                    if (answers != null && answers!!.isNotEmpty()) {
                                        answers?.forEach { answer ->
                                            if (start == answer.question_num.toInt() && options != null && options.isNotEmpty()) {
                                                options.forEach { option ->
                                                    if (answer.correct_answer.isNotEmpty() && option.status != "right" && option.status != "mistake") {
                                                        if (answer.correct_answer.contains(option.value)) {
                                                            option.status = "miss"
                                                        } else {
                                                            option.status = "none"
                                                        }
                                                    }

                                                    // A chosen option moves from miss to right or from
                                                    // none to mistake. Example for range "1-2": q1
                                                    // correct A, chosen A gives A right; q2 correct B,
                                                    // chosen C keeps A right and gives B miss and C
                                                    // mistake.
                                                    if (answer.answer.isNotEmpty() && answer.answer.contains(option.value)) {
                                                        if (option.status == "miss") {
                                                            option.status = "right"
                                                        } else if (option.status == "none") {
                                                            option.status = "mistake"
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (start == end) {
                                        break
                                    }
                                    start++
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }

                binding?.contentScroll?.layoutManager = LinearLayoutManager(context)
                val adapter = ReadQuestionAdapter(
                    context,
                    content,
                    reading.reading_type,
                    answers != null,
                    reading.question_count,
                    object : OptionAdapter2.OptionChangeListener {
                        override fun onOptionChanged(
                            option: Option?,
                            optionGroup: String?,
                            isSelected: Boolean
                        ) {
                            // Changes without a group are ignored, and outside
                            // ReadingPracticeActivity nothing is saved.
                            if (TextUtils.isEmpty(optionGroup)) {
                                return
                            }
                            val context = context
                            if (context is ReadingPracticeActivity) {
                                // Selecting toggles the value in its group; deselecting calls
                                // saveSelectedAnswer with the option value, which may be null, and
                                // the flag true.
                                if (isSelected) {
                                    option?.let {
                                        context.toggleOptionAnswer(optionGroup!!, it.value!!)
                                    }
                                } else {
                                    context.saveSelectedAnswer(optionGroup!!, option?.value, true)
                                }
                            }
                        }
                    }
                )
                binding?.contentScroll?.adapter = adapter
            }
        }
    }

    private fun renderDescription(desc: String, readingId: Int) {
        // Matches are found in the reading's description while text is rebuilt from desc;
        // setupViews passes that same description as desc, so the offsets match.
        val originalText = reading!!.description

        // 1. 正则匹配所有 ** 包裹的词
        val regex = "\\*\\*(.*?)\\*\\*".toRegex()
        val matches = regex.findAll(originalText).toList()

        // 2. 处理加粗和清洁文本
        val wordsPosition = mutableListOf<WordPosition>()
        var newText = desc

        // Each earlier match took away four marker characters, so a match's clean start is its raw
        // start minus four per earlier match. In "a **bc** d **ef**" the second match starts at
        // raw 11 and at clean 7, and its bold range is 7 to 9 in "a bc d ef".
        var totalOffset = 0

        matches.forEach { match ->
            val originalStart = match.range.first
            val originalContent = match.groupValues[1]
            val originalContentLength = originalContent.length

            // 计算新文本中的位置（去除 ** 标记）
            var cleanStart = originalStart - totalOffset
            var cleanEnd = cleanStart + originalContentLength

            // At most one space is trimmed from each end of the bold range, so "** x **" makes
            // only x bold.
            if(originalContent.startsWith(" ") && originalContent.endsWith(" ")) {
                cleanStart ++
                cleanEnd --
            } else if(originalContent.startsWith(" ")) {
                cleanStart ++
            } else if(originalContent.endsWith(" ")) {
                cleanEnd --
            }
            // 记录加粗词的位置
            wordsPosition.add(WordPosition(cleanStart, cleanEnd))

            // 更新偏移量（每处理一个匹配，偏移量增加4个字符）
            totalOffset += 4

            // 从文本中移除 ** 标记
            newText = newText.replace(match.groupValues[0], originalContent)
        }
        val spannableString = SpannableStringBuilder(newText)
        wordsPosition.forEach {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), it.startP, it.endP, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_3333)), it.startP, it.endP, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 4. 分割句子和单词
        val segments = arrayListOf<TextSegment>()
        var start = 0
        // indexOf searches from the end of the previous word, so a repeated word gets the position
        // of its own occurrence. Leading whitespace gives an empty first token at 0 to 0.
        newText.split(Regex("\\s+")).forEachIndexed { index, word ->
            // 找到当前片段的结束位置
            start = newText.indexOf(word, startIndex = start)
            val end = start + word.length

            // A word counts as bold if it starts where a bold range starts, ends where one ends,
            // or lies strictly inside one. The word bc at 2 to 4 in the example above is bold, and
            // a or d is not.
            val isWordBold = wordsPosition.any {
                start == it.startP ||
                end == it.endP ||
                 start > it.startP && end < it.endP
            }
            val color = if (isWordBold) {
                context.getColor(R.color.color_3333)
            } else {
                context.getColor(R.color.color_9999)
            }
            segments.add(TextSegment(word, start, end, index, color = color))

            start = end
        }

        var startIndex = 0

        // Sentences split after . ! or ? followed by whitespace, or at any newline. Each search
        // starts where the previous sentence ended.
        Regex("(?<=[.!?])\\s+|\\n").split(newText).forEach { sentence ->
            startIndex = newText.indexOf(sentence, startIndex) // 从上次结束位置继续查找
            val endIndex = startIndex + sentence.length

            if(segments.isNotEmpty()) {
                segments.forEach {
                    // Both bounds are inclusive, so a word starting exactly at a sentence's end
                    // also fits the next sentence, and the later sentence's values overwrite the
                    // earlier ones.
                    if (startIndex <= it.start && it.start <= endIndex) {
                        it.sentence = sentence
                        it.sentenceStart = startIndex
                        it.sentenceEnd = endIndex
                    }
                }
            }
            startIndex = endIndex
        }
        // 5. 设置富文本和点击事件，并传递分割后的文本
        val textView = binding?.baseInfo?.descText
        // The id combines the mode prefix with the reading id, so practice and review keep
        // separate ids for the same passage.
        val textId = if (answers == null) "READING_PRA_DESC" + readingId else "READING_ANSWER_DESC" + readingId
        WordHighlighter.highlightWords(
            context,
            textView,
            newText,
            textId,
            object : WordCheckListener {
                // isChildWord is ignored; both activities get the same call with false and the
                // given text id.
                override fun onWordSelected(word: String, textId: String?, isChildWord: Boolean) {
                    val context = context
                    if (context is ReadingPracticeActivity) {
                        context.showWordPopup(word, false, textId)
                    } else if (context is ReadingAnswerDetailActivity) {
                        context.showWordPopup(word, false, textId)
                    }
                }
            },
            segments,
            spannableString
        )

    }
}
