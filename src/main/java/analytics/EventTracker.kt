package analytics

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 埋点统计：各方法名都交给统计 SDK 记录同一种事件
 */
object EventTracker {
    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context?, eventId: String, params: Map<String, Any?>? = null) {
        MobclickAgent.onEventObject(context, eventId, params)
    }

    @JvmStatic
    @JvmOverloads
    fun track(context: Context?, eventId: String, params: Map<String, Any?>? = null) = onEvent(context, eventId, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context?, eventId: String, params: Map<String, Any?>? = null) = onEvent(context, eventId, params)

    @JvmStatic
    fun trackClick(context: Context?, eventId: String) = onEvent(context, eventId)

    @JvmStatic
    fun trackWithParams(context: Context?, eventId: String, params: Map<String, Any?>?) = onEvent(context, eventId, params)

    @JvmStatic
    fun onEventWithParams(context: Context?, eventId: String, params: Map<String, Any?>?) = onEvent(context, eventId, params)

    @JvmStatic
    fun onEventWithMap(context: Context?, eventId: String, params: Map<String, Any?>?) = onEvent(context, eventId, params)

    @JvmStatic
    fun logEvent(context: Context?, eventId: String, params: Map<String, Any?>?) = onEvent(context, eventId, params)
}
