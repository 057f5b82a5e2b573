/*
 * Upload callbacks: setup failure, error, progress against total, success URL.
 */
package com.dratevex.ielts.utils.aws.listener

interface AwsUpLoadListener {
    fun initFailed()

    fun failed(e: Exception?)

    fun progress(progress: Long, total: Long)

    fun success(url: String)

}
