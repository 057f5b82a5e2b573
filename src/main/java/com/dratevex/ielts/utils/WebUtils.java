/*
 * Opens URLs in an external app. jumpToWeb acts only on links whose query has target=blank,
 * offering a chooser of apps that can view them and falling back to openSystemWebP. openSystemWeb
 * and openSystemWebP try a fixed browser activity first, then a plain VIEW intent.
 */
package com.dratevex.ielts.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dratevex.apebase.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WebUtils {
    public static boolean jumpToWeb(Context context, String url) {
        // Returns false without starting anything when the target parameter is missing or not
        // "blank".
        String target = HTMLUtils.getParamValueFromUrl(url, "target");
        if (!TextUtils.isEmpty(target) && target.equals("blank")) {
            Uri uri = Uri.parse(url);
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            List<Intent> validIntentList = new ArrayList<>();
            try {
                // One explicit intent is made for each app that can view the URI, skipping two
                // hard-coded package names.
                for (ResolveInfo resolveInfo : activities) {
                    Intent targetIntent = new Intent(Intent.ACTION_VIEW);
                    targetIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    String name = resolveInfo.activityInfo.packageName.toLowerCase();
                    if (!name.equals("org.telegram.messenger") && !name.equals("com.whatsapp")) {
                        targetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        targetIntent.setData(uri);
                        validIntentList.add(targetIntent);
                    }
                }
                // The first intent becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS, so every kept app is listed. If none is kept, remove(0)
                // throws IndexOutOfBoundsException and the fallback's result is returned instead.
                Intent finalIntent = validIntentList.remove(0);
                Intent chooserIntent = Intent.createChooser(finalIntent, "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, validIntentList.toArray(new Parcelable[0]));
                context.startActivity(chooserIntent);
                return true;
            } catch (IndexOutOfBoundsException e) {
                return openSystemWebP(context, url);
            }
        }
        return false;
    }

    /**
     * 打开系统默认的web浏览器
     */
    public static void openSystemWeb(Context context, String url) {
        // A null context makes this return without doing anything, and the caller gets no signal.
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Tries the platform browser activity, then a second hard-coded browser activity, then an
        // implicit VIEW intent the system resolves; failures are only printed or logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            context.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e1) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                intent1.setClassName("com.android.chrome",
                        "com.google.android.apps.chrome.Main");
                context.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // 交由系统选择浏览器打开
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.setData(uri);
                    context.startActivity(intent1);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtils.d(e);
        }
    }

    /**
     * Like openSystemWeb without the second browser or the null-context check, returning true once
     * an activity starts. Exceptions other than ActivityNotFoundException from the first attempt
     * propagate to the caller.
     */
    private static boolean openSystemWebP(Context context, String url) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e1) {
            // 交由系统选择浏览器打开
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                intent1.setData(uri);
                context.startActivity(intent1);
                return true;
            } catch (Exception e2) {
                LogUtils.d(e2);
                return false;
            }
        }
    }
}
