/*
 * Keeps the home screen's AI-partner summary in two LiveData values, both filled from one
 * getCurrentTalks request. refresh writes the unread total and the first talk, while refreshUnread
 * writes only the unread total; observers read both through the getters.
 */
package aichat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ChatApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.aichat.entity.AICurrents
import com.dratevex.ielts.ui.aichat.entity.AiTalk
import com.dratevex.ielts.utils.ParamUtils

/**
 * 首页的 AI 伙伴对话：当前伙伴（列表第一个）的最后一条消息，以及所有伙伴的未读总数
 */
class AiTalkViewModel : ViewModel() {
    private val api by lazy { ChatApi() }
    private val talkData = MutableLiveData<AiTalk?>()
    private val unreadCount = MutableLiveData<Int>()

    fun getTalkData(): MutableLiveData<AiTalk?> = talkData

    fun getUnreadCount(): MutableLiveData<Int> = unreadCount

    fun refresh() = load(true)

    fun refreshUnread() = load(false)

    /**
     * withTalk decides whether talkData is replaced. The error callback is empty, so after a
     * failed request both values keep whatever they held before.
     */
    private fun load(withTalk: Boolean) {
        api.getCurrentTalks(BaseSubscriber<BaseEntity<AICurrents>>(Utils.context, { t ->
            val talks = t.data.ai_talks
            // Adds up unread_message_count across the talks: counts of 3, 0 and 2 give 5. An empty
            // list gives 0, and firstOrNull then sets talkData to null.
            unreadCount.value = talks.sumOf { it.unread_message_count }
            if (withTalk) talkData.value = talks.firstOrNull()
        }, { }), ParamUtils.convertParam(null))
    }
}
