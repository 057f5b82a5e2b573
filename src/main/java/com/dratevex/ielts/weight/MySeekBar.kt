/*
 * Touch input is gated by canDrag, while progress can still be set from code.
 */
package com.dratevex.ielts.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 可锁定的进度条：canDrag 为 false 时不响应拖动
 */
class MySeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    var canDrag = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When canDrag is false, super is never called, so touches never move the thumb and are
        // reported as unhandled.
        return canDrag && super.onTouchEvent(event)
    }
}
