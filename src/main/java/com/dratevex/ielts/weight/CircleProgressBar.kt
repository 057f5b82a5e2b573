/*
 * Draws a ring progress view. setProgress clamps the value and invalidates. onDraw then repaints
 * the track and the arc, using one reused paint and rectangle and changing only the colour between
 * them.
 */
package com.dratevex.ielts.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dratevex.ielts.R

/**
 * 环形进度：灰色底环上画出 progress（0–100）对应的蓝色弧，从正上方顺时针
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 8dp wide, and round caps give the arc rounded ends.
        strokeWidth = resources.displayMetrics.density * 8
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the ring inside the view; a non-square view gives an
        // oval.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        paint.color = ContextCompat.getColor(context, R.color.color_f5f6)
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        paint.color = ContextCompat.getColor(context, R.color.color_648C)
        // Starting at -90 degrees begins the arc at the top, and a positive sweep runs clockwise.
        // E.g. progress 25 sweeps 90 degrees, ending at the right-hand side.
        canvas.drawArc(bounds, -90f, progress * 360 / 100, false, paint)
    }
}
