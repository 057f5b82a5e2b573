/*
 * Hands out one shared Handler on the main looper, created on the first call.
 */
package com.dratevex.ielts.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class HandlerUtil {
    private static Handler handler;

    public static Handler getInstance(Context context) {
        if (handler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // posts it.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
