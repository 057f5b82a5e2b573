/*
 * Sends analytics events through one path: every public method here, whatever its name, ends in
 * onEvent. onEvent passes the context, event id and optional parameter map to
 * MobclickAgent.onEventObject. @JvmStatic lets Java callers call these as static methods, and
 * @JvmOverloads lets them omit params on the methods that give it a default.
 */
package analytics

import android.content.Context
import com.dratevex.apebase.util.Utils
import com.umeng.analytics.MobclickAgent

/**
 * 埋点统计：各方法名都交给统计 SDK 记录同一种事件
 */
object EventTracker {
    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context?, eventId: String, params: Map<String, Any?>? = null) {
        // params may be null and is passed on unchanged, with no copying or filtering here.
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

    /**
     * 上报一次购买
     */
    @JvmStatic
    fun reportPurchase(category: String, uniqueName: String, productId: String, quantity: Int, payChannel: String,
                       currency: String, success: Boolean, amount: Int) = onEvent(Utils.context, "purchase", mapOf(
        "category" to category, "unique_name" to uniqueName, "product_id" to productId, "quantity" to quantity,
        "pay_channel" to payChannel, "currency" to currency, "success" to success, "amount" to amount))
}
