/*
 * Forwards each event from the AI message list to the owning chat page by reading and updating the
 * page's player map, playback fields and view models. Pause and resume go to the entry in
 * activity.players keyed by the message id string. Stopping goes to the single activity.player
 * instead. All three retry actions use one retryScore call and differ only by the id they pass and
 * a type string: "optimized", "speaking_score" or "reply".
 */
package com.dratevex.ielts.ui.aichat.view.activity

import app.adapters.AIMessageAdapter
import com.dratevex.ielts.ui.aichat.entity.AIMessage
import com.dratevex.ielts.ui.practice.entity.DetailP
import com.dratevex.ielts.utils.player.AudioStreamPlayer

/**
 * 消息列表事件监听
 *
 * 作用：
 * - 将消息列表中的播放控制、重试、点击单词、举报等事件转交给页面处理。
 */
internal class AIChatMessageListener(private val activity: AIChatActivity) : AIMessageAdapter.AIMessageListener {

    /**
     * 点击单词：加载单词信息并弹出单词评论弹窗
     * 作用：查询并展示单词解析详情。
     */
    override fun onWordClick(wordInfo: DetailP, errorRanges: HashMap<String, String>?, phonemeErrorRanges: HashMap<String, String>, word: String?) {
        // The word lookup is requested before the dialog opens. If wordViewModel is null, the
        // dialog still shows without a fetch.
        activity.wordViewModel?.fetchWordInfo(wordInfo.target)
        activity.showWordComment(wordInfo, errorRanges, phonemeErrorRanges, word)
    }

    /**
     * 播放/暂停消息音频变化回调
     * 作用：处理本地流式播放器的播放与暂停状态切换。
     */
    override fun onPlayStateChanged(playing: Boolean?, messageId: Long?) {
        // Only playing == true resumes, so both null and false pause. A null messageId becomes the
        // key "null".
        if (true == playing) activity.players[messageId.toString()]?.resume() else activity.players[messageId.toString()]?.pause()
    }

    /**
     * 播放音频（开始/停止）
     * 作用：开始时暂停当前流式播放器并切换播放源；停止时停止正在播放的播放器。
     */
    override fun playAudio(messageId: Long?, url: String?, playing: Boolean?, uuid: String?, replyId: Long?) {
        if (true == playing) {
            // This pauses the player stored under the page's playingId and must run before the new
            // message's ids are written below.
            activity.players[activity.playingId.toString()]?.pause()
            activity.playingMsgId = messageId
            activity.playingUuid = uuid
            activity.playingReplyId = replyId
            activity.playAudioUrlFor(url)
        } else {
            // Stop applies only to activity.player and only while it reports playing, so a stop
            // tap on an idle player does nothing.
            if (activity.player?.isPlaying == true) {
                activity.player?.stop()
            }
        }
    }

    /**
     * 重试上传
     * 作用：针对该消息弹出发送失败处理弹窗。
     */
    override fun onRetryUpload(aiMessage: AIMessage) {
        activity.showSendFailDialogFor(aiMessage)
    }

    /**
     * 重试评分
     * 作用：针对 optimized 的重新评分请求。
     */
    override fun onRetryScore(aiMessage: AIMessage) {
        // Needs both the message id and the page's aiModel; if either is null the tap is ignored.
        if (aiMessage.id != null && activity.aiModel != null) activity.chatViewModel?.retryScore(aiMessage.id!!, "optimized", activity.aiModel!!)
    }

    /**
     * 重新评分（speaking_score）
     * 作用：针对 speaking_score 的重新评分请求。
     */
    override fun onRescore(aiMessage: AIMessage) {
        if (aiMessage.id != null && activity.aiModel != null) activity.chatViewModel?.retryScore(aiMessage.id!!, "speaking_score", activity.aiModel!!)
    }

    /**
     * 重新发送（reply）
     * 作用：以 reply_id 重新请求 reply。
     */
    override fun onResend(aiMessage: AIMessage) {
        // Unlike the two score retries, this sends reply_id instead of id and also passes the
        // message's pullId.
        if (aiMessage.reply_id != null && activity.aiModel != null) activity.chatViewModel?.retryScore(aiMessage.reply_id!!, "reply", activity.aiModel!!, aiMessage.pullId)
    }

    /**
     * 打开举报弹窗
     * 作用：将 id、内容与类型交给页面处理。
     */
    override fun onObjectClick(id: String, content: String, type: String) {
        activity.openReportPopup(id, content, type)
    }

}
