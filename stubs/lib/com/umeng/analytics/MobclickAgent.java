// Stand-in for Umeng analytics (com.umeng.umsdk:common), which is not served here: events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, ?> params) {
        Log.d("MobclickAgent", eventId + " " + params);
    }
}
