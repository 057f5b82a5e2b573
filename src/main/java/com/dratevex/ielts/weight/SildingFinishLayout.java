/*
 * Uses another view's touches as a drag handle. Each move scrolls this layout's content right by
 * the finger's travel, and release either calls the listener or snaps back. Nothing happens until
 * setTouchView is called.
 */
package com.dratevex.ielts.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 右滑关闭的布局：在 touchView 上向右滑动超过宽度的三分之一时回调 onSildingFinish，否则回弹
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {
    private OnSildingFinishListener listener;
    private float downX;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        this.listener = listener;
    }

    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative scroll x shifts the content right, and max(0, …) stops leftward drags
                // from moving it left.
                scrollTo((int) -Math.max(0, event.getRawX() - downX), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is judged the same way as UP. For example, a width of 900 needs more than
                // 300 px of travel, and with no listener set the content always snaps back.
                if (event.getRawX() - downX > getWidth() / 3f && listener != null) {
                    listener.onSildingFinish();
                } else {
                    scrollTo(0, 0);
                }
                break;
        }
        // Returning true for DOWN keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }
}
