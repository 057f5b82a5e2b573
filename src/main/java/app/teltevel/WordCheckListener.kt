/*
 * Callback for a tapped word, with optional extra text and a single-selection flag.
 */
package app.teltevel

interface WordCheckListener {
    fun onWordSelected(word: String, wordIndex: String? = null, isSingleSelection: Boolean = false)
}
