/*
 * Renders one reading item: a description with bolded **-marked words, then either an inline
 * gap-fill passage in tvContent or a RecyclerView of questions for the short_answer and pic_group
 * types. Without an answer list, each {{num}} marker in the passage becomes a clickable blank. A
 * tap stores selectedWord and asks for input, either through the host's option list or through an
 * InputEvent on RxBus. The InputContentEvent and SelectEvent handlers then write the reply into
 * that blank and shift every later blank and word segment by the change in length. With an answer
 * list, the same markers show the submitted answer, a right or wrong image and the correct answer
 * instead. Every text view is also handed to WordHighlighter with word segments and a per-reading
 * cache key, and picked words go to the host's word popup.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ReadingInputFragmentBinding
import app.practice.adapter.ReadingQuestionAdapter2
import app.practice.event.InputContentEvent
import app.practice.event.InputEvent
import app.practice.event.SelectEvent
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.AnswerInner
import com.dratevex.ielts.ui.practice.entity.FillPosition
import com.dratevex.ielts.ui.practice.entity.Reading
import com.dratevex.ielts.ui.practice.entity.WordPosition
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.weight.CustomImageSpan
import com.dratevex.ielts.weight.popupwindow.entity.SelectOption
import rx.Subscription

/**
 * Only two hosts receive callbacks. ReadingPracticeActivity gets answer parameters, image taps,
 * select option lists and word popups. ReadingAnswerDetailActivity gets only word popups. Each
 * call is guarded by an is check on context, so with any other host it is skipped.
 */
class ReadingInputFragment : BaseFragment() {

    /**
     * Set in onCreateView and always read through safe calls, so view access before inflation does
     * nothing.
     */
    private var binding: ReadingInputFragmentBinding? = null
    private var reading: Reading? = null
    /**
     * The blank the user last tapped in the inline passage. The tap handler assigns the very
     * object held in wordPositions, so when the RxBus handlers change its offsets and content,
     * that list entry changes too.
     */
    var selectedWord: WordPosition? = null
    /**
     * Created only for the short_answer and pic_group types. Whether it is null decides which
     * branch the InputContentEvent handler takes: the question list or the selected inline blank.
     */
    private var adapter: ReadingQuestionAdapter2? = null
    /**
     * The inline passage with all its spans. It is built once in renderContent, then edited in
     * place by the tap handler and both RxBus handlers, each of which sets it on tvContent again.
     * It stays null for the list types.
     */
    private var spannable: SpannableStringBuilder? = null
    /**
     * Set from the reading's image for the list types and passed to the host when either picture
     * view is tapped.
     */
    private var imageUrl: String? = null
    /**
     * Holds the SelectEvent subscription so onDestroy can end it; the InputContentEvent
     * subscription is stored in the subscription property instead.
     */
    private var subscription3: Subscription? = null

