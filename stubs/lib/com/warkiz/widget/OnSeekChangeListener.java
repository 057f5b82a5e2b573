// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar 2.x, not served here):
// the listener of IndicatorSeekBar.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
