/*
 * Sets up process-wide state when the app starts. A static block installs the global
 * SmartRefreshLayout header and footer factories. onCreate stores a static app context, applies
 * the night mode saved in preferences, and initializes the Umeng, Huawei AGConnect and JPush SDKs.
 * The saved "first_pup" value decides how far each SDK goes. When it is empty, Umeng is only
 * pre-initialized, JPush collection auth is set to false, and AGConnect crash collection is turned
 * off. Lifecycle callbacks count started activities to answer isAppInForeground, and the dark-mode
 * state found at startup is kept in themeMode.
 */
package com.dratevex.ielts.ui.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.base.AppManager;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.hms.analytics.HiAnalytics;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApeApplication extends MultiDexApplication {
    /**
     * Static, so it is fetched only by the first instance constructed and shared afterwards.
     */
    public static AppManager appManager;
    public static boolean isDebugFlag = false;
    //刷新库的全局配置，只会配置一次
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public final String className = this.getClass().getSimpleName();
    private static Context appContext;
    private String firstPupValue;
    public static String buildVersion;
    public static String channelName;
    public static String deviceId;
    public static List<String> stringList = new ArrayList<>();

    public static String appKey;

    public static String umengKey;

    public static String pushKey;

    public static String crashKey;
    /**
     * 已启动的Activity数量，用于判断App是否处于前台
     */
    private static int activeActivityCount = 0;

    /**
     * Set once at the end of onCreate to Configuration.UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
     */
    public static int themeMode;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public ApeApplication() {
        super();
        if (appManager == null) {
            synchronized (this) {
                appManager = AppManager.getAppManager();
            }
        }
    }

    /**
     * 初始化Umeng工具包
     */
    private void initUmeng() {

        // The key depends on ApiHelper.isDevBuild; preInit with it always runs, even when full
        // init is skipped below.
        String uKey = ApiHelper.isDevBuild ? "YOUR_UMENG_DEBUG_APPKEY" : "YOUR_UMENG_RELEASE_APPKEY";

        // 预初始化
        UMConfigure.preInit(getApplicationContext(), uKey, "");

        // firstPupValue 为空时只做预初始化
        if (TextUtils.isEmpty(firstPupValue)) {
            return;
        }

        // 仅在主进程中预先创建并销毁一个 WebView
        if (isMainProcess()) {
            try {
                WebView webView = new WebView(this);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UMConfigure.setLogEnabled(ApiHelper.isDevBuild);
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 判断当前App是否处于前台
     *
     * @return true 为可见, false 为后台隐藏
     */
    public static boolean isAppInForeground() {
        return activeActivityCount > 0;
    }


    /**
     * 初始化极光推送
     */
    private void initJPush() {
        // 根据 firstPupValue 是否为空设置数据采集授权
        JCollectionAuth.setAuth(appContext, !TextUtils.isEmpty(firstPupValue));
        // JPush debug logging follows the dev build flag. appContext is used here, so this must
        // run after onCreate assigns it.
        JPushInterface.setDebugMode(ApiHelper.isDevBuild);
        JPushInterface.init(appContext);
    }

    /**
     * 初始化华为 AGConnect
     */
    private void initAgConnect() {
        // Other processes skip both branches, so AGConnect is neither initialized nor has crash
        // collection changed there.
        if (isMainProcess()) {
            if (!TextUtils.isEmpty(firstPupValue)) {
                AGConnectInstance.initialize(appContext);
                //启用崩溃收集
                AGConnectCrash.getInstance().enableCrashCollection(true);
                //初始化分析服务
                HiAnalytics.getInstance(appContext);
                AccessNetworkManager.getInstance().setAccessNetwork(true);
            } else {
                //停用崩溃收集
                AGConnectCrash.getInstance().enableCrashCollection(false);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step, because getAppContext and the JPush and AGConnect setup
        // read it.
        appContext = this;

        Utils.init(getApplicationContext());
        // Read before the three SDK init calls, which all branch on this value.
        firstPupValue = SPUtils.getDatas(getApplicationContext(), "other_file", 0, "first_pup");
        //Android 9 以下固定使用浅色模式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            try {
                // The value is stored as a numeric string and passed as a night-mode constant. An
                // empty value keeps the default mode; a non-numeric one throws
                // NumberFormatException, which is caught below.
                String mode = SPUtils.getDatas(appContext, "other_file", 0, "black_mode");
                if (!TextUtils.isEmpty(mode)) {
                    AppCompatDelegate.setDefaultNightMode(Integer.parseInt(mode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化Umeng
        initUmeng();
        //初始化AGConnect
        initAgConnect();
        //初始化极光推送
        initJPush();
        //设置Activity监听事件
        registerActivityCallbacks();
        // Computed after the night mode has been applied, from the app's current resources
        // configuration.
        themeMode = isDarkMode() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
    }

    /**
     * 判断当前进程是否为主进程
     */
    private boolean isMainProcess() {
        String processName = null;
        // API 28 and above report the process name directly; older versions read it from /proc.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            processName = readProcessNameFromProc();
        }
        // A missing name counts as not the main process, so the main-process-only setup is
        // skipped.
        return processName != null && processName.equals(getPackageName());
    }

    /**
     * 从 /proc 读取当前进程名
     */
    private String readProcessNameFromProc() {
        try {
            // cmdline holds the process name padded with NUL bytes; trim() strips them because
            // they are below U+0020, which leaves a name that compares equal to the package name.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 监听Activity状态
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            // Counting started and stopped, rather than resumed and paused, keeps the count above
            // zero while any activity is visible. When one activity opens another, the new one
            // starts before the old one stops, so the count does not dip to zero in between.
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // 活跃的活动计数增加
                activeActivityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // 活跃的活动计数减少
                activeActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 判断当前是否为深色模式
     */
    protected boolean isDarkMode() {
        // The mask keeps only the night bits of uiMode, dropping the UI type bits, so the
        // comparison below sees just the night flag.
        int mode = getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
