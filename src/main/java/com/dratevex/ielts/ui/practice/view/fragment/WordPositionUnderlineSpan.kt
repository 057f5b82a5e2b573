/*
 * Underline span whose color depends on a word position and on the fragment's currently selected
 * word.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.WordPosition

class WordPositionUnderlineSpan(private val position: WordPosition,
                                private val fragment: ReadingInputFragment
) : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true//是否要下划线
        // Filled positions always use color_648C. An empty position uses color_648C only when its
        // startP equals the selected word's startP, and color_3333 otherwise. selectedWord!!
        // throws if nothing is selected when an empty position is drawn.
        ds.color = if (TextUtils.isEmpty(position.content)) {
            if (position.startP != fragment.selectedWord!!.startP) {
                fragment.context!!.getColor(R.color.color_3333)
            } else {
                fragment.context!!.getColor(R.color.color_648C)
            }
        } else {
            fragment.context!!.getColor(R.color.color_648C)
        }
    }
}
