/*
 * Shows a reading passage's title, optional introduction and body as tappable text inside a scroll
 * view, and passes word taps, sentence taps and scroll offsets to whichever of two host activities
 * contains it. create packs the passage and an answer flag into the arguments, onCreate reads them
 * back, and onViewCreated binds the text once the binding exists. The body is joined into one
 * string, and the offsets of its labels, words and sentences are worked out here. These go to
 * WordHighlighter along with a span builder that already holds bold label spans. The answer flag
 * only picks which wordType string goes with each block.
 */
package answer.detail

import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ReadingArticleBinding
import app.teltevel.SentenceClickListener
import app.teltevel.TextSegment
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.ReadPassage
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordPosition
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity

/**
 * Must be built through create so that onCreate finds the passage and the flag in its arguments.
 */
class ReadingPassageFragment : BaseFragment() {

    /**
     * Set in onCreateView; every later use goes through a safe call.
     */
    private var binding: ReadingArticleBinding? = null
    /**
     * When null, onViewCreated binds no text, but the scroll listener is still installed.
     */
    private var passage: ReadPassage? = null
    /**
     * Checked only as isAnswer == true, so both null and false choose the practice wordType
     * strings.
     */
    private var isAnswer:Boolean? = false


    companion object{
        /**
         * Both values are stored as Serializable under fixed keys, and onCreate reads them back
         * under those same keys. A null isAnswer is stored as null, so reading it back with
         * getBoolean gives false.
         */
        fun create(passage: ReadPassage?, isAnswer:Boolean? = false): ReadingPassageFragment {
            val fragment=ReadingPassageFragment()
            val bundle = Bundle()
            bundle.putSerializable("PASSAGE_INFO", passage)
            bundle.putSerializable("IS_ANSWER", isAnswer)
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so passage is ready by the time bindPassage is called.
        passage = arguments?.getSerializable("PASSAGE_INFO") as ReadPassage?
        isAnswer = arguments?.getBoolean("IS_ANSWER")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is returned through !!, so a failed inflate throws here.
        binding = ReadingArticleBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        passage?.let {
            bindPassage(it)
        }
        // Forwarding every scroll change lets the host activity keep track of the current vertical
        // offset of the passage.
        binding?.scrollView?.setOnScrollChangeListener { v: View, sx: Int, sy: Int, osx: Int, osy: Int ->
            handleScroll(v, sx, sy, osx, osy)
        }
    }

    /**
     * Only the new vertical offset sy is passed on; the other arguments go unused.
     */
    private fun handleScroll(
        v: View,
        sx: Int,
        sy: Int,
        osx: Int,
        osy: Int
    ) {
        // The host type is checked for each of the two activity types in turn. Any other host, or
        // a null context when the fragment is detached, ignores the scroll.
        if (context is ReadingPracticeActivity){
            (context as ReadingPracticeActivity).setScrollOffset(sy)
        }
        if (context is ReadingAnswerDetailActivity){
            (context as ReadingAnswerDetailActivity).setScrollPosition(sy)
        }
    }

    /**
     * Binds the title every time; the introduction and content only when they are non-empty.
     */
    private fun bindPassage(passage: ReadPassage) {
        WordHighlighter.highlightWords(
            context = context,
            textView = binding?.tvTitle,
            text = passage.title,
            wordType = if (isAnswer == true) "READING_ANSWER_TITLE" else "READING_PRA_TITLE",
            listener = object : WordCheckListener {
                // Sends the tapped word, its sentence and the underline flag to the host's word
                // popup, using the same type dispatch as handleScroll.
                override fun onWordSelected(selectedWord: String, selectedSentence: String?, hasUnderLine: Boolean) {
                    when (context) {
                        is ReadingPracticeActivity -> {
                            (context as ReadingPracticeActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                        }

                        is ReadingAnswerDetailActivity -> {
                            (context as ReadingAnswerDetailActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                        }
                    }
                }
            },
            clickable = true,
            sentenceClickListener = object : SentenceClickListener {
                // Wraps the tapped sentence and its id in a SentenceInfo and hands it to the host
                // to be collected.
                override fun onSentenceClick(sentence: String, sid: String?) {
                    val sentenceInfo = SentenceInfo(sentence=sentence, sentences = sid)
                    when (context) {
                        is ReadingPracticeActivity -> {
                            (context as ReadingPracticeActivity).collectSentence(sentenceInfo)
                        }

                        is ReadingAnswerDetailActivity -> {
                            (context as ReadingAnswerDetailActivity).collectSentence(sentenceInfo)
                        }
                    }
                }
            }
        )


        // An empty or null introduction hides tvIntro so that it takes up no space.
        if (!TextUtils.isEmpty(passage.introduction)) {
            WordHighlighter.highlightWords(
                context = context,
                textView = binding?.tvIntro,
                text = passage.introduction,
                wordType = if (isAnswer == true) "READING_ANSWER_INTRO" else "READING_PRA_INTRO",
                listener = object : WordCheckListener {
                    override fun onWordSelected(selectedWord: String, selectedSentence: String?, hasUnderLine: Boolean) {
                        when (context) {
                            is ReadingPracticeActivity -> {
                                (context as ReadingPracticeActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                            }

                            is ReadingAnswerDetailActivity -> {
                                (context as ReadingAnswerDetailActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                            }
                        }
                    }
                },
                customColor = context.getColor(R.color.color_6666),
                clickable = true,
                sentenceClickListener = object : SentenceClickListener {
                    override fun onSentenceClick(sentence: String, sid: String?) {
                        val sentenceInfo = SentenceInfo(sentence, sid)
                        when (context) {
                            is ReadingPracticeActivity -> {
                                (context as ReadingPracticeActivity).collectSentence(sentenceInfo)
                            }

                            is ReadingAnswerDetailActivity -> {
                                (context as ReadingAnswerDetailActivity).collectSentence(sentenceInfo)
                            }
                        }
                    }
                }
            )
            binding?.tvIntro?.visibility = View.VISIBLE

        } else {
            binding?.tvIntro?.visibility = View.GONE
        }
        // A null or empty content list leaves tvContent unbound.
        if (!passage.content.isNullOrEmpty()) {
            // Join labels and paragraphs, remembering label ranges so they can be shown in bold
            val sb = StringBuilder()
            val boldList = arrayListOf<WordPosition>()
            // startIndex always equals sb.length, which keeps the label offsets valid. For
            // example, label "A" followed by text "Hi." builds "A\nHi.\n\n", gives a bold range of
            // 0 to 1, and leaves startIndex at 7.
            var startIndex = 0
            for (item in passage.content!!) {
                if (!TextUtils.isEmpty(item.label)) {
                    sb.append(item.label).append("\n")
                    boldList.add(WordPosition(startIndex, startIndex + item.label!!.length))
                    // Adding 1 counts the newline after the label.
                    startIndex += item.label!!.length + 1
                }
                if (!TextUtils.isEmpty(item.text)) {
                    sb.append(item.text).append("\n\n")
                    // Adding 2 counts the two newlines that separate paragraphs.
                    startIndex += item.text!!.length + 2
                }
            }
            val contentStr = sb.toString()
            // Record each whitespace-separated word with its position and index
            val wordWithPositionList: ArrayList<TextSegment> = ArrayList()
            var searchIndex = 0
            // Leading or trailing whitespace yields empty strings here, and indexOf places each
            // one at the current searchIndex.
            val words = contentStr.split("\\s+".toRegex())
            for ((requestWordsIndex,word) in words.withIndex()) {
                // The search starts after the previous match, so a repeated word maps to its own
                // later occurrence and not the first one. For example, in "the cat the" the second
                // "the" is found at 8, not 0.
                val startP = contentStr.indexOf(word, searchIndex)
                searchIndex = startP + word.length
                wordWithPositionList.add(TextSegment(word, startP, searchIndex,requestWordsIndex))
            }
            // Attach to each word the sentence it starts in, with that sentence's range
            val sentencesMatch = "(?<=[.!?])\\s+|\\n".toRegex()
            // A break comes after . ! or ? followed by whitespace, or at any newline. So "A\nHi.
            // Yo." gives "A", "Hi." and "Yo.". Text without ending punctuation that is followed by
            // "\n\n" leaves an empty sentence between the two newlines.
            val sentences: List<String> = contentStr.split(sentencesMatch)

            var currentIndex = 0

            for (sentence in sentences) {
                // currentIndex moves forward, so a sentence that repeats is matched at its next
                // occurrence.
                val sentenceStart = contentStr.indexOf(sentence, currentIndex)
                val sentenceEnd = sentenceStart + sentence.length

                if (wordWithPositionList.isEmpty()) {
                    break
                }

                for (segment in wordWithPositionList) {
                    // The end is inclusive, and every sentence is checked against every segment. A
                    // segment that falls in more than one range keeps the last sentence that
                    // matched it.
                    if (sentenceStart <= segment.start && segment.start <= sentenceEnd) {
                        segment.sentence = sentence
                        segment.sentenceStart = sentenceStart
                        segment.sentenceEnd = sentenceEnd
                    }
                }
                currentIndex = sentenceEnd
            }
            // This holds the same text as contentStr, so the bold offsets recorded earlier line up
            // with it.
            val sp = SpannableStringBuilder(sb.toString())
            if (boldList.isNotEmpty()) {
                for (position in boldList) {
                    sp.setSpan(
                        StyleSpan(BOLD),
                        position.startP,
                        position.endP,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Gives the highlighter the precomputed word segments and the bold span builder
            // together with the plain text, so it receives the positions that were worked out
            // above.
            WordHighlighter.highlightWords(
                context = context,
                textView = binding?.tvContent,
                text = contentStr,
                wordType = if (isAnswer == true) "READING_ANSWER_CONTENT" else "READING_PRA_CONTENT",
                listener = object : WordCheckListener {
                    override fun onWordSelected(selectedWord: String, selectedSentence: String?, hasUnderLine: Boolean) {
                        when (context) {
                            is ReadingPracticeActivity -> {
                                (context as ReadingPracticeActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                            }

                            is ReadingAnswerDetailActivity -> {
                                (context as ReadingAnswerDetailActivity).showWordPopup(selectedWord, hasUnderLine, selectedSentence)
                            }
                        }
                    }
                },
                cachedWords = wordWithPositionList,
                cachedSpanBuilder = sp,
                clickable = true,
                sentenceClickListener = object : SentenceClickListener {
                    override fun onSentenceClick(sentence: String, sid: String?) {
                        val sentenceInfo = SentenceInfo(sentence, sid)
                        when (context) {
                            is ReadingPracticeActivity -> {
                                (context as ReadingPracticeActivity).collectSentence(sentenceInfo)
                            }

                            is ReadingAnswerDetailActivity -> {
                                (context as ReadingAnswerDetailActivity).collectSentence(sentenceInfo)
                            }
                        }
                    }
                }
            )
        }
    }



}
