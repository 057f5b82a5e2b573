/*
 * Uploads a local file to S3 through TransferUtility and reports back through AwsUpLoadListener.
 * The constructor creates the client only when the stored app info has both an endpoint and a
 * bucket. upDate builds the object key from the configured path and the given name. It maps
 * transfer events to listener calls: completion to success with the object URL, progress to
 * progress, and errors to failed.
 */
package com.dratevex.ielts.utils.aws

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.utils.aws.listener.AwsUpLoadListener
import java.io.File

/**
 * AWS S3 上传：桶、地址和目录取自配置信息，密钥为配置里解出的 access_key / secret。
 */
class AWSS3Utils(val context: Context, val listener: AwsUpLoadListener) {
    private val appInfo: AppInfo? = SPUtils.getApeInfo(context)
    private var s3Client: AmazonS3Client? = null

    init {
        if (appInfo?.endPoint != null && appInfo.bucket != null) {
            s3Client = AmazonS3Client(BasicAWSCredentials(ApeApplication.channelName ?: "", ApeApplication.buildVersion ?: ""))
            s3Client!!.setEndpoint(appInfo.endPoint)
        }
    }

    fun upDate(filePath: String, fileName: String) {
        // Without a client the listener gets initFailed and no transfer starts.
        val client = s3Client ?: return listener.initFailed()
        // Non-null here, since a client exists only when appInfo and its bucket were present.
        val bucket = appInfo!!.bucket
        val key = "${appInfo.path}/$fileName"
        TransferUtility(client, context).upload(bucket, key, File(filePath)).setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only COMPLETED leads to a callback; other states, such as in progress or paused,
                // are ignored here.
                if (state == TransferState.COMPLETED) {
                    listener.success(client.getUrl(bucket, key).toString())
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                listener.progress(bytesCurrent, bytesTotal)
            }

            override fun onError(id: Int, ex: Exception) {
                listener.failed(ex)
            }
        })
    }
}
