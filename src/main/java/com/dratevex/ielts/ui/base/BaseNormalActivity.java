/*
 * Same lifecycle setup as BaseActivity but without the transparent status bar: onCreate sets
 * orientation by device type, loads the user, registers with the AppManager and finishes a
 * brought-to-front instance. Releasing a touch outside the focused EditText hides the keyboard, a
 * system day/night switch has the AppManager finish its activities, and onDestroy clears Glide
 * memory and unsubscribes. Lists page by 50 rows, and applyStatusBarColor lets a subclass paint
 * the status bar a solid colour instead of drawing under it.
 */
package com.dratevex.ielts.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dratevex.apebase.base.AppManager;
import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.ui.application.ApeApplication;
import com.dratevex.ielts.utils.CheckUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import rx.Subscription;

public class BaseNormalActivity extends AppCompatActivity {
    protected final String className = getClass().getSimpleName();

    protected AppManager appManager;
    protected ToastUtils toastUtils;
    protected Context context;
    protected Gson gson;
    protected Bundle bundle;
    protected User user;
    protected Subscription subscription;
    protected int page = 1;        // 列表分页参数
    /**
     * Default page size here is 50, against 20 in BaseActivity.
     */
    protected int pageSize = 50;   // 列表分页参数

    /**
     * 判斷手指 onclick事件 是不是焦點在edittext外面
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // No focus or a focus that is not an EditText returns false, so only a focused EditText
        // can trigger hiding.
        if (v == null || !(v instanceof EditText))
            return false;

        int[] l = {0, 0};

        v.getLocationInWindow(l);

        int left = l[0];
        int top = l[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // Edges are exclusive: with the field at (0, 500) sized 1080x120, a release at y=620 is
        // outside and hides the keyboard, while y=560 is inside.
        boolean isInEt = event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;

        return !isInEt;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only where the finger lifts matters, not where it went down.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // An IllegalArgumentException from dispatch is printed and the event is reported as not
        // handled.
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

        int nowThemeMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // Runs only for a definite day or night mode on Android 9 or later that differs from
        // ApeApplication.themeMode, and only while the default night mode is -1 or
        // MODE_NIGHT_UNSPECIFIED; storing themeMode first makes a repeated callback with the same
        // mode a no-op.
        if ((Configuration.UI_MODE_NIGHT_NO == nowThemeMode || Configuration.UI_MODE_NIGHT_YES == nowThemeMode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ApeApplication.themeMode != nowThemeMode && (-1 == defaultNightMode || AppCompatDelegate.MODE_NIGHT_UNSPECIFIED == defaultNightMode)) {
            // 切换后的夜间模式与切换前不同，以下为随着系统切换
            ApeApplication.themeMode = nowThemeMode;
            // The AppManager is asked to finish all its tracked activities.
            appManager.finishAllActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The static Utils.context is reset here and in onResume, so it follows the latest
        // activity.
        Utils.context = this;
        // Tablets may rotate freely; other devices are requested in portrait, and an
        // IllegalStateException from that request is printed and ignored.
        if (CheckUtils.isTablet(this)) {
            // 平板可以横屏也可以竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        gson = new Gson();
        user = SPUtils.getUserInfo(this);
        appManager = ApeApplication.appManager;
        // Added to the AppManager before the brought-to-front check, so even an instance that
        // finishes immediately was registered.
        appManager.addActivity(this);
        toastUtils = ToastUtils.getInstance(getApplicationContext());
        // A launch that only brought an existing task forward finishes this new instance.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's entire memory cache, then unsubscribes and requests a garbage collection
        // before super.onDestroy.
        Glide.get(context).clearMemory();
        if (subscription != null) {
            // 解除订阅
            subscription.unsubscribe();
        }
        System.gc();
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK: back goes to AppManager.finishActivity and the
        // method returns false without calling super.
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
        // Requests a collection at TRIM_MEMORY_RUNNING_LOW and every higher level, including the
        // UI-hidden and background levels.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            System.gc();
        }
        super.onTrimMemory(level);
    }

    protected boolean isDarkMode() {
        // Night mode counts only when the night bits equal UI_MODE_NIGHT_YES.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 状态栏设置，日间/夜间模式下状态栏文字颜色
     *
     * @param activity 当前activity
     * @param darkMode 主题文字颜色true=黑色（夜间模式下无效），false=白色
     */
    public void setStatusBarStyle(Activity activity, boolean darkMode) {
        View decorView = activity.getWindow().getDecorView();

        // Dark icons need both the caller's request and day mode; each call replaces the whole
        // system UI visibility value.
        if (darkMode && !isDarkMode()) {
            // layout布局延伸到状态栏下，增加黑色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // layout布局延伸到状态栏下，增加白色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * color is a colour resource id passed to getResources().getColor, not an ARGB value; the
     * given view is set to GONE first, so it takes no space while the window paints the status
     * bar.
     */
    protected void applyStatusBarColor(View view, int color) {
        view.setVisibility(View.GONE);
        Window window = getWindow();
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(color));
    }
}
