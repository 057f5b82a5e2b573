/*
 * Places children left to right and starts a new row when the next child would pass the width,
 * like a flow layout. onMeasure measures each non-gone child, keeps the tallest height plus PAD_V
 * in mHeight and counts row breaks. onLayout repeats the same wrap test and uses mHeight as a
 * fixed row step, so it depends on a prior measure pass. Every row has the same height, and
 * shorter children sit at the top of their row.
 */
package com.dratevex.ielts.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FixGridLayoutV2 : ViewGroup {
    private var mHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childLeft = paddingLeft
        var childTop = paddingTop
        val width = r - l
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility != View.GONE) {
                val childWidth = childView.measuredWidth
                val childHeight = childView.measuredHeight
                // Same wrap test as onMeasure, so the rows placed here match the rows counted
                // there.
                if (childLeft + childWidth > width) {
                    childLeft = paddingLeft
                    childTop += mHeight
                }
                childView.layout(
                    childLeft,
                    childTop,
                    childLeft + childWidth,
                    childHeight + childTop
                )
                childLeft += childWidth + PAD_H
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height =
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val childCount = childCount
        var childLeft = paddingLeft
        var childTop = paddingTop
        var rowCount = 0
        val childMode: Int
        // Children get the parent's remaining height as an AT_MOST cap only when the parent is
        // AT_MOST; under EXACTLY or UNSPECIFIED they measure unbounded.
        childMode = if (heightMode == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
        // Reset on each pass, so rows can shrink when children get shorter.
        mHeight = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility != View.GONE) {
                childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childMode)
                var childWidth = childView.measuredWidth
                // The tallest child plus PAD_V becomes the height of every row.
                mHeight = Math.max(mHeight, PAD_V + childView.measuredHeight)

                //移行判断
                if (childLeft + childWidth > width) {
                    childLeft = paddingLeft
                    rowCount++
                }
                childLeft += childWidth + PAD_H
            }
        }

        // With rowCount 2 and mHeight 40, childTop becomes paddingTop + 80, and the UNSPECIFIED
        // branch gives paddingTop + 120 before the extra 5.
        childTop += rowCount * mHeight
        // Under EXACTLY, neither branch runs, so height stays the spec size minus vertical padding
        // and resolveSize returns the spec size.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = childTop + mHeight
        } else if (heightMode == MeasureSpec.AT_MOST) {
            if (childTop + mHeight < height) {
                height = childTop + mHeight
            }
        }
        // Added in every mode, after the clamp above; resolveSize then keeps the result within
        // the spec.
        height += 5
        height = View.resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    companion object {
        /**
         * Both gaps are zero, so children touch side by side and each row is exactly as tall as
         * its tallest child.
         */
        private const val PAD_V = 0
        private const val PAD_H = 0
    }
}
