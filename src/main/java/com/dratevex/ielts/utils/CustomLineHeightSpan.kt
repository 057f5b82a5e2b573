/*
 * Makes every line of the spanned text taller by lineHeight above and below, and adds
 * paragraphSpacing under each line that ends in a newline.
 */
package com.dratevex.ielts.utils

import android.graphics.Paint
import android.text.style.LineHeightSpan

class CustomLineHeightSpan(
    private val lineHeight: Int,
    private val paragraphSpacing: Int
) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        // 设置新的行高
        fm.ascent -= lineHeight
        fm.descent += lineHeight
        // 检查当前行是否以换行符结尾（段落末行）
        val isLastLine = text?.getOrNull(end - 1) == '\n'
        // 如果是段落末行，增加额外的段落间距
        if (isLastLine) {
            fm.descent += paragraphSpacing
        }
    }
}
