/*
 * Callbacks for an OSS upload: setup failure, byte progress, the resulting address on success, or
 * the failed request with whichever client or service exception applies.
 */
package com.dratevex.ielts.utils.alyoss.listener

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * 阿里云上传回调：progress 为已上传与总字节数，success 给出文件地址。
 */
interface AliyunListener {
    fun initFailed()

    fun getProcess(progress: Long, total: Long)

    fun success(url: String)

    fun failed(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?)
}
