/*
 * Shows the AI-partner tab: a pull-to-refresh list of partner talks and two cards that open the
 * speaking topic picker in a chosen AI mode. onViewCreated wires up the list, the refresh gesture
 * and the card clicks. onResume and each pull call refresh, which requests the current talks and
 * swaps in a new list adapter. The binding exists only from onCreateView to onDestroyView, so the
 * callbacks reach it through safe calls and do nothing once the view is gone.
 */
package aichatview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import api.ChatApi
import app.adapters.AiTalkAdapter
import app.databinding.AiChatFragmentBinding
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.aichat.entity.AICurrents
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.utils.ParamUtils
import navigation.ActivityNavigator

/**
 * AI 伙伴页（首页第二个 tab）：伙伴对话列表，以及进入雅思口语引导/讨论模式的卡片
 */
class AIChatFragment : BaseFragment() {

    private var binding: AiChatFragmentBinding? = null
    private val api by lazy { ChatApi() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AiChatFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvFriends?.layoutManager = LinearLayoutManager(context)
        // Load-more is switched off, so the list only reloads as a whole through refresh.
        binding?.srlContent?.setEnableLoadMore(false)
        binding?.srlContent?.setOnRefreshListener { refresh() }
        // 先选一道口语题，再以该模式和 AI 练
        binding?.cvAiGuide?.setOnClickListener { openTopics("guide") }
        binding?.cvDiscuss?.setOnClickListener { openTopics("discuss") }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, not only when it is first shown.
        refresh()
    }

    /**
     * Without a logged-in user this opens login and stops. Otherwise it opens the topic screen
     * with TOPIC_TYPE fixed to "speaking" and AI_MODEL set to aiModel; the discuss card, for
     * example, sends AI_MODEL "discuss".
     */
    private fun openTopics(aiModel: String) {
        if (user == null) {
            ActivityNavigator.openLogin(context)
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("TOPIC_TYPE", "speaking")
        bundle.putSerializable("AI_MODEL", aiModel)
        ActivityNavigator.openTopic(context, bundle)
    }

    /**
     * 重新拉取伙伴对话（最后一条消息、未读数）
     */
    fun refresh() {
        BaseSubscriber.closeCurrentLoadingDialog()
        // Success and failure both end the refresh animation. On failure the previous adapter, if
        // any, stays in place.
        api.getCurrentTalks(BaseSubscriber<BaseEntity<AICurrents>>(context, { t ->
            binding?.srlContent?.finishRefresh()
            // 适配器在创建时读取登录用户，所以每次重建
            binding?.rvFriends?.adapter = AiTalkAdapter(requireContext(), t.data.ai_talks)
        }, {
            binding?.srlContent?.finishRefresh()
        }), ParamUtils.convertParam(null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not hold the destroyed views. Refresh callbacks
        // that arrive later find null and skip their view updates.
        binding = null
    }
}
