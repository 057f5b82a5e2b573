/*
 * Lays out every item at full height inside a scrolling parent by turning off nested scrolling and
 * replacing the height spec.
 */
package com.dratevex.ielts.weight.scrollerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 放在滚动布局里的列表：按内容全部展开，自身不滚动，由外层负责滚动
 */
class RecycleViewScroll @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's heightSpec is ignored. Int.MAX_VALUE shr 2 still fits in MeasureSpec's size
        // bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