    companion object {
        /**
         * Packs the reading, the divide flag and the optional answer list as serializable
         * arguments. Passing a non-null answerList makes the fragment render submitted answers
         * instead of editable blanks.
         */
        fun newInstance(reading: Reading, divide: Boolean, answerList: ArrayList<AnswerInner>?) =
            ReadingInputFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("READING_INFO", reading)
                    putSerializable("READING_DIVIDE", divide)
                    putSerializable("ANSWER_INFO", answerList)
                }
            }
    }

    /**
     * Null in practice mode. When it is present, every inline branch records into fillPositions
     * instead of wordPositions, picks the READING_ANSWER cache keys and adds no clickable spans.
     */
    private var answerList: ArrayList<AnswerInner>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the values are ready before onViewCreated renders. A missing reading
        // leaves this null, and renderContent then only sets the layout visibility.
        reading = arguments?.getSerializable("READING_INFO") as Reading?
        divided = arguments?.getBoolean("READING_DIVIDE", false)
        // Unchecked cast of the serialized list; null when no answers were passed.
        answerList = arguments?.getSerializable("ANSWER_INFO") as ArrayList<AnswerInner>?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter, and the
        // binding's one-argument inflate attaches nothing to container.
        binding = ReadingInputFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * Nullable because it is read through arguments?.; only an exact true selects the divided
     * layout.
     */
    private var divided: Boolean? = false
    override fun onDestroy() {
        super.onDestroy()
        // Only the SelectEvent subscription is ended here.
        subscription3?.unsubscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: listeners first, then rendering, then RxBus. The handlers read adapter,
        // spannable and wordPositions, which renderContent fills.
        addViewListeners()
        try {
            // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException when a computed
            // range falls outside the text. Catching it here stops rendering at that point, keeps
            // whatever was already shown, and still lets initRxBus run.
            renderContent()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        initRxBus()
    }

    private fun initRxBus() {
        // A typed answer arrives as an InputContentEvent. Events without inputNum are dropped, and
        // the rest are applied either to the adapter's questions or to the currently selected
        // inline blank.
        val optionsObservable = RxBus.getDefault().toObservable(
            InputContentEvent::class.java
        )
        subscription = optionsObservable.subscribe { event ->
                if (event.inputNum != null) {
                    // List types: the question with the matching num takes the new answer, and
                    // every question, matching or not, is deselected before the whole list is
                    // redrawn.
                    adapter?.let { adapter ->
                        adapter.list.forEach { question ->
                            if (event.inputNum == question.num) {
                                question.answer = event.inputContent
                            }
                            question.selected = false
                        }
                        adapter.notifyDataSetChanged()
                    } ?: run {
                        // Inline types: nothing happens until a blank has been tapped, because
                        // selectedWord is null before that.
                        selectedWord?.let {
                            // Despite its name this is the blank's old end offset; subtracting it
                            // from the new end gives how much the text grew or shrank.
                            val oldLength = it.endP
                            // Example: a fresh blank '_________' at 20..29 receiving 'cat' is
                            // replaced by four non-breaking spaces, 'cat' and four more (11
                            // characters). endP becomes 31 and alter is 2. An empty reply or a
                            // different number leaves the text and endP as they are, giving alter
                            // 0, but the styling below is still applied.
                            if (it.num == event.inputNum && !TextUtils.isEmpty(event.inputContent)) {
                                // The padded string, not the raw reply, replaces the blank, so the
                                // blank's range covers the reply plus eight padding characters.
                                val s = "\u00A0\u00A0\u00A0\u00A0${event.inputContent}\u00A0\u00A0\u00A0\u00A0"
                                // Stores the raw reply, while the SelectEvent handler stores the
                                // padded string. The tap handler posts this stored value back in
                                // its InputEvent.
                                it.content = event.inputContent
                                spannable?.replace(it.startP, it.endP, s)
                                it.endP = it.startP + s.length
                            }
                            // Positive when the new text is longer than the old. It is applied to
                            // every later blank and word segment below.
                            val alter = it.endP - oldLength
                            // An empty content means the blank still shows its underscores, so it
                            // gets the dark color. A filled blank gets bold plus
                            // ReadingInputUnderlineSpan over the padded reply.
                            if (TextUtils.isEmpty(it.content)) {
                                val spStyle = ForegroundColorSpan(context.getColor(R.color.color_3333))
                                spannable?.setSpan(spStyle, it.startP, it.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                val uderline = ReadingInputUnderlineSpan(this@ReadingInputFragment)
                                val boldSpan = StyleSpan(Typeface.BOLD)
                                spannable?.setSpan(boldSpan, it.startP, it.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannable?.setSpan(uderline, it.startP, it.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // Setting the builder again makes tvContent show the edited text and
                            // spans.
                            binding?.tvContent?.text = spannable
                            // Moves the other blanks to match the edit, touching only entries
                            // whose color is 0, so the colored number and heading ranges stay put.
                            // The entry starting at the edited blank gets the new end. Each entry
                            // starting later moves by alter and keeps its length, e.g. 40..49
                            // becomes 42..51 for alter 2. Entries before the blank are unchanged.
                            wordPositions.forEach { wordPosition ->
                                if (wordPosition.color == 0) {
                                    if (wordPosition.startP == it.startP) {
                                        wordPosition.endP = it.endP
                                    } else if (wordPosition.startP > it.startP) {
                                        val aLength = wordPosition.endP - wordPosition.startP
                                        wordPosition.startP =
                                            wordPosition.startP + alter
                                        wordPosition.endP =
                                            wordPosition.startP + aLength
                                    }
                                }
                            }
                            // Moves the WordHighlighter segments by the same amount so their
                            // offsets keep matching the edited text.
                            shiftWordSpans(it.startP, alter)
                        }
                    }
                }
            }
        val optionsObservable3 = RxBus.getDefault().toObservable(
            SelectEvent::class.java
        )
        // Option picks arrive as SelectEvent. They apply only to the selected inline blank, and
        // only when its num equals the event's num.
        subscription3= optionsObservable3.subscribe { event ->
                if (event != null) {
                    selectedWord?.let { s->
                        if (event.num == s.num) {
                            val oldLength = s.endP
                            // A null option or an empty value leaves the text unchanged, so alter
                            // is 0 and only the restyling and shifting below run.
                            event.option?.let {
                                if (!TextUtils.isEmpty(it.value)) {
                                    val str = "\u00A0\u00A0\u00A0\u00A0${it.value}\u00A0\u00A0\u00A0\u00A0"
                                    // Unlike the input handler, content keeps the padded string.
                                    // The tap handler compares content with each option value
                                    // padded the same way to mark the chosen option.
                                    s.content = str
                                    spannable?.replace(s.startP, s.endP, str)
                                    s.endP = s.startP + str.length
                                }
                            }
                            val alter = s.endP - oldLength
                            if (TextUtils.isEmpty(s.content)) {
                                val spStyle = ForegroundColorSpan(context.getColor(R.color.color_3333))
                                spannable?.setSpan(spStyle, s.startP, s.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                val boldSpan = StyleSpan(Typeface.BOLD)
                                spannable?.setSpan(boldSpan, s.startP, s.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                // Filled select blanks use the Alt underline span, while typed
                                // replies use ReadingInputUnderlineSpan.
                                val uderline = ReadingInputUnderlineSpanAlt(this@ReadingInputFragment)
                                spannable?.setSpan(uderline, s.startP, s.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            binding?.tvContent?.text = spannable
                            // Same shifting rule as the input handler: the edited entry gets its
                            // new end and later color-0 entries move by alter.
                            wordPositions.forEach { wordPosition ->
                                if (wordPosition.color == 0) {
                                    if (wordPosition.startP == s.startP) {
                                        wordPosition.endP = s.endP
                                    } else if (wordPosition.startP > s.startP) {
                                        val aLength = wordPosition.endP - wordPosition.startP
                                        wordPosition.startP =
                                            wordPosition.startP + alter
                                        wordPosition.endP =
                                            wordPosition.startP + aLength
                                    }
                                }
                            }
                            shiftWordSpans(s.startP, alter)
                        }
                    }
                }
            }
    }

    /**
     * Highlight segments after an edited blank move by the same amount, and each keeps its own
     * length. The cache key is the one the practice-mode content was highlighted with
     * (READING_PRA_Q_CONTENT plus the reading id), so the cache then holds the shifted offsets.
     */
    private fun shiftWordSpans(startP: Int, alter: Int) {
        wordSpans.forEach { wd ->
            val aLength = wd.endOffset - wd.startOffset
            // Strictly greater: the segment starting exactly at startP, which is the edited
            // blank's own token, keeps both offsets even though the blank's length changed.
            if (wd.startOffset > startP) {
                wd.startOffset = wd.startOffset + alter
                // The end is rebuilt from the shifted start and the saved length, e.g. a segment
                // at 50..55 with alter -3 becomes 47..52.
                wd.endOffset = wd.startOffset + aLength
            }
        }
        val cacheKey = "READING_PRA_Q_CONTENT${reading?.id}"
        WordHighlighter.cacheWords(cacheKey, wordSpans)
    }

    private fun addViewListeners() {
        // Both picture views open the same image detail, and only when the host is
        // ReadingPracticeActivity. imageUrl is read at tap time, so it holds whatever
        // renderContent set.
        binding?.ivPic?.setOnClickListener {
            if (context is ReadingPracticeActivity) {
                (context as ReadingPracticeActivity).showImageDetail(imageUrl)
            }
        }
        binding?.ivBig?.setOnClickListener {
            if (context is ReadingPracticeActivity) {
                (context as ReadingPracticeActivity).showImageDetail(imageUrl)
            }
        }
    }

    /**
     * Removes every **...** pair from the description and bolds the enclosed text. It then hands
     * the plain text, its spans, per-word segments and sentence bounds to WordHighlighter for
     * descText.
     */
    private fun renderDescription(description: String) {
        val regex = Regex("\\*\\*(.*?)\\*\\*")
        // Matches come from reading's description, not from the parameter. The only caller passes
        // that same string, so the offsets fit originalText.
        val matches = regex.findAll(reading!!.description).toList()
        // Each earlier match removed four asterisks, so a match's start in the stripped text is
        // its raw start minus offset. Example: in 'A **big** cat **run**' the second match starts
        // at raw index 14. After one match offset is 4, so 'run' spans 10..13 in 'A big cat run'.
        var offset = 0
        val wordPositionList = ArrayList<WordPosition>()
        var originalText = description
        matches.forEach { match ->
            val startIndex = match.range.first - offset
            val endIndex = startIndex + match.groupValues[1].length
            // Spaces just inside the asterisks stay in the text but are left out of the bold
            // range, so '** big**' bolds only 'big'.
            if (match.groupValues[1].startsWith(" ") && match.groupValues[1].endsWith(" ")) {
                wordPositionList.add(WordPosition(startIndex + 1, endIndex - 1))
            } else if (match.groupValues[1].startsWith(" ")) {
                wordPositionList.add(WordPosition(startIndex + 1, endIndex))
            } else if (match.groupValues[1].endsWith(" ")) {
                wordPositionList.add(WordPosition(startIndex, endIndex - 1))
            } else {
                wordPositionList.add(WordPosition(startIndex, endIndex))
            }
            offset += 4
            // String.replace swaps every copy of this marked text at once. A later identical match
            // then finds nothing left to replace, but its offset still holds because every copy
            // shrinks by the same four characters.
            originalText = originalText.replace(match.groupValues[0], match.groupValues[1])
        }
        // Bold plus the dark color mark the starred words; WordHighlighter receives this builder
        // with those spans already set.
        val spannable = SpannableStringBuilder(originalText)
        wordPositionList.forEach { wordPosition ->
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                wordPosition.startP,
                wordPosition.endP,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_3333)),
                wordPosition.startP,
                wordPosition.endP,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //特殊文本结束
        //添加正则划词
        val highLightSegments=ArrayList<TextSegment>()//高亮文本
        var charOffset = 0
        // Splits on whitespace and finds each word with indexOf from the end of the previous word,
        // so repeated words get their own positions. Text starting with whitespace yields a
        // leading empty word at offset 0.
        val words = originalText.split("\\s+".toRegex())
        words.forEachIndexed { index, word ->
            val startOffset = originalText.indexOf(word, charOffset)
            charOffset = startOffset + word.length
            var replace=false
            // A word counts as starred when it starts where a bold range starts, ends where one
            // ends, or lies strictly inside one. Starred words get color_3333 and all others
            // color_9999.
            wordPositionList.forEachIndexed { wi, stop->
                if (stop.startP==startOffset||stop.endP==charOffset
                    ||(startOffset>stop.startP&&charOffset<stop.endP)){
                    replace=true
                }
            }
            highLightSegments.add(
                TextSegment(
                    word,
                    startOffset,
                    charOffset,
                    index,
                    color = if(replace){
                        context.getColor(R.color.color_3333)
                    }else{
                        context.getColor(R.color.color_9999)
                    }
                )
            )
        }

        // Sentences end at whitespace after '.', '!' or '?', or at any newline. Each one is
        // located with indexOf from the end of the previous one, so repeated sentences stay apart.
        // Every segment whose start lies within a sentence's bounds, both ends inclusive, takes
        // that sentence's text and bounds.
        val sentences = originalText.split("(?<=[.!?])\\s+|\\n".toRegex())  // Split by sentence boundaries or new lines
        var currentOffset = 0
        sentences.forEachIndexed { index, sentence ->
            val sentenceStart = originalText.indexOf(sentence, currentOffset)
            val sentenceEnd = sentenceStart + sentence.length
            currentOffset = sentenceEnd
            // Find those words in `highLightSegments` that belong to the current sentence
            if (highLightSegments.isNotEmpty()) {
                highLightSegments.forEach { it ->
                    if (sentenceStart <= it.startOffset && it.startOffset <= sentenceEnd) {
                        it.sentence=sentence
                        it.sentenceStart = sentenceStart
                        it.sentenceEnd = sentenceEnd
                    }
                }
            }
        }
        // Practice and answer screens use different cache keys, each suffixed with the reading id,
        // so the two screens cache their words separately for the same reading.
        var key="READING_PRA_DESC${reading?.id}"
        if (answerList!=null){
            key="READING_ANSWER_DESC${reading?.id}"
        }
        WordHighlighter.highlightWords(
            context,
            binding?.inBase?.descText,
            originalText,
            key,
            object : WordCheckListener {
                // Picked words reach only the two reading activities; isKeyNode is ignored and the
                // second argument is always false.
                override fun onWordSelected(word: String, sentence: String?, isKeyNode: Boolean) {
                    if (context is ReadingPracticeActivity) {
                        (context as ReadingPracticeActivity).showWordPopup(
                            word,
                            false,
                            sentence
                        )
                    } else if (context is ReadingAnswerDetailActivity) {
                        (context as ReadingAnswerDetailActivity).showWordPopup(
                            word,
                            false,
                            sentence
                        )
                    }
                }
            },
            highLightSegments,
            spannable
        )
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun renderContent() {
        // 布局控制
        if (divided == true) {
            // The divided flag chooses between the viewD and viewB layouts; null counts as not
            // divided.
            binding?.viewD?.visibility = View.VISIBLE
            binding?.viewB?.visibility = View.GONE
        }else{
            binding?.viewD?.visibility = View.GONE
            binding?.viewB?.visibility = View.VISIBLE
        }
        reading?.let {
            if (!TextUtils.isEmpty(it.title)) {
                binding?.inBase?.nameText?.text = it.title
                binding?.inBase?.nameText?.visibility = View.VISIBLE
            } else {
                binding?.inBase?.nameText?.visibility = View.GONE
                // Without a title, the title view is hidden and descText gets a 24dp top margin
                // instead.
                val layoutParams =
                    binding?.inBase?.descText?.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = DensityUtils.dp2px(context, 24f)
                binding?.inBase?.descText?.layoutParams = layoutParams
            }
            // 解析Description的特殊文本
            if (!TextUtils.isEmpty(it.description)) {
                // The description is rendered for every reading type, before the type-specific
                // content.
                renderDescription(it.description)
            }
            // 填空题类型
            val fillQue = it.reading_type == "short_answer"
            // 图片组合题类型
            val selectQue = it.reading_type == "pic_group"
            // Any type other than short_answer and pic_group is rendered inline. Only the first
            // content entry is used, and its questions are joined into one text in tvContent.
            if (!fillQue && !selectQue) {
                //文章内嵌的类型
                if (it.content == null || it.content!!.isEmpty()) {
                    return
                }
                // 解析题目
                val quest = it.content!![0]
                //op_title 解析
                if (!TextUtils.isEmpty(quest.option_title)) {
                    // The option title is highlighted on its own, under the option-title key plus
                    // the reading id.
                    binding?.llContent?.visibility = View.VISIBLE
                    binding?.tvOpT?.visibility = View.VISIBLE
                    var key="READING_PRA_Q_TITLE"
                    if (answerList!=null){
                        key="READING_ANSWER_Q_TITLE"
                    }
                    WordHighlighter.highlightWords(
                        context,
                        binding?.tvOpT,
                        quest.option_title,
                        "${key}${it.id}",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String,
                                sentence: String?,
                                isKeyNode: Boolean
                            ) {
                                if (context is ReadingPracticeActivity) {
                                    (context as ReadingPracticeActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                } else if (context is ReadingAnswerDetailActivity) {
                                    (context as ReadingAnswerDetailActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                }
                            }
                        }
                    )
                } else {
                    binding?.llContent?.visibility = View.GONE
                    binding?.tvOpT?.visibility = View.GONE
                }
                //解析 options
                if (!quest.options.isNullOrEmpty()) {
                    // Options are joined as label, two spaces and text, with a newline between
                    // options. opts records each label's range so the labels can be bolded.
                    // Example: A 'apple' and B 'bean' give 'A  apple\nB  bean', with labels at
                    // 0..1 and 9..10.
                    val opts = ArrayList<WordPosition>()
                    val st = StringBuilder()
                    var lenStart = 0
                    quest.options.forEachIndexed { index, option ->
                        st.append(option.label)
                        // label is required here; a null label throws at this !!.
                        val lenEnd = lenStart + option.label!!.length
                        opts.add(WordPosition(lenStart, lenEnd))
                        st.append("  ")
                        st.append(option.option)
                        if(index!=quest.options.size-1){
                            st.append("\n")
                        }
                        // The next label starts at the builder's current length, just after the
                        // newline.
                        lenStart = st.length
                    }
                    val optSpan = SpannableStringBuilder(st)
                    opts.forEach {
                        optSpan.setSpan(
                            StyleSpan(Typeface.BOLD),
                            it.startP, it.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Option segments are built without a color argument. They only give
                    // WordHighlighter word positions and, below, sentence bounds.
                    var charOffset = 0
                    val op = st.toString()
                    val segments = ArrayList<TextSegment>()
                    //只做正则拆分
                    op.split("\\s+".toRegex()).forEachIndexed { index, word ->
                        val startOffset = op.indexOf(word, charOffset)
                        charOffset = startOffset + word.length
                        segments.add(
                            TextSegment(
                                word,
                                startOffset,
                                charOffset,
                                index
                            )
                        )
                    }

                    // 使用句子边界进行划分。
                    val sentences = op.split("(?<=[.!?])\\s+|\\n".toRegex())  // Split by sentence boundaries or new lines
                    // Same sentence mapping as the description, applied to the option text.
                    var currentOffset = 0
                    sentences.forEachIndexed { index, sentence ->
                        val sentenceStart = op.indexOf(sentence, currentOffset)
                        val sentenceEnd = sentenceStart + sentence.length
                        currentOffset = sentenceEnd
                        // Find those words in `segments` that belong to the current sentence
                        if (segments.isNotEmpty()) {
                            segments.forEach { it ->
                                if (sentenceStart <= it.startOffset && it.startOffset <= sentenceEnd) {
                                    it.sentence=sentence
                                    it.sentenceStart = sentenceStart
                                    it.sentenceEnd = sentenceEnd
                                }
                            }
                        }
                    }

                    // The option text is cached per reading under the practice or answer option
                    // key.
                    var key="READING_PRA_Q_OPTION"
                    if (answerList!=null){
                        key="READING_ANSWER_Q_OPTION"
                    }
                    WordHighlighter.highlightWords(
                        context,
                        binding?.tvOption,
                        op,
                        "${key}${it.id}",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String,
                                sentence: String?,
                                isKeyNode: Boolean
                            ) {
                                if (context is ReadingPracticeActivity) {
                                    (context as ReadingPracticeActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                } else if (context is ReadingAnswerDetailActivity) {
                                    (context as ReadingAnswerDetailActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                }
                            }
                        },
                        segments,
                        optSpan
                    )

                    // The option container and text are shown only once the options have been
                    // highlighted.
                    binding?.llContent?.visibility = View.VISIBLE
                    binding?.tvOption?.visibility = View.VISIBLE
                } else {
                    binding?.tvOption?.visibility = View.GONE
                    binding?.llContent?.visibility = View.GONE
                }
                //选项
                if (!quest.options.isNullOrEmpty()) {
                    // Options with both a label and a value become select options. A non-empty
                    // list makes each blank tap open the host's option list instead of posting an
                    // InputEvent.
                    quest.options.forEach { op ->
                        if (!TextUtils.isEmpty(op.label) && !TextUtils.isEmpty(op.value)) {
                            selectOptions.add(SelectOption(op.label!!, op.value!!))
                        }
                    }
                }
                //title 解析
                if (!TextUtils.isEmpty(quest.title)) {
                    // The question title is shown and highlighted only when present, under its own
                    // key.
                    binding?.tvTitle?.visibility = View.VISIBLE
                    var key="READING_PRA_Q_OPTION_TITLE"
                    if (answerList!=null){
                        key="READING_ANSWER_Q_OPTION_TITLE"
                    }
                    WordHighlighter.highlightWords(
                        context,
                        binding?.tvTitle,
                        quest.title,
                        "${key}${it.id}",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String,
                                sentence: String?,
                                isKeyNode: Boolean
                            ) {
                                if (context is ReadingPracticeActivity) {
                                    (context as ReadingPracticeActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                } else if (context is ReadingAnswerDetailActivity) {
                                    (context as ReadingAnswerDetailActivity).showWordPopup(
                                        word,
                                        false,
                                        sentence
                                    )
                                }
                            }
                        }
                    )

                } else {
                    binding?.tvTitle?.visibility = View.GONE
                }

                // Questions are joined into qContent, with '♪' after each question number as a
                // marker. Every blank, image and colored range is recorded as a character offset
                // into this text, so the offset arithmetic below must match exactly what is
                // appended.
                if (!quest.questions.isNullOrEmpty()) {
                    binding?.rvQues?.visibility = View.GONE
                    binding?.tvContent?.visibility = View.VISIBLE
                    // qNum counts blanks across all practice-mode questions. It is sent to the
                    // host and stored as each blank's nestNum.
                    var qNum = 0
                    val qContent = StringBuilder()
                    // lastQ and dupCount persist across all questions. When consecutive markers
                    // carry the same number, dupCount picks the next submitted answer for it.
                    var lastQ: String? = null
                    var dupCount = 0
                    quest.questions.forEachIndexed { qIndex, qs ->
                        if ("text" == qs.type) {
                            // remain is rewritten marker by marker, while the match ranges still
                            // refer to the unrewritten content; offsetStr corrects for that.
                            var remain = qs.content!!
                            var offsetStr = 0
                            val matches =
                                "\\{\\{(.*?)\\}\\}".toRegex().findAll(remain).toList()
                            // offsetStr is minus the number of characters that earlier rewrites in
                            // this content added. So qContent.length plus the raw match start
                            // minus offsetStr gives the marker's start in the final text.
                            matches.forEach { m ->
                                val startIndex = qContent.length + m.range.first - offsetStr
                                // Covers the number plus its '♪': '{{5}}' becomes '5♪', so
                                // endIndex is one past the marker.
                                var endIndex = startIndex + m.groupValues[1].length + 1
                                // record position
                                if (answerList == null) {
                                    // Practice mode colors the number and marker; this nonzero
                                    // color keeps the range out of the blank handling later.
                                    wordPositions.add(
                                        WordPosition(
                                            startIndex,
                                            endIndex,
                                            color = context.getColor(R.color.color_9999)
                                        )
                                    )
                                    // Registers each blank with the host as it is found, using the
                                    // marker text as the question number and qNum as the nest
                                    // number.
                                    if (context is ReadingPracticeActivity) {
                                        (context as ReadingPracticeActivity).addAnswerParam(
                                            this.reading!!.reading_id,
                                            m.groupValues[1],
                                            this.reading!!.reading_type,
                                            qNum.toString()
                                        )
                                    }
                                    // Example: 'Q {{5}} end' with qContent empty becomes 'Q 5♪
                                    // _________ end'; the number range is 2..4 and the blank
                                    // 5..14. replace changes every copy of '{{5}}' at once. Later
                                    // offsets still hold because each copy gets the same text.
                                    remain = remain.replace(
                                        m.groupValues[0], "${m.groupValues[1]}♪ _________"
                                    )
                                    // The blank range below begins one past endIndex, skipping the
                                    // space, and covers the nine underscores; num and nestNum are
                                    // what a tap later posts.
                                    offsetStr += 3
                                    // record position.
                                    wordPositions.add(
                                        WordPosition(
                                            endIndex + 1,
                                            endIndex + 1 + "_________".length,
                                            num = m.groupValues[1],
                                            nestNum = qNum.toString()
                                        )
                                    )
                                    // With the +3 above, offsetStr drops by 7 per marker, the
                                    // growth from '{{5}}' (number plus 4) to '5♪ _________'
                                    // (number plus 11).
                                    qNum++
                                    offsetStr -= 10
                                } else {
                                    //结果渲染.
                                    fillPositions.add(
                                        FillPosition(
                                            startIndex,
                                            endIndex,
                                            under = true,
                                            color = context.getColor(R.color.color_9999)
                                        )
                                    )
                                    // Consecutive markers with the same number count up dupCount
                                    // so each one takes the next submitted answer; a different
                                    // number resets it to 0.
                                    if (lastQ == m.groupValues[1]) {
                                        dupCount++
                                    } else {
                                        lastQ = m.groupValues[1]
                                        dupCount = 0
                                    }
                                    // Submitted answers are matched to the marker by question_num.
                                    answerList!!.forEach { an ->
                                        if (an.question_num == m.groupValues[1]) {
                                            if (an.is_correct) {
                                                if (an.answer.isNotEmpty()) {
                                                    // An index past the submitted list falls back to the
                                                    // first answer. For example, a third marker for
                                                    // question 7 with two submitted answers shows
                                                    // answer[0].
                                                    val answ = try {
                                                        an.answer[dupCount]
                                                    } catch (e: IndexOutOfBoundsException) {
                                                        an.answer[0]
                                                    }
                                                    val answerStart = endIndex + 1
                                                    // A correct answer turns '{{5}}' into '5♪ ', four
                                                    // non-breaking spaces, the answer, four more and
                                                    // '[m]'. The three '[m]' characters are later
                                                    // covered by the ic_read_right image.
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ \u00A0\u00A0\u00A0\u00A0${answ}\u00A0\u00A0\u00A0\u00A0[m]"
                                                    )
                                                    offsetStr += 3
                                                    // record position.
                                                    val endRight = answerStart + answ.length + 8
                                                    // Example with answer 'cat' and number range 2..4:
                                                    // the padded answer covers 5..16, bold and
                                                    // underlined in color_12D3, and the image covers
                                                    // '[m]' at 16..19.
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            endRight,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3),
                                                            bold = true
                                                        )
                                                    )
                                                    // The net change is minus (answer length + 9): the
                                                    // rewrite grows the marker from number+4 to
                                                    // number+answer+13 characters.
                                                    offsetStr -= answ.length + 8 + 1 + 3
                                                    endIndex = endRight + 3
                                                    //add image
                                                    fillPositions.add(
                                                        FillPosition(
                                                            endRight,
                                                            endIndex,
                                                            image = R.drawable.ic_read_right
                                                        )
                                                    )
                                                }
                                            } else {
                                                // Builds the correct-answer text with each accepted
                                                // answer in 【 】, '|' alternatives shown as ' / ',
                                                // and entries joined by ' or '. For example, ['a|b',
                                                // 'c'] gives '【 a / b 】 or 【 c 】'.
                                                var check: String? = null
                                                if (an.correct_answer.isNotEmpty()) {
                                                    val cor = StringBuffer()
                                                    an.correct_answer.forEachIndexed { index, option ->
                                                        cor.append("【 ")
                                                        cor.append(option.replace("|"," / "))
                                                        cor.append(" 】")
                                                        if (index != an.correct_answer.size - 1) {
                                                            cor.append(" or ")
                                                        }
                                                    }
                                                    check = cor.toString()
                                                }
                                                var answ: String? = null
                                                // Same dupCount selection and fallback to the first
                                                // answer as in the correct case.
                                                if (an.answer.isNotEmpty()) {
                                                    answ = try {
                                                        an.answer[dupCount]
                                                    } catch (e: IndexOutOfBoundsException) {
                                                        an.answer[0]
                                                    }
                                                }
                                                val answerStart = endIndex + 1
                                                if (TextUtils.isEmpty(answ)) {
                                                    // With no submitted answer, two '[m]' placeholders
                                                    // take the blank and wrong-mark images, followed by
                                                    // the correct-answer text, e.g. '5♪ [m][m]【 c 】'.
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ [m][m]${check}"
                                                    )
                                                    offsetStr += 3
                                                    //record position;
                                                    val blankEnd = answerStart + 3
                                                    // The images cover answerStart..+3 and +3..+6, and
                                                    // the correct text after them is underlined in
                                                    // color_12D3 up to endIndex.
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            blankEnd,
                                                            image = R.drawable.ic_read_mistake_blank
                                                        )
                                                    )
                                                    val foxEnd = blankEnd + 3
                                                    fillPositions.add(
                                                        FillPosition(
                                                            blankEnd,
                                                            foxEnd,
                                                            image = R.drawable.ic_read_mistake_fox
                                                        )
                                                    )
                                                    endIndex = foxEnd + check!!.length
                                                    fillPositions.add(
                                                        FillPosition(
                                                            foxEnd,
                                                            endIndex,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3)
                                                        )
                                                    )
                                                    // The net change is minus (check length + 4),
                                                    // matching the growth from number+4 to
                                                    // number+check+8 characters.
                                                    offsetStr -= check.length + 6 + 1
                                                } else {
                                                    // For a wrong answer, the padded answer is shown
                                                    // bold and underlined in color_FF66. The wrong-mark
                                                    // image follows over '[m]', then the correct text in
                                                    // color_12D3.
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ \u00A0\u00A0\u00A0\u00A0${answ}\u00A0\u00A0\u00A0\u00A0[m]${check}"
                                                    )
                                                    offsetStr += 3
                                                    //record position;
                                                    val answerEnd = answerStart + answ!!.length + 8
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            answerEnd,
                                                            under = true,
                                                            color = context.getColor(R.color.color_FF66),
                                                            bold = true
                                                        )
                                                    )
                                                    // The net change is minus (answer length + check
                                                    // length + 9), matching the growth of the rewritten
                                                    // marker.
                                                    offsetStr -= answ.length + 3 + check!!.length + 8 + 1
                                                    val foxEnd = answerEnd + 3
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerEnd,
                                                            foxEnd,
                                                            image = R.drawable.ic_read_mistake_fox
                                                        )
                                                    )
                                                    endIndex = foxEnd + check.length
                                                    fillPositions.add(
                                                        FillPosition(
                                                            foxEnd,
                                                            endIndex,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3)
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The rewritten text is appended, so qContent.length at the next
                            // question already includes it.
                            qContent.append(remain)
                        } else if ("list" == qs.type) {
                            // A null nesting adds no bullet. Otherwise each level adds three
                            // spaces, then 0 gives '● ', odd levels '○ ' and other even levels '◈
                            // '. For example, nesting 2 gives six spaces then '◈ '.
                            val nesting = qs.nesting
                            if (nesting != null) {
                                if (nesting != 0) {
                                    repeat(nesting) {
                                        qContent.append("   ")
                                    }
                                    val index = qContent.length
                                    if (nesting % 2 == 1) {
                                        qContent.append("○ ")//记录index
                                        // Only the bullet character (index..index+1) carries the
                                        // image; the space after it stays plain text.
                                        if (answerList == null) {
                                            wordPositions.add(
                                                WordPosition(
                                                    index,
                                                    index + 1,
                                                    image = R.drawable.ic_read_nest_1
                                                )
                                            )
                                        } else {
                                            // botton 19 is converted from dp and passed to
                                            // CustomImageSpan in the span loop; entries without it
                                            // get 10.
                                            fillPositions.add(
                                                FillPosition(
                                                    index,
                                                    index + 1,
                                                    image = R.drawable.ic_read_nest_1,
                                                    botton = 19f
                                                )
                                            )
                                        }
                                    } else {
                                        qContent.append("◈ ")//记录index
                                        if (answerList == null) {
                                            wordPositions.add(
                                                WordPosition(
                                                    index,
                                                    index + 1,
                                                    image = R.drawable.ic_read_nest_2
                                                )
                                            )
                                        } else {
                                            fillPositions.add(
                                                FillPosition(
                                                    index,
                                                    index + 1,
                                                    image = R.drawable.ic_read_nest_2,
                                                    botton = 19f
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    val index = qContent.length
                                    qContent.append("● ")//记录index
                                    if (answerList == null) {
                                        wordPositions.add(
                                            WordPosition(
                                                index,
                                                index + 1,
                                                image = R.drawable.ic_read_nest_0
                                            )
                                        )
                                    } else {
                                        fillPositions.add(
                                            FillPosition(
                                                index,
                                                index + 1,
                                                image = R.drawable.ic_read_nest_0,
                                                botton = 19f
                                            )
                                        )
                                    }
                                }
                            }
                            // 高亮文本节点设置
                            var remain = qs.content!!
                            // The marker handling from here repeats the text branch, applied to
                            // the list item's content after its bullet.
                            var offsetStr = 0
                            val matches =
                                "\\{\\{(.*?)\\}\\}".toRegex().findAll(remain).toList()
                            matches.forEach { m ->
                                val startIndex = qContent.length + m.range.first - offsetStr
                                var endIndex = startIndex + m.groupValues[1].length + 1
                                // record position
                                if (answerList == null) {
                                    wordPositions.add(
                                        WordPosition(
                                            startIndex,
                                            endIndex,
                                            color = context.getColor(R.color.color_9999)
                                        )
                                    )
                                    // Here offsetStr += 3 runs before addAnswerParam, which leaves
                                    // the net -7 per marker unchanged.
                                    offsetStr += 3
                                    if (context is ReadingPracticeActivity) {
                                        (context as ReadingPracticeActivity).addAnswerParam(
                                            this.reading!!.reading_id,
                                            m.groupValues[1],
                                            this.reading!!.reading_type,
                                            qNum.toString()
                                        )
                                    }
                                    remain = remain.replace(
                                        m.groupValues[0], "${m.groupValues[1]}♪ _________"
                                    )
                                    // record position.
                                    wordPositions.add(
                                        WordPosition(
                                            endIndex + 1,
                                            endIndex + 1 + "_________".length,
                                            num = m.groupValues[1],
                                            nestNum = qNum.toString()
                                        )
                                    )
                                    qNum++
                                    offsetStr -= 10
                                } else {
                                    //结果渲染.
                                    fillPositions.add(
                                        FillPosition(
                                            startIndex,
                                            endIndex,
                                            under = true,
                                            color = context.getColor(R.color.color_9999)
                                        )
                                    )
                                    // These are the same lastQ and dupCount as the text branch
                                    // uses, so repeats are counted across text and list items
                                    // alike.
                                    if (lastQ == m.groupValues[1]) {
                                        dupCount++
                                    } else {
                                        lastQ = m.groupValues[1]
                                        dupCount = 0
                                    }
                                    answerList!!.forEach { an ->
                                        if (an.question_num == m.groupValues[1]) {
                                            if (an.is_correct) {
                                                if (an.answer.isNotEmpty()) {
                                                    val answ = try {
                                                        an.answer[dupCount]
                                                    } catch (e: IndexOutOfBoundsException) {
                                                        an.answer[0]
                                                    }
                                                    val answerStart = endIndex + 1
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ \u00A0\u00A0\u00A0\u00A0${answ}\u00A0\u00A0\u00A0\u00A0[m]"
                                                    )
                                                    offsetStr += 3
                                                    // record position.
                                                    val endRight = answerStart + answ.length + 8
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            endRight,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3),
                                                            bold = true
                                                        )
                                                    )
                                                    offsetStr -= answ.length + 8 + 1 + 3
                                                    endIndex = endRight + 3
                                                    //add image
                                                    fillPositions.add(
                                                        FillPosition(
                                                            endRight,
                                                            endIndex,
                                                            image = R.drawable.ic_read_right
                                                        )
                                                    )
                                                }
                                            } else {
                                                var check: String? = null
                                                if (an.correct_answer.isNotEmpty()) {
                                                    val cor = StringBuffer()
                                                    an.correct_answer.forEachIndexed { index, option ->
                                                        cor.append("【 ")
                                                        cor.append(option.replace("|"," / "))
                                                        cor.append(" 】")
                                                        if (index != an.correct_answer.size - 1) {
                                                            cor.append(" or ")
                                                        }
                                                    }
                                                    check = cor.toString()
                                                }
                                                var answ: String? = null
                                                if (an.answer.isNotEmpty()) {
                                                    answ = try {
                                                        an.answer[dupCount]
                                                    } catch (e: IndexOutOfBoundsException) {
                                                        an.answer[0]
                                                    }
                                                }
                                                val answerStart = endIndex + 1
                                                if (TextUtils.isEmpty(answ)) {
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ [m][m]${check}"
                                                    )
                                                    offsetStr += 3
                                                    //record position;
                                                    val blankEnd = answerStart + 3
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            blankEnd,
                                                            image = R.drawable.ic_read_mistake_blank
                                                        )
                                                    )
                                                    val foxEnd = blankEnd + 3
                                                    fillPositions.add(
                                                        FillPosition(
                                                            blankEnd,
                                                            foxEnd,
                                                            image = R.drawable.ic_read_mistake_fox
                                                        )
                                                    )
                                                    endIndex = foxEnd + check!!.length
                                                    fillPositions.add(
                                                        FillPosition(
                                                            foxEnd,
                                                            endIndex,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3)
                                                        )
                                                    )
                                                    offsetStr -= check.length + 6 + 1
                                                } else {
                                                    remain = remain.replaceFirst(
                                                        m.groupValues[0],
                                                        "${m.groupValues[1]}♪ \u00A0\u00A0\u00A0\u00A0${answ}\u00A0\u00A0\u00A0\u00A0[m]${check}"
                                                    )
                                                    offsetStr += 3
                                                    val answerEnd = answerStart + answ!!.length + 8
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerStart,
                                                            answerEnd,
                                                            under = true,
                                                            color = context.getColor(R.color.color_FF66),
                                                            bold = true
                                                        )
                                                    )
                                                    offsetStr -= answ.length + 3 + check!!.length + 8 + 1
                                                    val foxEnd = answerEnd + 3
                                                    fillPositions.add(
                                                        FillPosition(
                                                            answerEnd,
                                                            foxEnd,
                                                            image = R.drawable.ic_read_mistake_fox
                                                        )
                                                    )
                                                    endIndex = foxEnd + check.length
                                                    fillPositions.add(
                                                        FillPosition(
                                                            foxEnd,
                                                            endIndex,
                                                            under = true,
                                                            color = context.getColor(R.color.color_12D3)
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            qContent.append(remain)
                            // 高亮文本节点设置 end
                        } else if ("heading" == qs.type) {
                            // Headings start on a fresh line; the recorded range is the heading
                            // text right after that newline.
                            qContent.append("\n")
                            // Practice mode gives headings color_3333, which the span loop renders
                            // bold. Answer mode underlines them in the same color.
                            if (answerList == null) {
                                wordPositions.add(
                                    WordPosition(
                                        qContent.length,
                                        qContent.length + qs.content!!.length,
                                        color = context.getColor(R.color.color_3333)
                                    )
                                )
                            } else {
                                fillPositions.add(
                                    FillPosition(
                                        qContent.length,
                                        qContent.length + qs.content!!.length,
                                        under = true,
                                        color = context.getColor(R.color.color_3333)
                                    )
                                )
                            }
                            qContent.append(qs.content)
                        }
                        // Every question ends with a newline, whatever its type; an unknown type
                        // contributes only that newline.
                        qContent.append("\n")
                    }
                    // oldStr keeps the '♪' markers and is used only for sentence splitting below.
                    val oldStr = qContent.toString()
                    // StringBuilder.replace edits the builder it is called on and returns it, so
                    // qContent itself now has '.' wherever '♪' was. The swap is one character for
                    // one, so every recorded offset stays valid.
                    val qContentStr = replaceAllMarkers(qContent, "♪", ".")
                    spannable = SpannableStringBuilder(qContentStr)
                    // Entries go into fillPositions only in answer mode and into wordPositions
                    // only in practice mode, so at most one of these loops runs.
                    if (fillPositions.isNotEmpty()) {
                        fillPositions.forEach { wordPosition ->
                            wordPosition.image?.let { img ->
                                val imgSpan = CustomImageSpan(
                                    context,
                                    img,
                                    DensityUtils.dp2px(context, wordPosition.botton ?: 10f)
                                )
                                // Image entries cover their placeholder characters with a
                                // CustomImageSpan and get no color or underline.
                                spannable?.setSpan(
                                    imgSpan,
                                    wordPosition.startp,
                                    wordPosition.endP,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } ?: run {
                                // The takeIf yields a bold StyleSpan only when the entry is bold;
                                // the color and underline are set either way.
                                if (wordPosition.under) {
                                    // 设置下划线
                                    spannable?.takeIf { wordPosition.bold }?.let {
                                        StyleSpan(
                                            Typeface.BOLD
                                        )
                                    }?.let {
                                        spannable?.setSpan(
                                            it,
                                            wordPosition.startp,
                                            wordPosition.endP,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    spannable?.setSpan(ForegroundColorSpan(wordPosition.color),
                                        wordPosition.startp,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    val underlineSpan = UnderlineSpan()
                                    spannable?.setSpan(
                                        underlineSpan,
                                        wordPosition.startp,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                } else {
                                    if (wordPosition.bold) {
                                        // 设置粗体
                                        val boldSpan = StyleSpan(Typeface.BOLD)
                                        spannable?.setSpan(
                                            boldSpan,
                                            wordPosition.startp,
                                            wordPosition.endP,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    spannable?.setSpan(ForegroundColorSpan(wordPosition.color),
                                        wordPosition.startp,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                    } else if (wordPositions.isNotEmpty()) {
                        // Practice mode: images for bullets, a bold color for numbers and
                        // headings, and a clickable span for every color-0 entry.
                        wordPositions.forEach { wordPosition ->
                            wordPosition.image?.let { img ->
                                val imgSpan = CustomImageSpan(
                                    context,
                                    img,
                                    DensityUtils.dp2px(context, 19f)
                                )
                                spannable?.setSpan(
                                    imgSpan,
                                    wordPosition.startP,
                                    wordPosition.endP,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } ?: run {
                                // Entries with a nonzero color get that color in bold; the rest
                                // are drawn as tappable blanks.
                                if (wordPosition.color != 0) {
                                    spannable?.setSpan(ForegroundColorSpan(wordPosition.color!!),
                                        wordPosition.startP,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    val boldSpan = StyleSpan(Typeface.BOLD)
                                    spannable?.setSpan(
                                        boldSpan,
                                        wordPosition.startP,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                } else {
                                    // 画空格，下划线，填空选项对应的可点击文本.
                                    spannable?.setSpan(ForegroundColorSpan(context.getColor(R.color.color_3333)),
                                        wordPosition.startP,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    // A tap selects this blank, redraws all blanks, then asks for
                                    // input. It uses the host's option list when select options
                                    // exist, and otherwise an InputEvent on RxBus. The reply comes
                                    // back as a SelectEvent or InputContentEvent and is handled in
                                    // initRxBus.
                                    val clickableSpan = object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            // This is the list entry itself, so later edits
                                            // through selectedWord also update wordPositions.
                                            selectedWord = wordPosition
                                            wordPositions.forEach {wp->
                                                if (wp.color == 0) {
                                                    // Empty blanks get normal weight plus a color:
                                                    // color_648C for the tapped one, matched by start
                                                    // offset, and color_3333 for the rest.
                                                    if(TextUtils.isEmpty(wp.content)) {
                                                        spannable?.setSpan(
                                                            StyleSpan(Typeface.NORMAL),
                                                            wp.startP,
                                                            wp.endP,
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                        )
                                                        spannable?.setSpan(ForegroundColorSpan(context.getColor(
                                                            if (wp.startP == selectedWord!!.startP) {
                                                                R.color.color_648C
                                                            } else {
                                                                R.color.color_3333
                                                            }
                                                        )), wp.startP, wp.endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                    } else {
                                                        // Filled blanks are bold and get a
                                                        // WordPositionUnderlineSpan built for that entry.
                                                        spannable?.setSpan(
                                                            StyleSpan(Typeface.BOLD),
                                                            wp.startP,
                                                            wp.endP,
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                        )
                                                        val underlineSpan =
                                                            WordPositionUnderlineSpan(
                                                                wp,
                                                                this@ReadingInputFragment
                                                            )
                                                        spannable?.setSpan(
                                                            underlineSpan,
                                                            wp.startP,
                                                            wp.endP,
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                        )
                                                    }
                                                }
                                            }
                                            // The restyled spans show only once the builder is set
                                            // on tvContent again.
                                            binding?.tvContent?.text = spannable
                                            // A non-empty selectOptions means the first content
                                            // entry had options with both label and value.
                                            if (selectOptions.isNotEmpty()) {
                                                //选择类型填空题查选中项
                                                if (TextUtils.isEmpty(selectedWord!!.content)) {
                                                    selectOptions.forEach {
                                                        it.selected = false
                                                    }
                                                } else {
                                                    selectOptions.forEach {
                                                        // A select blank's content holds the padded value
                                                        // stored by the SelectEvent handler, so each option
                                                        // value is padded the same way for this comparison.
                                                        it.selected =
                                                            selectedWord!!.content == "\u00A0\u00A0\u00A0\u00A0${it.value}\u00A0\u00A0\u00A0\u00A0"
                                                    }
                                                }
                                                if (context is ReadingPracticeActivity) {
                                                    (context as ReadingPracticeActivity).showSelectOptions(
                                                        selectOptions,
                                                        selectedWord?.num
                                                    )
                                                }
                                            } else {
                                                // Only blank entries reach here, and each was
                                                // created with num and nestNum, so the !! holds for
                                                // them.
                                                RxBus.getDefault().post(
                                                    InputEvent(
                                                        wordPosition.content,
                                                        wordPosition.num!!,
                                                        wordPosition.nestNum!!
                                                    )
                                                )
                                            }
                                        }

                                        // Not calling super keeps ClickableSpan from applying the
                                        // link color and underline, so the color span set above
                                        // stays visible.
                                        override fun updateDrawState(ds: TextPaint) {
                                            // 取消下划线
                                            ds.isUnderlineText = false
                                        }
                                    }
                                    spannable?.setSpan(
                                        clickableSpan,
                                        wordPosition.startP,
                                        wordPosition.endP,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                    }
//划词匹配.
                    val newStr = qContent.toString()
                    // Word segments for tvContent are cut from the text after the marker swap,
                    // with the same indexOf walk as the description.
                    val reg = Regex("\\s+")
                    var charOffset = 0
                    // 添加正则查找.
                    val words = newStr.split(reg)
                    // Tokens containing '[m]' are skipped. \s+ does not match the non-breaking
                    // spaces, so a padded answer and its trailing '[m]' form one token, and the
                    // image placeholders never become words. Skipped tokens still use up an index.
                    words.forEachIndexed { index, word ->
                        if (word.contains("[m]")) return@forEachIndexed
                        val startOffset = newStr.indexOf(word, charOffset)
                        charOffset = startOffset + word.length
                        var color: Int? = null
                        var under = false
                        // Each word takes color and underline from the first answer-mode range it
                        // overlaps, by the same rule as the description. In practice mode
                        // fillPositions is empty, so every word gets color_3333 and no underline.
                        for (p in fillPositions) {
                            if (p.startp == startOffset || p.endP == charOffset
                                || (startOffset > p.startp && charOffset < p.endP)
                            ) {
                                color = p.color
                                under = p.under
                                break
                            }
                        }
                        // Appended to the wordSpans field, which shiftWordSpans later moves and
                        // re-caches after each edit.
                        wordSpans.add(
                            TextSegment(
                                word,
                                startOffset,
                                charOffset,
                                index,
                                color = color ?: context.getColor(R.color.color_3333),
                                underline = under
                            )
                        )
                    }
                    // Sentences are cut from oldStr, which still has '♪', so tokens holding a
                    // marker can be dropped from the sentence text. oldStr and newStr have the
                    // same length, so the sentence bounds still fit the segments.
                    val sentences = oldStr.split("(?<=[.!?])\\s+|\\n".toRegex())  // Split by sentence boundaries or new lines
                    var currentOffset = 0
                    sentences.forEachIndexed { index, sentence ->
                        val sentenceStart = oldStr.indexOf(sentence, currentOffset)
                        val sentenceEnd = sentenceStart + sentence.length
                        currentOffset = sentenceEnd
                        // Find those words in `wordSpans` that belong to the current sentence
                        if (wordSpans.isNotEmpty()) {
                            wordSpans.forEach { it ->
                                if (sentenceStart <= it.startOffset && it.startOffset <= sentenceEnd) {
                                    //过滤带♪的词
                                    val str = sentence.split(" ").filter { !it.contains("♪") }
                                    it.sentence=str.joinToString(" ")
                                    it.sentenceStart = sentenceStart
                                    it.sentenceEnd = sentenceEnd
                                }
                            }
                        }
                    }

                    val qContentRn = newStr.replace("♪", ".")
                    var key="READING_PRA_Q_CONTENT"
                    if (answerList!=null){
                        key="READING_ANSWER_Q_CONTENT"
                    }
                    // tvContent receives the prebuilt spannable and wordSpans under the content
                    // key plus the reading id.
                    WordHighlighter.highlightWords(context,
                        binding?.tvContent,
                        qContentRn,
                        "${key}${it.id}",
                        object : WordCheckListener {
                            override fun onWordSelected(
                                word: String,
                                sentence: String?,
                                isKeyNode: Boolean
                            ) {
                                if (context is ReadingPracticeActivity) {
                                    (context as ReadingPracticeActivity).showWordPopup(word,
                                        false,
                                        sentence)
                                } else if (context is ReadingAnswerDetailActivity) {
                                    (context as ReadingAnswerDetailActivity).showWordPopup(word,
                                        false,
                                        sentence)
                                }
                            }
                        },
                        wordSpans,
                        spannable)
                }
            } else {
                //搭载模式试题内容
                binding?.tvTitle?.visibility = View.GONE
                // List types: the inline title and content are hidden, and the questions go into a
                // RecyclerView instead.
                binding?.tvContent?.visibility = View.GONE
                //图片解析
                if (!TextUtils.isEmpty(it.image)) {
                    imageUrl = it.image
                    binding?.ivPic?.visibility = View.VISIBLE
                    binding?.ivBig?.visibility = View.VISIBLE
                    // Only ivPic has the image loaded; ivBig is only made visible, and both open
                    // the detail view on tap.
                    ImageManager.loadImageDetail(
                        context, it.image, binding?.ivPic, R.drawable.ic_default_pic
                    )
                } else {
                    binding?.ivPic?.visibility = View.GONE
                    binding?.ivBig?.visibility = View.GONE
                }
                // 题目选项等渲染
                if (it.content != null && it.content!!.isNotEmpty()) {
                    it.content!!.forEach { quest ->
                        if (!TextUtils.isEmpty(quest.num)) {
                            // Each numbered question is registered with the host, here without a
                            // nest number.
                            if (context is ReadingPracticeActivity) {
                                (context as ReadingPracticeActivity).addAnswerParam(
                                    it.reading_id,
                                    quest.num!!,
                                    it.reading_type
                                )
                            }
                            // Answer mode copies the result onto the question object itself:
                            // correctness, the correct-answer text built as in the inline branch,
                            // and only the first submitted answer.
                            if (!answerList.isNullOrEmpty()) {
                                answerList?.forEach { answer ->
                                    if (quest.num == answer.question_num) {
                                        quest.isCorrect = answer.is_correct
                                        if (answer.correct_answer.isNotEmpty()) {
                                            val cor = StringBuffer()
                                            answer.correct_answer.forEachIndexed { index, option ->
                                                cor.append("【 ")
                                                cor.append(option.replace("|"," / "))
                                                cor.append(" 】")
                                                if (index != answer.correct_answer.size - 1) {
                                                    cor.append(" or ")
                                                }
                                            }
                                            quest.correctAnswer = cor.toString()
                                        }
                                        if (answer.answer.isNotEmpty()) {
                                            quest.answer = answer.answer[0]
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is created in both modes, and its boolean argument tells it
                    // whether answers were passed. Once it exists, InputContentEvent updates go to
                    // its list.
                    binding?.rvQues?.visibility = View.VISIBLE
                    binding?.rvQues?.layoutManager = LinearLayoutManager(context)
                    adapter = ReadingQuestionAdapter2(
                        context, it.content!!, answerList != null, ReadingAdapterListener()
                    )
                    binding?.rvQues?.adapter = adapter
                } else {
                    binding?.rvQues?.visibility = View.GONE
                }
            }

        }

    }

    /**
     * Replaces every marker with newMarker in the given builder and returns that same builder. The
     * search resumes after the inserted text, so a newMarker that contains marker is not replaced
     * again. Example: '5♪ a' with '♪' and '.' gives '5. a'.
     */
    private fun replaceAllMarkers(qContent: StringBuilder, marker: String, newMarker: String): StringBuilder {
        var qContentStr = qContent
        var index = qContentStr.indexOf(marker)
        while (index != -1) {
            // Replace the found marker
            qContentStr = qContentStr.replace(index, index + marker.length, newMarker)

            // Find the next occurrence of the marker
            index = qContentStr.indexOf(marker, index + newMarker.length)
        }
        return qContentStr
    }

    //填空及图片位置
    val wordPositions = ArrayList<WordPosition>()

    //选择题选项
    private val selectOptions = ArrayList<SelectOption>()

    //填空题处理
    private val fillPositions = ArrayList<FillPosition>()

    //单词匹配器
    private val wordSpans = ArrayList<TextSegment>()
}
