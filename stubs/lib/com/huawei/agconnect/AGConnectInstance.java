// Stand-in for Huawei AGConnect core (not served here): initialization does nothing.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    public static void initialize(Context context) {
    }
}
