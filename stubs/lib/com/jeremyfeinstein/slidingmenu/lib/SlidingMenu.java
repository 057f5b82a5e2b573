// Stand-in for SlidingMenu (jfeinstein10, not served here): a side menu laid over the activity's
// content, at the right for mode RIGHT and the left otherwise, with the content dimmed by the fade
// degree behind it; a tap on the dimmed content closes it. Gestures are not tracked (callers set
// TOUCHMODE_NONE). Members the app calls only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a side menu over the activity and shows or hides it at once, with no slide animation,
 * unlike the library; the stored touch mode is never applied, so no swipe opens it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final View shade;
    private final FrameLayout menuFrame;
    private int mode = LEFT;
    private int touchModeAbove;
    private int behindOffset;
    private float fadeDegree;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        shade = new View(context);
        shade.setBackgroundColor(Color.BLACK);
        shade.setOnClickListener(v -> showContent());
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(context);
        menuFrame.setClickable(true);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** Lays the menu over the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: the menu is added on top of the content view, whereas the library
        // moves the content itself into its sliding layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, menuFrame, true);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showSecondaryMenu() {
        LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
        lp.gravity = mode == RIGHT ? Gravity.END : Gravity.START;
        lp.width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        menuFrame.setLayoutParams(lp);
        shade.setAlpha(fadeDegree);
        setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public void showContent() {
        if (!isMenuShowing()) {
            return;
        }
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showSecondaryMenu();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public float getFadeDegree() {
        return fadeDegree;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }
}
