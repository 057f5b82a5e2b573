/*
 * Opens this app's store listing in an app market picked from the channel string. gotoMarket
 * builds one market details intent for the app's package. It asks getKeys for an installed market
 * package, and an activity where one is known, that match the channel, and aims the intent at
 * them. With no match, it tries goToSamsungappsMarket for the "SamSung" channel and otherwise
 * falls back to a chooser. goToGooglePlay and goToSamsungappsMarket start their intents directly
 * and let ActivityNotFoundException reach the caller.
 */
package com.dratevex.ielts.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.dratevex.apebase.util.Utils
import com.umeng.commonsdk.utils.UMUtils

object AppMarketUtils {
    /**
     * Returns a two-slot array of market package and launch activity, or null when the channel
     * matches no case or that market is not installed. The channel is read from Utils.context,
     * while the install check uses mContext. Example: a case that sets both slots gives [package,
     * activity]; a case that sets only slot 0 gives [package, null], which gotoMarket targets by
     * package alone.
     */
    private fun getKeys(mContext: Context): Array<String?>? {
        val channel = UMUtils.getChannel(Utils.context)
        val array = arrayOfNulls<String>(2)
        when (channel) {
            "Huawei" -> {
                if (AppUtils.isPackageExist(mContext,
                        "com.huawei.appmarket")
                ) {
                    array[0] = "com.huawei.appmarket"
                    array[1] =
                        "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity"
                }
            }
            "Xiaomi" -> {
                if (AppUtils.isPackageExist(mContext,
                        "com.xiaomi.market")
                ) {
                    array[0] = "com.xiaomi.market"
                    array[1] = "com.xiaomi.market.ui.AppDetailActivity"
                }
            }
            "Vivo" -> {
                if (AppUtils.isPackageExist(mContext,
                        "com.bbk.appstore")
                ) {
                    array[0] = "com.bbk.appstore"
                }
            }
            "Oppo" -> {
                // The two packages are tried in order, so when both are installed the first one is
                // used.
                if (AppUtils.isPackageExist(mContext,
                        "com.oppo.market")
                ) {
                    array[0] = "com.oppo.market"
                } else if (AppUtils.isPackageExist(mContext,
                        "com.heytap.market")
                ) {
                    array[0] = "com.heytap.market"
                }
            }
            "Tencent" -> {
                if (AppUtils.isPackageExist(mContext,
                        "com.tencent.android.qqdownloader")
                ) {
                    array[0] = "com.tencent.android.qqdownloader"
                    array[1] = "com.tencent.pangu.link.LinkProxyActivity"
                }
            }
            "Honor" -> {
                if (AppUtils.isPackageExist(mContext,
                        "com.hihonor.appmarket")
                ) {
                    array[0] = "com.hihonor.appmarket"
                }
            }
        }
        // Only slot 0 decides the result; slot 1 may stay null.
        return if (TextUtils.isEmpty(array[0])) {
            null
        } else {
            array
        }
    }

    @Throws(ActivityNotFoundException::class)
    fun goToGooglePlay(context: Context) {
        val uri =
            Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @Throws(ActivityNotFoundException::class)
    fun goToSamsungappsMarket(context: Context, packageName: String) {
        val intent = Intent()
        intent.setClassName("com.sec.android.app.samsungapps",
            "com.sec.android.app.samsungapps.Main")
        // The store activity is named explicitly and given the app id in its data URI; if that
        // activity is absent, startActivity throws and gotoMarket catches it.
        intent.data =
            Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$packageName")
        context.startActivity(intent)
    }

    fun gotoMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=" + AppUtils.getPackageName(context))
        val keys = getKeys(context)
        if (keys != null) {
            if (TextUtils.isEmpty(keys[1])) {
                intent.setPackage(keys[0])
            } else {
                intent.setClassName(keys[0]!!, keys[1]!!)
            }
            // When the chosen package or component cannot handle the intent, a chooser is started
            // instead.
            if (AppUtils.isIntentAvailable(context, intent)) {
                context.startActivity(intent)
            } else {
                context.startActivity(Intent.createChooser(intent, ""))
            }
        } else {
            // The comparison is case-sensitive, so only the exact string "SamSung" takes this
            // path.
            if ("SamSung" == UMUtils.getChannel(Utils.context)) {
                try {
                    goToSamsungappsMarket(context, AppUtils.getPackageName(context))
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent.createChooser(intent, ""))
                }
            } else {
                context.startActivity(Intent.createChooser(intent, ""))
            }
        }
    }
}
