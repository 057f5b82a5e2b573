// Stand-in for Huawei AGConnect Crash (not served here): reported exceptions are written to the log.
package com.huawei.agconnect.crash;

import android.util.Log;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();
    private boolean enabled;

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void enableCrashCollection(boolean enable) {
        enabled = enable;
    }

    public void recordException(Throwable throwable) {
        if (enabled) {
            Log.e("AGConnectCrash", "recorded", throwable);
        }
    }
}
