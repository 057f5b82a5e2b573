/*
 * Uploads successive byte chunks to OSS as numbered objects in one folder named by fileName. The
 * client is built once from the stored app info and signs each request with OSSUtils.sign. Without
 * an endpoint there is no client, and uploads are skipped.
 */
package com.dratevex.ielts.utils.alyoss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.LogUtils
import com.dratevex.apebase.util.sp.SPUtils

/**
 * 边录边传：录音线程每攒满一块就同步上传为 fileName 下的下一个分块。
 */
class AlyOssMultiUtils(val context: Context, val fileName: String) {
    private val appInfo: AppInfo? = SPUtils.getApeInfo(context)
    private val oss = appInfo?.endPoint?.let {
        OSSClient(context, it, object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String = OSSUtils.sign(ACCESSKEY_ID, ACCESSKEY_SECRET, content)
        }, ClientConfiguration())
    }
    private var partNumber = 0

    fun multiUpload(data: ByteArray) {
        // Keys look like path/fileName/0.pcm, then 1.pcm and so on. The number advances even when
        // the upload fails or there is no client, so a lost chunk leaves a gap. The copy lets the
        // caller reuse its buffer.
        val request = PutObjectRequest(appInfo?.bucket, "${appInfo?.path}/$fileName/${partNumber++}.pcm", data.copyOf())
        try {
            // Failures are only logged, and the caller is not told.
            oss?.putObject(request)
        } catch (e: ClientException) {
            LogUtils.e("multiUpload", e.toString())
        } catch (e: ServiceException) {
            LogUtils.e("multiUpload", e.toString())
        }
    }
}
