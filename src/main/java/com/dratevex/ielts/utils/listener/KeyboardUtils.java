/*
 * Shows and hides the soft keyboard through InputMethodManager and reports keyboard height
 * changes. The height comes from comparing the root view's height with the bottom of the visible
 * window frame after layouts of the decor view.
 */
package com.dratevex.ielts.utils.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具：弹出、收起软键盘，监听软键盘弹出与收起
 */
public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        /**
         * @param height 软键盘高度（像素），收起时为 0
         */
        void onSoftInputChanged(int height);
    }

    /**
     * 每次布局后用窗口可见区域算出软键盘高度，高度变化时回调
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        View decorView = activity.getWindow().getDecorView();
        // A one-element array lets the lambda keep the last height, and the starting value of -1
        // makes the first layout always report.
        int[] last = {-1};
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            // E.g. a root height of 2400 and a visible bottom of 1500 give 900; a negative
            // difference is clamped to 0.
            int height = Math.max(0, decorView.getRootView().getHeight() - visible.bottom);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        // Focus comes first because the input method attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works from the window token, so any view in the window can be passed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
