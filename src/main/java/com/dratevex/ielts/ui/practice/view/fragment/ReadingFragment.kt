/*
 * Renders one reading passage with its questions. The passage description is shown with its `**`
 * markers turned into bold, colored spans. Depending on the reading type, a question title and an
 * option list are shown, followed by a list of questions. The arguments written by newInstance are
 * read in onCreate, and onViewCreated fills the views through bindContent before subscribing to
 * SelectEvent on the RxBus. Each text block is split into word segments with character offsets and
 * sentence bounds and passed to WordHighlighter; a tapped word opens a popup on the host activity.
 * Tapping a question row marks the options with its current answer and shows them in the practice
 * activity, and the returned SelectEvent writes the chosen value back into the matching question.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ReadingSelectInputFragmentBinding
import app.practice.adapter.ReadingQuestionAdapter
import app.practice.event.SelectEvent
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.AnswerInner
import com.dratevex.ielts.ui.practice.entity.Ques
import com.dratevex.ielts.ui.practice.entity.Reading
import com.dratevex.ielts.ui.practice.entity.WordPosition
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.weight.popupwindow.entity.SelectOption

class ReadingFragment : BaseFragment() {

    /**
     * Set in onCreateView; every view access below goes through it with safe calls.
     */
    private var binding: ReadingSelectInputFragmentBinding? = null
    /**
     * Read from the READING_INFO argument; while it is null, bindContent only switches the
     * viewD/viewB visibility.
     */
    private var reading: Reading? = null

    /**
     * Created in bindContent only when the first content entry has questions; observeAnswerChanges
     * ignores events until then.
     */
    private var adapter: ReadingQuestionAdapter? = null
    /**
     * The question whose row was tapped last; onQuestionClick sets it before the option popup is
     * requested.
     */
    private var currentQues: Ques? = null
    /**
     * A non-null list means answer review rather than practice: it changes the highlight keys, is
     * passed to the adapter as a flag, and fills each question's result fields by question number.
     */
    private var answers: java.util.ArrayList<AnswerInner>? = null
    /**
     * Only true shows viewD; false or null shows viewB.
     */
    private var divide: Boolean? = false
    /**
     * Rebuilt by bindContent from the first content entry and handed to the practice activity; its
     * selected flags are rewritten on every question tap.
     */
    private val options: java.util.ArrayList<SelectOption> = java.util.ArrayList()

    /**
     * Applies option choices coming back from the select popup. An event with a null option sets
     * selected to false on every question and then clears the adapter selection. An event with an
     * option writes option.value as the answer of each question whose num equals event.num. If no
     * question matches, the selection is cleared as well. For example, an event with num "3" and
     * value "B" sets answer "B" on question 3 and keeps the selection. The adapter is redrawn in
     * every case.
     */
    private fun observeAnswerChanges() {
        val flowable = RxBus.getDefault().toObservable(SelectEvent::class.java)
        subscription = flowable.subscribe { event: SelectEvent? ->
            if (event != null && adapter != null) {
                // Stays true unless some question matched event.num, which also covers the
                // null-option case.
                var b = true
                for (`object` in adapter!!.list) {
                    val ques: Ques = `object` as Ques
                    if (event.option == null) {
                        ques.selected = false
                    } else {
                        if (event.num.equals(ques.num)) {
                            b = false
                            ques.answer = event.option!!.value
                        }
                    }
                }
                if (b) {
                    adapter?.clearSelection()
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The three argument keys must match the ones written in newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reading = arguments?.getSerializable("READING_INFO") as Reading?

        divide = arguments?.getBoolean("READING_DIVIDE", false)
        // Unchecked cast; the list is null when the fragment was created for practice.
        answers = arguments?.getSerializable("ANSWER_INFO") as java.util.ArrayList<AnswerInner>?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the container argument is not used.
        binding = ReadingSelectInputFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the content first ensures the adapter exists before the subscription starts
        // handling events.
        bindContent()
        observeAnswerChanges()
    }

    /**
     * bindContent passes reading.description as s, so the match offsets found in
     * reading.description line up with the text being rewritten. Each `**x**` pair is stripped,
     * and the position of x in the stripped text is recorded, trimming one space on each side that
     * starts or ends with one. For example, in "a **big** cat" the match starts at 2, giving 2..5,
     * and the stripped text is "a big cat" with "big" at 2..5.
     */
    private fun renderDescription(s: String) {
        val regex = Regex("\\*\\*(.*?)\\*\\*")
        val str = reading!!.description
        val textView = binding?.inBase?.descText
        var offset = 0

        val matches = regex.findAll(str)
        val list = matches.toList()
        val list2: MutableList<WordPosition> = ArrayList()
        var description = s
        for (result in list) {
            // Offsets come from the original string, so subtracting 4 for every earlier pair maps
            // them into the stripped text.
            val startP = result.range.first - offset
            val endP = startP + result.groupValues[1].length
            // For group " big " the range shrinks by one at both ends, so the surrounding spaces
            // are not styled.
            if (result.groupValues[1].startsWith(" ") && result.groupValues[1].endsWith(" ")) {
                list2.add(WordPosition(startP + 1, endP - 1))
            } else if (result.groupValues[1].startsWith(" ")) {
                list2.add(WordPosition(startP + 1, endP))
            } else if (result.groupValues[1].endsWith(" ")) {
                list2.add(WordPosition(startP, endP - 1))
            } else {
                list2.add(WordPosition(startP, endP))
            }
            // every removed "**...**" pair shifts the following positions by four characters
            offset+=4
            // replace strips every identical occurrence at once; later identical matches still get
            // correct positions, because those come from the original text and the offset.
            description = description.replace(result.groupValues[0], result.groupValues[1])
        }

        // Each recorded range gets both a bold span and the color_3333 color.
        val fixedDescription = SpannableStringBuilder(description)
        for (`object` in list2) {
            fixedDescription.setSpan(
                StyleSpan(Typeface.BOLD),
                `object`.startP,
                `object`.endP,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fixedDescription.setSpan(
                ForegroundColorSpan(
                    context.resources.getColor(
                        R.color.color_3333
                    )
                ),
                `object`.startP,
                `object`.endP,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The text is split on whitespace, and each word is found with indexOf from the end of the
        // previous one, so repeated words map to successive positions. A description starting with
        // whitespace yields an empty first segment at offset 0.
        val words: ArrayList<TextSegment> = java.util.ArrayList()

        val matches2 = Regex("\\s+").split(description)
        var fromIndex = 0
        var index = 0
        for (word in matches2) {
            val startP: Int = description.indexOf(word, fromIndex)
            fromIndex = startP + word.length

            var boldText = false
            for (`object` in list2) {
                // A word counts as bold when it starts where a range starts, ends where a range
                // ends, or lies strictly inside one. With "big cat" bold at 2..9, "big" (2..5)
                // matches by its start and "cat" (6..9) by its end.
                if (`object`.startP == startP ||
                    `object`.endP == fromIndex ||
                    (startP > `object`.startP && fromIndex < `object`.endP)
                ) {
                    boldText = true
                    break
                }
            }

            // Bold words get the darker color_3333 and all other words get color_9999.
            val newSegment: TextSegment = TextSegment(
                word, startP, fromIndex, index, false,
                if (boldText) context.getColor(R.color.color_3333) else context.getColor(R.color.color_9999)
            )
            words.add(newSegment)
            index++
        }

        fromIndex = 0
        // Splits after whitespace that follows . ! or ?, and at newlines; each sentence is located
        // after the previous one, and fromIndex becomes its end.
        val sentences = Regex("(?<=[.!?])\\s+|\\n").split(description)
        for (sentence in sentences) {
            val startP: Int = description.indexOf(sentence, fromIndex)
            fromIndex = startP + sentence.length
            if (words.isNotEmpty()) {
                for (st in words) {
                    // A segment whose start falls in [startP, fromIndex] records that sentence
                    // and its bounds; its own start and end still describe the word.
                    if (startP <= st.start && st.start <= fromIndex) {
                        st.sentence = sentence
                        st.sentenceStart = startP
                        st.sentenceEnd = fromIndex
                    }
                }
            }
        }

        // The key joins a mode prefix (practice or answer review) with the reading id. The plain
        // text, the segments and the spanned text are all passed on.
        WordHighlighter.highlightWords(
            context,
            textView,
            description,
            (if (answers == null) "READING_PRA_DESC" else "READING_ANSWER_DESC") + reading?.id,
            object : WordCheckListener {
                // Only the two known host activities show the popup; with any other host a tap
                // does nothing, and isSelect is not used.
                override fun onWordSelected(word: String, wordId: String?, isSelect: Boolean) {
                    if (context is ReadingPracticeActivity) {
                        (context as ReadingPracticeActivity).showWordPopup(word, false, wordId)
                    } else if (context is ReadingAnswerDetailActivity) {
                        (context as ReadingAnswerDetailActivity).showWordPopup(word, false, wordId)
                    }
                }
            },
            words,
            fixedDescription
        )
    }

    /**
     * Fills the whole screen from reading. It handles the title, the description, then the title
     * and options of the first content entry, and finally the question list with its adapter. It
     * also registers each question with the practice activity and, in answer review, copies the
     * stored results onto the questions.
     */
    private fun bindContent() {
        if (divide == true) {
            binding?.viewD?.visibility = View.VISIBLE
            binding?.viewB?.visibility = View.GONE
        } else {
            binding?.viewD?.visibility = View.GONE
            binding?.viewB?.visibility = View.VISIBLE
        }
        if (reading != null) {
            // Without a title, the name view is hidden and the description gets a 24dp top margin
            // in its place.
            if (!TextUtils.isEmpty(reading!!.title)) {
                binding?.inBase?.nameText?.setText(reading!!.title)
                binding?.inBase?.nameText?.visibility = View.VISIBLE
            } else {
                binding?.inBase?.nameText?.visibility = View.GONE
                val params = binding?.inBase?.descText?.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DensityUtils.dp2px(context, 24f)
                binding?.inBase?.descText?.layoutParams = params
            }

            if (!TextUtils.isEmpty(reading!!.description)) {
                renderDescription(reading!!.description)
            }
            // Only the first content entry is displayed.
            if (reading!!.content != null && reading!!.content!!.isNotEmpty()) {
                val ques = reading!!.content!![0]
                // Every type other than "info_contain" shows the question title and option text.
                // "info_contain" hides both and moves the question list 24dp down instead.
                if (reading!!.reading_type != "info_contain") {
                    if (!TextUtils.isEmpty(ques.title)) {
                        binding?.tvTitle?.visibility = View.VISIBLE
                        // Unlike the other calls, this key carries no reading id, and no segments
                        // or spanned text are passed.
                        WordHighlighter.highlightWords(
                            context,
                            binding?.tvTitle,
                            ques.title,
                            if (answers == null) "READING_PRA_Q_TITLE" else "READING_ANSWER_Q_TITLE",
                            object : WordCheckListener {
                                override fun onWordSelected(
                                    word: String,
                                    wordId: String?,
                                    isSelect: Boolean
                                ) {
                                    if (context is ReadingPracticeActivity) {
                                        (context as ReadingPracticeActivity).showWordPopup(
                                            word,
                                            false,
                                            wordId
                                        )
                                    } else if (context is ReadingAnswerDetailActivity) {
                                        (context as ReadingAnswerDetailActivity).showWordPopup(
                                            word,
                                            false,
                                            wordId
                                        )
                                    }
                                }
                            }
                        )

                        // With a title present, the option block sits 8dp below it.
                        val params =
                            binding?.llContent?.layoutParams as ConstraintLayout.LayoutParams
                        params.topMargin = DensityUtils.dp2px(context, 8f)
                        binding?.llContent?.layoutParams = params
                    } else {
                        binding?.tvTitle?.visibility = View.GONE
                    }
                    if (ques.options != null && ques.options.isNotEmpty()) {
                        // option labels are shown in bold, one option per line
                        val words: MutableList<WordPosition> = ArrayList()

                        // Builds "label  option" lines, recording each label's range for bold. For
                        // options A "apple" and B "pear" the text is "A  apple\nB  pear" with bold
                        // ranges 0..1 and 9..10. A null label throws.
                        val desc = StringBuilder()
                        var lastIndex = 0
                        var idx = 0
                        for (op in ques.options) {
                            val endP = lastIndex + op.label!!.length
                            words.add(WordPosition(lastIndex, endP))
                            desc.append(op.label).append("  ").append(op.option)
                            if (idx != ques.options.size - 1) {
                                desc.append("\n")
                            }
                            lastIndex = desc.length
                            idx++
                        }
                        val fixedDesc = SpannableStringBuilder(desc)

                        for (`object` in words) {
                            fixedDesc.setSpan(
                                StyleSpan(Typeface.BOLD),
                                `object`.startP,
                                `object`.endP,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // Word segments are built the same way as for the description, but with
                        // the shorter constructor, so no color is set.
                        val wordsContent: ArrayList<TextSegment> = java.util.ArrayList()

                        val desc4 = desc.toString()
                        val matches4 = Regex("\\s+").split(desc4)
                        var fromIndex4 = 0
                        var index4 = 0
                        for (word in matches4) {
                            val startP: Int = desc4.indexOf(word, fromIndex4)
                            fromIndex4 = startP + word.length

                            val newSegment: TextSegment = TextSegment(
                                word,
                                startP,
                                fromIndex4,
                                index4
                            )
                            wordsContent.add(newSegment)
                            index4++
                        }
                        var fromIndex5 = 0
                        // Same sentence assignment as in renderDescription: a segment whose start
                        // lies in [startP, fromIndex5] gets that sentence.
                        val sentences5 = Regex("(?<=[.!?])\\s+|\\n").split(desc4)
                        for (sentence in sentences5) {
                            val startP: Int = desc4.indexOf(sentence, fromIndex5)
                            fromIndex5 = startP + sentence.length
                            if (wordsContent.isNotEmpty()) {
                                for (st in wordsContent) {
                                    if (startP <= st.start && st.start <= fromIndex5) {
                                        st.sentence = sentence
                                        st.sentenceStart = startP
                                        st.sentenceEnd = fromIndex5
                                    }
                                }
                            }
                        }
                        // This key includes the reading id, like the description key.
                        WordHighlighter.highlightWords(
                            context,
                            binding?.tvContent,
                            desc4,
                            (if (answers == null) "READING_PRA_Q_OPTION" else "READING_ANSWER_Q_OPTION") + reading?.id,
                            object : WordCheckListener {
                                override fun onWordSelected(
                                    word: String,
                                    wordId: String?,
                                    isSelect: Boolean
                                ) {
                                    if (context is ReadingPracticeActivity) {
                                        (context as ReadingPracticeActivity).showWordPopup(
                                            word,
                                            false,
                                            wordId
                                        )
                                    } else if (context is ReadingAnswerDetailActivity) {
                                        (context as ReadingAnswerDetailActivity).showWordPopup(
                                            word,
                                            false,
                                            wordId
                                        )
                                    }
                                }
                            },
                            wordsContent,
                            fixedDesc
                        )

                        binding?.llContent?.visibility = View.VISIBLE

                    } else {
                        binding?.llContent?.visibility = View.GONE
                    }
                } else {
                    // "info_contain" layout: no title or option block above the question list.
                    val params = binding?.rvQues?.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = DensityUtils.dp2px(context, 24f)
                    binding?.rvQues?.layoutParams = params

                    binding?.tvTitle?.visibility = View.GONE
                    binding?.llContent?.visibility = View.GONE
                }

                // Options missing a label or a value are left out, so the popup list can be
                // shorter than the option text shown above.
                options.clear()
                if (ques.options != null && ques.options.isNotEmpty()) {
                    for (option in ques.options) {
                        if (!TextUtils.isEmpty(option.label) && !TextUtils.isEmpty(option.value)) {
                            options.add(SelectOption(option.label!!, option.value!!))
                        }
                    }
                }

                // Each question with a num is registered with the practice activity. In answer
                // review, the first correct_answer and the first answer of each AnswerInner with
                // the same question_num are copied onto it; if several match, the last one wins.
                if (ques.questions?.isNotEmpty() == true) {
                    ques.questions.forEach { que ->
                        if (!TextUtils.isEmpty(que.num)) {
                            if (context is ReadingPracticeActivity) {
                                (context as ReadingPracticeActivity).addAnswerParam(
                                    reading!!.reading_id,
                                    que.num!!,
                                    reading!!.reading_type
                                )
                            }
                            if (!answers.isNullOrEmpty()) {
                                for(a in answers!!){
                                    if(que.num .equals( a.question_num )){
                                        que.isCorrect = a.is_correct
                                        if (a.correct_answer.isNotEmpty()) {
                                            que.correctAnswer = a.correct_answer[0]
                                        }
                                        if (a.answer.isNotEmpty()) {
                                            que.answer = a.answer[0]
                                        }
                                    }
                                }
                            }

                        }
                    }
                    binding?.rvQues?.layoutManager =
                        LinearLayoutManager(context)
                    // Tells the adapter whether it is showing answer review.
                    val b = answers != null
                    adapter =
                        ReadingQuestionAdapter(
                            context,
                            ques.questions,
                            b,
                            object : ReadingQuestionAdapter.QuestionClickListener {
                                // Marks the option whose value equals the question's answer as
                                // selected and clears all others; an empty answer clears them all.
                                // Only the practice activity shows the options, tagged with the
                                // question num that the returned SelectEvent carries.
                                override fun onQuestionClick(item: Ques?) {
                                    currentQues = item
                                    if (TextUtils.isEmpty(currentQues!!.answer)) {
                                        for (option in options) {
                                            option.selected = false
                                        }
                                    } else {
                                        for (option in options) {
                                            option.selected =
                                                currentQues!!.answer == option.value
                                        }
                                    }
                                    if (context is ReadingPracticeActivity) {
                                        (context as ReadingPracticeActivity).showSelectOptions(
                                            options,
                                            currentQues?.num
                                        )
                                    }
                                }

                            })
                    binding?.rvQues?.adapter = adapter
                }
            }
        }
    }

    companion object {
        /**
         * Stores the arguments under the keys read in onCreate; passing null answers puts the
         * fragment in practice mode.
         */
        fun newInstance(reading: Reading, divide: Boolean, answers: java.util.ArrayList<AnswerInner>?): ReadingFragment {
            val fragment = ReadingFragment()
            val args = Bundle()
            args.putSerializable("READING_INFO", reading)
            args.putSerializable("READING_DIVIDE", divide)
            args.putSerializable("ANSWER_INFO", answers)
            fragment.arguments = args
            return fragment
        }
    }
}
