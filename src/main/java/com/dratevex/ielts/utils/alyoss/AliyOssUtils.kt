/*
 * Wraps an OSS client for a ranged download probe and for resumable uploads, reporting upload
 * progress and results through AliyunListener. The constructor reads bucket, region, endpoint and
 * path from stored app info and builds the client only when endpoint and bucket are present.
 * Otherwise oss stays null, getObject does nothing and upLoadFile reports initFailed. getObject
 * and upLoadFile both store their async task in one field, so cancel() stops only the latest call.
 * Upload callbacks stay silent once that task is cancelled.
 */
package com.dratevex.ielts.utils.alyoss

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.Range
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.LogUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.utils.alyoss.listener.AliyunListener
import java.io.File

/**
 * Description: 阿里云OssUtils
 */
const val ACCESSKEY_ID = "YOUR_ACCESS_KEY_ID"
const val ACCESSKEY_SECRET = "YOUR_ACCESS_KEY_SECRET"

/**
 * requestCount becomes the client's limit on concurrent requests.
 */
class AliyOssUtils(
    val context: Context,
    val requestCount: Int,
    val listener: AliyunListener
) {
    private var oss: OSS? = null
    private var confi: ClientConfiguration? = null
    private var bucketName: String? = null
    private var region: String? = null
    private var endPoint: String? = null
    private var path: String? = null
    /**
     * Holds the most recently started request; each getObject and upLoadFile call replaces it, and
     * cancel() and the upload callbacks read it.
     */
    private var task: OSSAsyncTask<*>? = null
    private var appInfo: AppInfo? = SPUtils.getApeInfo(context)

    init {
        // Signing happens on the device: the SDK hands over each string to sign, and the signature
        // is made with the key pair constants above.
        val credentialProvider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String {
                return OSSUtils.sign(ACCESSKEY_ID,  //  您使用的阿里云访问密钥AccessKeyId。
                    ACCESSKEY_SECRET,  //  您使用的阿里云访问密钥AccessKeySecret。
                    content)
            }
        }

        /**
         * OSS ClientConfiguration,
         * set local network configuration
         */
        confi = ClientConfiguration()
        // Both timeouts are 10 seconds, and a failed request is retried up to two times.
        confi!!.setConnectionTimeout(10 * 1000) // connection timeout
        confi?.setSocketTimeout(10 * 1000) // socket timeout
        confi?.setMaxConcurrentRequest(requestCount) // synchronous request number
        confi?.setMaxErrorRetry(2) // retry
        /**
         * init OSSClient
         */
        if (appInfo != null) {
            if (appInfo!!.getEndPoint() != null) {
                if (appInfo!!.getBucket() != null) {
                    bucketName = appInfo!!.getBucket()
                    region = appInfo!!.getRegion()
                    endPoint = appInfo!!.getEndPoint()
                    path = appInfo!!.getPath()
                    oss = OSSClient(this.context, endPoint, credentialProvider, confi)
                }
            }
        }
    }

    /**
     * 取消请求
     */
    fun cancel() {
        if (task != null) task!!.cancel()
    }


    /**
     * 异步获取文件
     */
    fun getObject(objectName: String?) {
        /**
         * 当只想读取object内容的其中几个byte时可以设置range.
         */
        val get = GetObjectRequest(bucketName, objectName)
        // 设置下载范围
        get.setRange(Range(0, 1))
        //异步获取
        task = oss?.asyncGetObject(get, object : OSSCompletedCallback<GetObjectRequest?, GetObjectResult?> {
            // The request asks for bytes 0 to 1 of the object only. Both outcomes are just logged,
            // and neither reaches the listener.
            override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                LogUtils.e("预下载成功")
            }

            override fun onFailure(
                request: GetObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?,
            ) {
                LogUtils.e("预下载失败") // 请求异常
                clientExcepion?.printStackTrace()
                //服务异常
                serviceException?.let { serviceException ->
                    LogUtils.e("ErrorCode", serviceException.getErrorCode())
                    LogUtils.e("RequestId", serviceException.getRequestId())
                    LogUtils.e("HostId", serviceException.getHostId())
                    LogUtils.e("RawMessage", serviceException.getRawMessage())
                }
            }
        })
    }

    /**
     * 以断点续传方式上传
     */
    fun upLoadFile(
        filePath: String?, fileName: String,
        partSize: Long? = null, //size of each file part
    ) {
        // The resumable upload keeps its record files in this directory, so that an interrupted
        // upload can continue from its saved state; the directory is created first if absent.
        val recordPath = ApiHelper.getExternalDirPath(context, "oss_record")
        File(recordPath).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // 创建上传请求
        try {
            // With no client from init, the listener gets initFailed and no upload starts.
            if (oss == null) {
                listener.initFailed()
            } else {
                // The object key is path, a slash, then fileName.
                val request = ResumableUploadRequest(bucketName,
                    "${path}/${fileName}",
                    filePath,
                    recordPath)
                //设置上传分段大小
                request.setPartSize(partSize?.takeIf {
                    // A null or zero partSize falls back to 103424 bytes; any other value is
                    // passed as given.
                    it != 0L
                } ?: 103424L)
                //上传进度回调
                request.setProgressCallback { request, uploadedSize, totalSize ->
                    // 进度
                    task?.apply {
                        // Progress is forwarded only while the task field is set and not
                        // cancelled, so reports stop after cancel().
                        if (!isCanceled) {
                            listener.getProcess(uploadedSize, totalSize)
                        }
                    }
                }
                // 回调接口
                task = oss?.asyncResumableUpload(request,
                    object : OSSCompletedCallback<ResumableUploadRequest?, ResumableUploadResult?> {
                        override fun onSuccess(
                            request: ResumableUploadRequest?,
                            result: ResumableUploadResult?,
                        ) {
                            val uploadUrl = StringBuilder().append(if (endPoint!!.contains("://")) "" else "https://").append(if (TextUtils.isEmpty(region)) {
                                ""
                            } else {
                                "$bucketName."
                            }).append(endPoint).append('/').append(result?.objectKey).toString()
                            task?.apply {
                                if (!isCanceled) {
                                    listener.success(uploadUrl)
                                }
                            }
                        }

                        override fun onFailure(
                            request: ResumableUploadRequest?,
                            clientExcepion: ClientException?,
                            serviceException: ServiceException?,
                        ) { // 失败
                            // The listener hears of the failure only when the upload was not
                            // cancelled; the exceptions are logged either way.
                            task?.apply {
                                if (!isCanceled) {
                                    listener.failed(null, clientExcepion, serviceException)
                                }
                            }
                            clientExcepion?.printStackTrace()
                            serviceException?.let { serviceException ->
                                Log.e("ErrorCode", serviceException.errorCode)
                                Log.e("RequestId", serviceException.requestId)
                                Log.e("HostId", serviceException.hostId)
                                Log.e("RawMessage", serviceException.rawMessage)
                            }
                        }
                    })
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from building or starting the request is wrapped in a
            // ClientException and reported like an upload failure.
            listener.failed(null, ClientException(e), null)
        }
    }
}
