@file:JvmName("AudioCacheKt")

package com.dratevex.ielts.utils.cache

import android.content.Context
import u7.k_2
import u7.s_2
import v7.c_2
import v7.r_2

/**
 * Every factory built here shares the single cache held by AudioCache.
 */
fun createCacheDataSourceFactory(context: Context): k_2.a_2 {
    val cache: r_2? = AudioCache.getInstance(context)

    val upstreamFactory = s_2(context, USER_AGENT)

    return c_2.c_3()
        .c(cache)
        .e(upstreamFactory)
        .d(2)
}

const val USER_AGENT =  "dratevex_answer"
