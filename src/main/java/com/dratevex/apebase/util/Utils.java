package com.dratevex.apebase.util;

import android.content.Context;

/**
 * 全局 Context：init 时为 Application，页面打开后指向当前 Activity
 */
public class Utils {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
