// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar 2.x, not served here):
// the layout that holds an IndicatorSeekBar; the stand-in's indicator always shows, so it only
// stacks its children.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
