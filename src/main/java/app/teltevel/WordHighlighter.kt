/*
 * Turns a block of text into tappable words and keeps one highlighted word, or one word range,
 * across every registered text view. highlightWords splits the text into TextSegment entries and
 * tags each with the sentence it starts in. It attaches a ClickableSpan to each segment that
 * contains a Latin letter, then records the list, builder and view in three companion maps under
 * the same wordType key. Taps go to selectWord or, in clickable mode, to selectRange; both repaint
 * backgrounds on the stored builder and push it back into the view. All state lives in the
 * companion object, so every caller shares the maps and the selection fields; clearAll and
 * clearCache reset them.
 */
package app.teltevel

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.google.gson.Gson
import kotlin.math.max
import kotlin.math.min

class WordHighlighter {

    companion object {
        /**
         * Segments for each wordType. spanBuilderMap and viewMap hold the builder and view
         * registered under the same key, and every repaint looks up all three by that key.
         */
        private val words = ArrayMap<String, ArrayList<TextSegment>>()
        private val spanBuilderMap = ArrayMap<String, SpannableStringBuilder>()
        /**
         * The view may be null; the text is then tracked and repainted but never shown.
         */
        private val viewMap = ArrayMap<String, TextView?>()
        /**
         * The last word selected by selectWord, or the word a range was extended to by
         * selectRange. Only clearAll sets it back to null.
         */
        private var selectedWord: TextSegment? = null
        /**
         * The wordType of the text holding the current selection. clearSelected sets it to null
         * when refresh is true.
         */
        private var currentKey: String? = null
        /**
         * selectedStart and selectedEnd bound a multi-word range built by selectRange. When both
         * are non-null a range is showing, and the next tap in the same text starts a fresh single
         * selection.
         */
        private var selectedStart: Int? = null
        private var selectedEnd: Int? = null
        /**
         * Loaded from preferences on first use; selectWord marks it and writes it back on every
         * word selection.
         */
        val appInfo: AppInfo by lazy {
            SPUtils.getApeInfo(Utils.context)
        }

        fun getSelectedWord(): TextSegment? {
            return selectedWord
        }

        fun getCurrentKey(): String? {
            return currentKey
        }

        fun getSelectedStart(): Int? {
            return selectedStart
        }

        fun getSelectedEnd(): Int? {
            return selectedEnd
        }
        /**
         * Only undoes a range: it lays a transparent background span over
         * selectedStart..selectedEnd on the current key's builder and refreshes the view. With
         * refresh = false, currentKey is kept, but the range fields are always reset, even when
         * nothing was repainted.
         */
        fun clearSelected(refresh: Boolean = true) {
            currentKey?.let { key ->
                if (selectedStart == null || selectedEnd == null) {
                    return@let
                }
                val wordList = words[key]
                val spanBuilder = spanBuilderMap[key]
                val textView = viewMap[key]

                if (wordList.isNullOrEmpty()) return@let

                spanBuilder?.let { builder ->
                    val backgroundSpan = BackgroundColorSpan(Color.TRANSPARENT)
                    builder.setSpan(
                        backgroundSpan,
                        selectedStart!!,
                        selectedEnd!!,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Reassigning the builder makes the view pick up the new span.
                textView?.text = spanBuilder
            }
            if (refresh) {
                currentKey = null
            }
            selectedStart = null
            selectedEnd = null
        }

        // 关闭查词弹窗时清除所有选中
        fun resetHighlights() {
            clearAll()
        }

        /**
         * Walks every registered key, paints the first flagged segment transparent and drops its
         * flag. It then clears any range, currentKey and selectedWord, so no selection is left in
         * any view.
         */
        fun clearAll() {
            for ((key, wordList) in words) {
                val spanBuilder = spanBuilderMap[key]
                val textView = viewMap[key]
                val selected = wordList?.firstOrNull { it.selected }

                selected?.let { word ->
                    spanBuilder?.let { builder ->
                        val backgroundSpan = BackgroundColorSpan(Color.TRANSPARENT)
                        builder.setSpan(
                            backgroundSpan,
                            word.start,
                            word.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                selected?.selected = false
                textView?.text = spanBuilder
            }
            clearSelected()
            selectedWord = null
        }

        /**
         * Registers text under wordType and makes its words tappable. Passing both cachedWords and
         * cachedSpanBuilder skips splitting and uses them as given. Otherwise text must be
         * non-empty, or the call returns with nothing registered. clickable turns on two-tap range
         * selection.
         */
        fun highlightWords(
            context: Context,
            textView: TextView?,
            text: String? = null,
            wordType: String,
            listener: WordCheckListener,
            cachedWords: ArrayList<TextSegment>? = null,
            cachedSpanBuilder: SpannableStringBuilder? = null,
            customColor: Int? = null,
            clickable: Boolean = false,
            longHighlightMode: Boolean = false,
            sentenceClickListener: SentenceClickListener? = null
        ) {
            val (wordList, spanBuilder) = if (cachedWords != null && cachedSpanBuilder != null) {
                cachedWords to cachedSpanBuilder
            } else {
                if (TextUtils.isEmpty(text)) return
                text!!

                // The list already stored under this key is reused and emptied in place, so any
                // other holder of that list sees it cleared as well.
                val existingWordList = words[wordType]
                val builder = SpannableStringBuilder(text)

                val list = existingWordList ?: arrayListOf()
                list.clear()

                var startPosition = 0
                var index = 0

                // Split and store words
                val wordArray = text.split("\\s|：".toRegex())

                for (word in wordArray) {
                    val wordStart = text.indexOf(word, startPosition)
                    startPosition = wordStart + word.length
                    val segment = TextSegment(word, wordStart, startPosition, index)
                    list.add(segment)
                    index++
                }

                // Split sentences and attach each word to the sentence it starts in
                var endOfSentence = 0
                // A sentence ends after ., ! or ? followed by whitespace, or at a newline: "Go.
                // Stop" gives "Go." at 0..3 and "Stop" at 4..8. Each segment whose start falls
                // inside a sentence's inclusive bounds takes that sentence as its type, plus its
                // bounds. Every sentence checks every segment, so a segment matching two sentences
                // keeps the later one.
                val sentenceSplit = text.split("(?<=[.!?])\\s+|\\n".toRegex())

                for (sentence in sentenceSplit) {
                    val sentenceStartIndex = text.indexOf(sentence, endOfSentence)
                    endOfSentence = sentenceStartIndex + sentence.length

                    if (list.isNotEmpty()) {
                        for (segment in list) {
                            val wStart = segment.start
                            if (sentenceStartIndex <= wStart && wStart <= endOfSentence) {
                                segment.type = sentence
                                segment.textStart = sentenceStartIndex
                                segment.textEnd = endOfSentence
                            }
                        }
                    }
                }

                list to builder
            }

            // Only reachable with an empty cachedWords list, because split always returns at least
            // one piece. The text is still registered and shown, but with no clickable spans.
            if (wordList.isNullOrEmpty()) {
                words[wordType] = wordList
                spanBuilderMap[wordType] = spanBuilder
                viewMap[wordType] = textView
                textView?.movementMethod = LinkMovementMethod.getInstance()
                textView?.text = spanBuilder
                return
            }

            for (segment in wordList) {
                // Each segment gets its own span, which captures the segment, wordType, text and
                // listener.
                val clickedSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // In plain mode, tapping the word that is already selected does nothing.
                        if (!clickable && selectedWord != null && segment.selected) return

                        if (clickable) {
                            // In clickable mode, on the text that already holds the selection:
                            // with a range showing, the tap starts over with a single word.
                            // Otherwise a tap on another word extends the selection to a range
                            // from the selected word to this one, and a repeat tap on the selected
                            // word is ignored. A tap in another text, or with nothing current,
                            // starts a single selection.
                            if (currentKey != null && currentKey == wordType) {
                                if (selectedStart != null && selectedEnd != null) {
                                    selectWord(context, segment.index, wordType, listener)
                                } else {
                                    if (selectedWord != null && segment.selected) return
                                    selectRange(
                                        text, context, segment.index, wordType,
                                        listener, sentenceClickListener
                                    )
                                }
                            } else {
                                selectWord(context, segment.index, wordType, listener)
                            }
                        } else {
                            selectWord(context, segment.index, wordType, listener)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)

                        // Color comes from the segment's own color, then customColor, then the
                        // color_3333 resource. Underline is drawn only when the segment asks for
                        // it.
                        if (segment.color == null) {
                            ds.color = customColor ?: context.resources.getColor(R.color.color_3333)
                        } else {
                            ds.color = segment.color!!
                        }

                        ds.isUnderlineText = segment.underline ?: false
                    }
                }

                // Ideographs in U+4E00..U+9FA5 are stripped before the test, so a segment gets a
                // span only if it has a Latin letter. "你好" stays inert, while "ok吗" is tappable
                // over its whole range, ideograph included.
                val cleaned = segment.text.replace("[\\u4e00-\\u9fa5]".toRegex(), "")
                if (!TextUtils.isEmpty(cleaned) && cleaned.contains("[a-zA-Z]".toRegex())) {
                    spanBuilder.setSpan(
                        clickedSpan,
                        segment.start,
                        segment.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Stored for cached input too, so later taps find this builder and view by wordType.
            words[wordType] = wordList
            spanBuilderMap[wordType] = spanBuilder
            viewMap[wordType] = textView
            // LinkMovementMethod is what delivers taps to the ClickableSpans.
            textView?.movementMethod = LinkMovementMethod.getInstance()
            textView?.text = spanBuilder
        }

        /**
         * Forgets all registered texts, but leaves selectedWord, currentKey and the range fields
         * unchanged.
         */
        fun clearCache() {
            words.clear()
            spanBuilderMap.clear()
            viewMap.clear()
        }

        /**
         * Replaces only the segment list for wordType; no builder or view is registered with it.
         */
        fun cacheWords(wordType: String, words: ArrayList<TextSegment>) {
            this.words[wordType] = words
        }
        /**
         * start is matched against TextSegment.index, not a character offset. The shared app info
         * is first marked as word-checked and saved as JSON under "app_key".
         */
        private fun selectWord(context: Context, start: Int, key: String, listener: WordCheckListener) {
            appInfo?.let {
                it.setWordCheck(true)
                val map = HashMap<String, String>()
                val appInfoJson = Gson().toJson(it)
                map["app_key"] = appInfoJson
                SPUtils.saveDatas(Utils.context, "other_file", 0, map)
            }

            // Clears any range in the previously current text and resets currentKey before it is
            // set to key.
            if (currentKey != null) {
                clearSelected()
            }

            currentKey = key

            val wordList = words[key]
            val spanBuilder = spanBuilderMap[key]
            val textView = viewMap[key]

            if (!wordList.isNullOrEmpty()) {
                // Removes the flag and background from the word previously selected in this text.
                val selected = wordList.firstOrNull { it.selected }

                selected?.let { word ->
                    word.selected = false
                    spanBuilder?.let { builder ->
                        builder.setSpan(
                            BackgroundColorSpan(Color.TRANSPARENT),
                            word.start,
                            word.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                val newSelected = wordList.firstOrNull { it.index == start }
                newSelected?.let { word ->
                    word.selected = true
                    // The listener gets the word, its sentence and true, and it runs before the
                    // highlight span is set and the view refreshed.
                    listener.onWordSelected(word.text, word.type, true)
                    selectedWord = word
                    spanBuilder?.let { builder ->
                        builder.setSpan(
                            BackgroundColorSpan(context.getColor(R.color.color_CCDA)),
                            word.start,
                            word.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                textView?.text = spanBuilder
            }

            // Every other registered text loses its flagged word and highlight, so only one word
            // stays selected across all views.
            for ((otherKey, otherValue) in words) {
                if (key == otherKey) continue

                val otherList = otherValue
                val otherSpanBuilder = spanBuilderMap[otherKey]
                val otherTextView = viewMap[otherKey]

                if (!otherList.isNullOrEmpty()) {
                    val otherSelected = otherList.firstOrNull { it.selected }

                    otherSelected?.let { word ->
                        otherSpanBuilder?.let { builder ->
                            builder.setSpan(
                                BackgroundColorSpan(Color.TRANSPARENT),
                                word.start,
                                word.end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        otherTextView?.text = otherSpanBuilder
                    }

                    otherSelected?.selected = false
                }
            }
        }

        /**
         * Extends the selection in key's text to the word whose index is start. It needs a flagged
         * segment there; without one, only the view is refreshed. The range runs from the smaller
         * start to the larger end in either tap order: with "there" (3..8) selected, tapping "Hi"
         * (0..2) gives 0..8.
         */
        private fun selectRange(
            original: String?,
            context: Context,
            start: Int,
            key: String,
            listener: WordCheckListener,
            sentenceListener: SentenceClickListener?
        ) {
            val wordList = words[key]
            val spanBuilder = spanBuilderMap[key]
            val textView = viewMap[key]

            if (!wordList.isNullOrEmpty()) {
                val currentSelected = wordList.firstOrNull { it.selected }
                val newSelected = wordList.firstOrNull { it.index == start }

                if (currentSelected != null && newSelected != null) {
                    currentSelected.selected = false
                    newSelected.selected = true

                    val startPos = min(currentSelected.start, newSelected.start)
                    val endPos = max(currentSelected.end, newSelected.end)

                    selectedStart = startPos
                    selectedEnd = endPos

                    // Reports the tapped word and its sentence with false, marking a range
                    // selection.
                    listener.onWordSelected(newSelected.text, newSelected.type, false)

                    // When the original text is present, the range is cut straight from it. With
                    // cached input, text may be null, so the words from the one starting at
                    // startPos through the one ending at endPos are joined with single spaces
                    // instead.
                    val selectedText = original?.substring(startPos, endPos)
                        ?: wordList.slice(wordList.indexOfFirst { it.start == startPos }..wordList.indexOfFirst { it.end == endPos })
                            .joinToString(" ") { it.text }

                    // Runs from the sentence start of the first word to the sentence end of the
                    // last, so a range that crosses sentences yields every sentence it touches.
                    val sentenceText = spanBuilder?.toString()?.substring(
                        wordList.firstOrNull { it.start == startPos }?.textStart ?: 0,
                        wordList.firstOrNull { it.end == endPos }?.textEnd ?: 0
                    )

                    sentenceListener?.onSentenceClick(selectedText, sentenceText)

                    selectedWord = newSelected

                    // One background span covers the whole range, including the gaps between
                    // words.
                    spanBuilder?.let { builder ->
                        builder.setSpan(
                            BackgroundColorSpan(context.getColor(R.color.color_CCDA)),
                            startPos,
                            endPos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // Refreshes even when no range was made, so earlier span changes on this builder
                // are shown.
                textView?.text = spanBuilder
            }
        }
    }

}
