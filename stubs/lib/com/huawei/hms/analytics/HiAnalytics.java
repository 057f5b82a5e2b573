// Stand-in for Huawei HiAnalytics (not served here).
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalytics INSTANCE = new HiAnalytics();

    public static HiAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
