/*
 * Lists the AI characters from stored app info and binds the tapped one through
 * AiPartnerViewModel. Tapping a character logs an event, stores it in the character field and
 * calls bindAiPartner. When getBindResult later reports true, the observer copies that character's
 * fields into static ApeApplication keys, closes any chat page and posts UserStatusEvent(true). If
 * the page was opened from chat, it also starts a new page with the original model and speaking
 * id, then finishes itself.
 */
package com.dratevex.ielts.ui.aichat.view.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.AiCharacterAdapter
import app.databinding.AiFriendSelectActivityBinding
import app.viewmodel.AiPartnerViewModel
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import event.UserStatusEvent
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity
import navigation.ActivityNavigator
import analytics.EventTracker

class AIFriendSelectActivity: BaseActivity() {

    private var binding: AiFriendSelectActivityBinding? = null
    private var viewModel: AiPartnerViewModel? = null
    private var appInfo: AppInfo? = null
    /**
     * Read from the FROM_CHAT extra; it decides whether a new page is started after a successful
     * bind.
     */
    private var fromChat = false
    private var speakingId : Int? = null
    private var aiModel : String? = null
    /**
     * Written in the click handler before bindAiPartner, so the observer reads the character that
     * was tapped. It is still null if a result arrives before any tap.
     */
    private var character: AppInfo.AICharacter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AiFriendSelectActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[AiPartnerViewModel::class.java]
        setContentView(binding!!.root)
        appInfo = SPUtils.getApeInfo(context)
        fromChat = intent.getBooleanExtra("FROM_CHAT", false)
        aiModel = intent.getStringExtra("AI_MODEL")
        // Becomes -1 when the extra is absent and is forwarded unchanged.
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        initViews()
        viewModel?.getBindResult?.observe(this) { success ->
            if (true == success) {
                ApeApplication.pushKey = character?.nameid
                ApeApplication.crashKey = character?.display_name
                ApeApplication.umengKey = character?.avatar_with_no_bg

                // 关闭AI Chat页面
                appManager.finishActivity(AIChatActivity::class.java)
                
                // 发送用户状态变化事件
                RxBus.getDefault().post(UserStatusEvent(true))

                if (fromChat) {
                    // The new page receives the same AI_MODEL and SPEAKING_ID this page was opened
                    // with.
                    bundle = Bundle()
                    bundle!!.putSerializable("AI_MODEL", aiModel)
                    bundle!!.putSerializable("SPEAKING_ID", speakingId)
                    ActivityNavigator.start(context, bundle)
                }
                appManager?.finishActivity(this)
            }
        }
    }

    private fun initViews() {
        // 设置顶部区域
        applyStatusBarTopMargin(binding?.topSection?.layout)
        binding?.topSection?.titleView?.text = getString(R.string.tv_ai_friend_select_title)
        binding?.topSection?.backIcon?.let {
            it.setOnClickListener {
                appManager?.finishActivity(this)
            }
        }

        // 设置内容区域
        binding?.rvSection?.srlContent?.setEnableRefresh(false)
        binding?.rvSection?.srlContent?.setEnableLoadMore(false)
        binding?.rvSection?.rvContent?.layoutManager = LinearLayoutManager(context)
        // With no characters, or an empty list, no adapter is set and the list stays blank.
        if (null != appInfo?.ai_characters && !appInfo?.ai_characters!!.isEmpty()) {
            binding?.rvSection?.rvContent?.adapter = AiCharacterAdapter(context!!, appInfo?.ai_characters!!, object: AiCharacterAdapter.CharacterClickListener{
                override fun onCharacterSelected(character: AppInfo.AICharacter) {
                    val params = HashMap<String, String>()
                    val title = character.display_name
                    params["friends"] = title
                    EventTracker.track(context, "", params)
                    // The qualified this is needed because the character parameter shadows the
                    // field.
                    this@AIFriendSelectActivity.character = character
                    viewModel?.bindAiPartner(character.nameid)
                }

            })
        }
    }
}
