/*
 * Callback for a tapped word, together with the sentence that contains it.
 */
package app.teltevel

interface SentenceClickListener {
    /**
     * selected 为选中的文字，sentence 为其所在的整句
     */
    fun onSentenceClick(selected: String, sentence: String?)
}
