package com.dratevex.ielts.weight

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

/**
 * 与 ViewPager 联动的滑动标签栏（FlycoTabLayout 的 SlidingTabLayout）
 */
class MySlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SlidingTabLayout(context, attrs)
