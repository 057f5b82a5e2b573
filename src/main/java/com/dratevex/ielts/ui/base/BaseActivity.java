/*
 * Base for the app's activities: onCreate makes the status bar transparent, holds phones in
 * portrait while letting tablets rotate, loads the saved user, registers the activity with the
 * shared AppManager and closes the new instance if it was only brought to the front. Each touch
 * release is checked against the focused EditText, so the soft keyboard hides when the finger
 * lifts outside it. A system day/night switch calls the AppManager's finishAllActivity, and
 * onDestroy releases the Rx subscription and Glide's memory cache. Subclasses also get helpers for
 * status bar icon colour, a status bar top margin and showing or hiding the keyboard.
 */
package com.dratevex.ielts.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dratevex.apebase.base.AppManager;
import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.application.ApeApplication;
import com.dratevex.ielts.utils.CheckUtils;
import com.dratevex.ielts.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity {
    /**
     * getClass() is resolved on the instance, so this holds the subclass's simple name rather than
     * BaseActivity.
     */
    protected final String className = getClass().getSimpleName();

    protected AppManager appManager;
    protected ToastUtils toastUtils;
    protected Context context;
    protected Gson gson;
    protected Bundle bundle;
    protected User user;
    /**
     * Subclasses assign it and onDestroy unsubscribes it if non-null; only the latest assigned
     * subscription is held here.
     */
    protected Subscription subscription;
    protected int page = 1;        // 列表分页参数
    protected int pageSize = 20;   // 列表分页参数

    /**
     * 判斷手指 onclick事件 是不是焦點在edittext外面
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so only a focused
        // EditText can cause the keyboard to hide.
        if (v == null || !(v instanceof EditText))
            return false;

        int[] l = {0, 0};

        // Fills l with the view's top-left corner in window coordinates, the same space the touch
        // coordinates are compared in below.
        v.getLocationInWindow(l);

        int left = l[0];
        int top = l[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // The bounds are exclusive: for an EditText at (100, 200) sized 300x80, a release at
        // x=250, y=240 is inside, while x=400 (the right edge) counts as outside and hides the
        // keyboard.
        boolean isInEt = event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;

        return !isInEt;
    }


    /**
     * 设置状态栏透明
     *
     * @param activity
     */
    private static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the status bar and LAYOUT_STABLE keeps insets
        // steady as the bars show or hide; with the transparent colour the layout shows through.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_UP is checked, so the decision depends on where the finger lifts; a drag
        // that starts in the field and ends outside still hides the keyboard.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // An IllegalArgumentException thrown during dispatch is printed, and the event is reported
        // as not handled by returning false.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keeps only the night bits, giving UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_UNDEFINED.
        int nowThemeMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // Acts only for a definite day or night mode on Android 9 or later that differs from
        // ApeApplication.themeMode, and only while the default night mode is -1 or
        // MODE_NIGHT_UNSPECIFIED; themeMode is stored before finishing, so a repeated callback
        // with the same mode does nothing.
        if ((Configuration.UI_MODE_NIGHT_NO == nowThemeMode || Configuration.UI_MODE_NIGHT_YES == nowThemeMode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ApeApplication.themeMode != nowThemeMode && (-1 == defaultNightMode || AppCompatDelegate.MODE_NIGHT_UNSPECIFIED == defaultNightMode)) {
            // 切换后的夜间模式与切换前不同，以下为随着系统切换
            ApeApplication.themeMode = nowThemeMode;
            // Asks the AppManager to finish all the activities it tracks.
            appManager.finishAllActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context and the static Utils.context point at this activity; onResume sets
        // Utils.context again so it follows whichever activity came to the front last.
        context = this;
        Utils.context = this;
        setTransparentStatusBar(this);
        // CheckUtils.isTablet decides the orientation: tablets follow the sensor in all four
        // directions, other devices are requested in portrait.
        if (CheckUtils.isTablet(context)) {
            // 平板可以横屏也可以竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            // If the portrait request throws IllegalStateException, the exception is printed and
            // onCreate carries on.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        gson = new Gson();
        // The stored user is read here and again in every onResume, so changes saved while another
        // screen was in front are picked up.
        user = SPUtils.getUserInfo(this);
        appManager = ApeApplication.appManager;
        // Registration happens before the brought-to-front check, so an instance that finishes
        // itself at once has still been added to the AppManager.
        appManager.addActivity(this);
        toastUtils = ToastUtils.getInstance(getApplicationContext());
        // When the launching intent only brought an existing task forward, this new instance
        // finishes immediately.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's whole memory cache, not only the images this screen loaded.
        Glide.get(context).clearMemory();
        if (subscription != null) {
            // 解除订阅
            subscription.unsubscribe();
        }
        // Only requests a garbage collection; the runtime decides whether one runs.
        System.gc();
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK: back is handed to AppManager.finishActivity and the
        // method returns false without calling super.onKeyDown.
        if (4 == keyCode) {
            appManager.finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.context = this;
        user = SPUtils.getUserInfo(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // Runs at TRIM_MEMORY_RUNNING_LOW and every higher level, such as TRIM_MEMORY_UI_HIDDEN
        // and the background levels; lower levels such as RUNNING_MODERATE only reach super.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            System.gc();
        }
        super.onTrimMemory(level);
    }

    /**
     * True only when the current night bits equal UI_MODE_NIGHT_YES; an undefined mode counts as
     * day.
     */
    protected boolean isDarkMode() {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Moves the view down by the status bar height so it sits below the transparent status bar
     * that onCreate lets content draw under.
     */
    protected void applyStatusBarTopMargin(View view) {
        try {
            ViewGroup.MarginLayoutParams params;
            // Every branch ends as MarginLayoutParams; params without margins throw
            // ClassCastException and missing params throw NullPointerException, both caught below,
            // leaving the view's layout unchanged.
            if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                params = (LinearLayout.LayoutParams) view.getLayoutParams();
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            } else {
                params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            }
            // Replaces any existing top margin rather than adding to it; setLayoutParams then
            // requests a new layout pass.
            params.topMargin = ScreenUtil.getStatusBarHeightByResources(context);
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态栏设置，日间/夜间模式下状态栏文字颜色
     *
     * @param activity 当前activity
     * @param darkMode 主题文字颜色true=黑色（夜间模式下无效），false=白色
     */
    public void setStatusBarStyle(Activity activity, boolean darkMode) {
        View decorView = activity.getWindow().getDecorView();

        // Each call replaces the whole system UI visibility value, including the flags set by
        // setTransparentStatusBar; the dark-icon branch keeps LAYOUT_FULLSCREEN but not
        // LAYOUT_STABLE.
        if (darkMode && !isDarkMode()) {
            // layout布局延伸到状态栏下，增加黑色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // layout布局延伸到状态栏下，增加白色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    protected void toggleKeyboard(boolean f) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (f) {
            // 开启
            if (getCurrentFocus() == null) {
                // With no focused view, the IME is requested through the window insets controller,
                // which only shows it and never hides a keyboard that is already shown.
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                        .show(WindowInsetsCompat.Type.ime());
            } else {
                // The focused view is passed as the target of the show request, with no flags.
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // 关闭
            if (getCurrentFocus() != null) {
                // Hiding needs the focused view's window token, so with no focused view nothing is
                // hidden.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
