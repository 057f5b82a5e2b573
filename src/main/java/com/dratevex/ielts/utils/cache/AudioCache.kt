package com.dratevex.ielts.utils.cache

import android.content.Context
import com.dratevex.apebase.api.ApiHelper
import java.io.File
import v7.q_2
import v7.r_2

object AudioCache {
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes.
     */
    private const val MAX_CACHE_SIZE:  Long = 500 * 1024 * 1024
    private var simpleCache: r_2? = null

    /**
     * Built once on the first call. Later calls reuse it and ignore their context.
     */
    fun getInstance(context: Context): r_2 {
        if (simpleCache == null) {
            val cachePath = ApiHelper.getExternalDirPath(context, "audio_cache")
            val cacheDir = File(cachePath)
            val evictor = q_2(MAX_CACHE_SIZE)
            simpleCache = r_2(cacheDir, evictor)
        }
        return simpleCache!!
    }
}
