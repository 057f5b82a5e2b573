/*
 * Shares links, text or a file with other apps. The WeChat SDK sends a webpage message, and
 * ACTION_SEND intents go through a system chooser, optionally limited to one package such as the
 * constants below. Each function builds its payload and starts the share at once; nothing is kept
 * between calls.
 */
package com.dratevex.ielts.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.ielts.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

const val PACKAGE_QQ = "com.tencent.mobileqq"
const val PACKAGE_WECHAT = "com.tencent.mm"
const val PACKAGE_SINA = "com.sina.weibo"

const val PACKAGE_LINE = "jp.naver.line.android"
const val PACKAGE_FACEBOOK = "com.facebook.katana"
const val PACKAGE_MESSENGER = "com.facebook.orca"
const val PACKAGE_WHATAPP = "com.whatsapp"
const val PACKAGE_TELEGRAM = "org.telegram.messenger"
const val PACKAGE_TWITTER = "com.twitter.android"

/**
 * 微信 朋友圈 其他分享
 */
fun shareUrlToWX(
    context: Context,
    scene: Int,
    webpageUrl: String?,
    bitmap: Bitmap?,
    title: String?,
    description: String?
) {
    // The third argument turns on signature checking only when the build is not a dev build.
    val wxApi = WXAPIFactory.createWXAPI(
        context,
        "YOUR_WECHAT_APP_ID",
        !ApiHelper.isDevBuild
    ) //第三方参数，指点击微信跳转的应用ID
    val webpage = WXWebpageObject()
    webpage.webpageUrl = webpageUrl
    val msg = WXMediaMessage(webpage)
    // A null or empty title falls back to the app name.
    msg.title = if (TextUtils.isEmpty(title)) context.getString(R.string.app_name) else title
    msg.description = description
    // Without a caller bitmap, the app icon resource is decoded and used as the thumbnail.
    if (bitmap == null) {
        msg.setThumbImage(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.app_loge
            )
        )
    } else {
        msg.setThumbImage(bitmap)
    }
    val req = SendMessageToWX.Req()
    // The current time in milliseconds becomes the transaction id that WeChat returns with its
    // response to this request.
    req.transaction = System.currentTimeMillis().toString()
    req.message = msg
    req.scene = scene
    wxApi.sendReq(req)
}

/**
 * 社交
 */
fun sysPointShare(context: Context, text: String?, title: String?, packageName: String?) {
    val intent = Intent(Intent.ACTION_SEND)
    // Setting the package limits the chooser to that app's activities.
    intent.setPackage(packageName)
    intent.setType("text/plain")
    intent.putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, title))
}

/**
 * 系统分享 text
 */
fun sysShare(context: Context, text: String?, title: String?) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.setType("text/plain")
    intent.putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, title))
}

/**
 * 系统分享 File
 */
fun sysShare(context: Context, file: File?, title: String?) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.setType("text/plain")
    // The authority must match a FileProvider declared with this suffix, and the file must lie
    // under one of its configured paths, or getUriForFile throws IllegalArgumentException; a null
    // file fails at the !! before that.
    val authority = context.packageName + ".fileProvider"
    val uri = FileProvider.getUriForFile(context, authority, file!!)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    context.startActivity(Intent.createChooser(intent, title))
}
