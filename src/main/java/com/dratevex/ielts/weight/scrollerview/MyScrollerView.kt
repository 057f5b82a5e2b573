package com.dratevex.ielts.weight.scrollerview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 内容滚动容器，滚动位置通过 setOnScrollChangeListener 通知页面
 */
class MyScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs)
