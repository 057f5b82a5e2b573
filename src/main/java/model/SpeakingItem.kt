package model

import com.google.android.exoplayer2.source.MediaSource

/**
 * 听力模式播放队列中的一题：mediaSources[0] 为题目音频，其后为答案音频
 */
data class SpeakingItem(
    val id: Int,
    val title: String?,
    val content: String?,
    val answer: String?,
    val mediaSources: List<MediaSource>
)
