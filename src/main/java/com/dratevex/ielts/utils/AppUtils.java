/*
 * Package queries through PackageManager: whether an app is installed, this app's package name,
 * and whether any activity can handle an Intent.
 */
package com.dratevex.ielts.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 已安装的应用：应用市场跳转前查询
 */
public class AppUtils {

    public static boolean isPackageExist(Context context, String packageName) {
        try {
            // Flags 0 ask only for basic info; a NameNotFoundException means the app is not
            // installed and gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity resolves the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
