/*
 * Draws the span's drawable at a computed top edge by shifting the canvas, then restores the
 * canvas so later text is unaffected.
 */
package com.dratevex.ielts.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 文字中的小图标：图片底边比所在行底边高 bottomOffset 像素（不超出行顶）
 */
class CustomImageSpan(context: Context, resourceId: Int, private val bottomOffset: Int) :
    ImageSpan(context, resourceId) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        canvas.save()
        // The top edge is bottom minus bottomOffset minus bounds.bottom, but never above top. For
        // example, 60 − 4 − 40 gives 16, and if top is 20 the result is 20.
        canvas.translate(x, maxOf(top, bottom - bottomOffset - d.bounds.bottom).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
