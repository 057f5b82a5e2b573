/*
 * Lays out the labels in equal-height slots and maps a touch's y back to a slot. setIndexItems
 * swaps the array and redraws. With a listener set, every touch event except cancel reports the
 * touched slot's label, so a drag reports each slot it passes, often the same one repeatedly.
 */
package com.dratevex.ielts.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside the test-centre list: the initials drawn top to bottom; touching one
 * reports it to the listener, which scrolls the list to that initial.
 */
public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = new String[0];
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#648CFF"));
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so it follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String[] items) {
        this.items = items;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.length == 0) {
            return;
        }
        float step = (float) getHeight() / items.length;
        for (int i = 0; i < items.length; i++) {
            // x centres the label horizontally, since the alignment is CENTER. The baseline sits a
            // third of the text size below the slot centre, which roughly centres the glyphs
            // vertically.
            canvas.drawText(items[i], getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.length == 0 || getHeight() == 0) {
            return false;
        }
        // For example, with height 260, 26 items and y 105, 105*26/260 = 10.5 truncates to slot
        // 10. A y outside the view clamps to the first or last slot.
        int index = Math.min(items.length - 1, Math.max(0, (int) (event.getY() * items.length / getHeight())));
        if (listener != null && event.getAction() != MotionEvent.ACTION_CANCEL) {
            listener.onSelectIndexItem(items[index]);
        }
        return true;
    }
}
