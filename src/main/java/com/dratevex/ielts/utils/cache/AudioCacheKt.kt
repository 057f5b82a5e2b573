/*
 * Builds data-source factories that read audio through the shared AudioCache, falling back to a
 * default upstream source with the app's user agent for data not yet cached.
 */
@file:JvmName("AudioCacheKt")

package com.dratevex.ielts.utils.cache

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache

fun createCacheDataSourceFactory(context: Context): DataSource.Factory {
    val cache: SimpleCache? = AudioCache.getInstance(context)

    val upstreamFactory = DefaultDataSourceFactory(context, USER_AGENT)

    return CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(upstreamFactory)
        .setFlags(2)
}

/**
 * Sent as the User-Agent on requests made by the upstream source.
 */
const val USER_AGENT =  "dratevex_answer"
