/*
 * Draws its text and then a filled rectangle under it, switching the shared Paint's color for each
 * and restoring the color afterwards.
 */
package com.dratevex.ielts.weight

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * 文字用 textColor，下划线用 lineColor
 */
class UnderlineColorSpan(private val textColor: Int, private val lineColor: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // fm is left untouched, so the line height comes from the surrounding text.
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val color = paint.color
        paint.color = textColor
        canvas.drawText(text!!, start, end, x, y.toFloat(), paint)
        paint.color = lineColor
        // The bar's top sits half the descent below the baseline, and the bar is textSize/16
        // thick, so 32 px text gives a 2 px bar.
        val lineY = y + paint.descent() / 2
        canvas.drawRect(x, lineY, x + paint.measureText(text, start, end), lineY + paint.textSize / 16, paint)
        paint.color = color
    }
}
