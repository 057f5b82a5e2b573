/*
 * Underline span that draws its text underlined in color_648C, taken from the given fragment's
 * context.
 */
package com.dratevex.ielts.ui.practice.view.fragment

import android.text.TextPaint
import android.text.style.UnderlineSpan
import com.dratevex.ielts.R

class ReadingInputUnderlineSpanAlt(private val fragment: ReadingInputFragment) : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true//是否要下划线
        // context!! throws if the fragment is detached at draw time.
        ds.color = fragment.context!!.getColor(R.color.color_648C)
    }
}
