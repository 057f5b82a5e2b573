/*
 * Keeps one ExoPlayer SimpleCache for audio in an external directory named audio_cache, evicting
 * the least recently used entries once the cache grows past its size limit.
 */
package com.dratevex.ielts.utils.cache

import android.content.Context
import com.dratevex.apebase.api.ApiHelper
import java.io.File
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

object AudioCache {
    private const val MAX_CACHE_SIZE:  Long = 500 * 1024 * 1024
    private var simpleCache: SimpleCache? = null

    fun getInstance(context: Context): SimpleCache {
        // Built on the first call only; later calls return the same cache and ignore the context
        // they pass.
        if (simpleCache == null) {
            val cachePath = ApiHelper.getExternalDirPath(context, "audio_cache")
            val cacheDir = File(cachePath)
            val evictor = LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE)
            simpleCache = SimpleCache(cacheDir, evictor)
        }
        return simpleCache!!
    }
}
