// Stand-in for the JPush/JCore SDK (cn.jiguang.sdk), which is not served here: the data collection consent flag.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean enable) {
    }
}
