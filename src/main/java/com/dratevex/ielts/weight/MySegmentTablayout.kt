package com.dratevex.ielts.weight

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SegmentTabLayout

/**
 * 分段标签栏（FlycoTabLayout 的 SegmentTabLayout），标签由 setTabData 给出
 */
class MySegmentTablayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SegmentTabLayout(context, attrs)
