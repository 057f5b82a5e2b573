/*
 * Lets the user choose between two AI chat modes, guide and discuss. Each card closes any open
 * chat page and logs the choice under "topic_discussion". It then starts a new page with AI_MODEL
 * set to the mode and the received SPEAKING_ID, and finishes itself. The logged value for discuss
 * is "discussion", while the model string passed on is "discuss".
 */
package com.dratevex.ielts.ui.aichat.view.activity

import android.os.Bundle
import app.databinding.AiIeltsModelActivityBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import navigation.ActivityNavigator
import analytics.EventTracker

class AIIeltsModelActivity: BaseActivity(){
    private var binding: AiIeltsModelActivityBinding? = null
    private var speakingId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = AiIeltsModelActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Becomes -1 when the extra is missing and is passed on unchanged.
        speakingId = intent.getIntExtra("SPEAKING_ID", -1)
        initViews()
    }

    private fun initViews() {
        // 设置顶部区域
        applyStatusBarTopMargin(binding?.topInclude?.layout)
        binding?.topInclude?.titleView?.text = getString(R.string.tv_ai_choice_model)
        binding?.topInclude?.backIcon?.let {
            it.setOnClickListener {
                appManager?.finishActivity(this)
            }
        }

        binding?.cardAiGuide?.setOnClickListener {
            // The existing chat page is finished before the new one is started with the chosen
            // model.
            appManager.finishActivity(AIChatActivity::class.java)
            val params = HashMap<String, String>()
            params["topic_discussion"] = "guide"
            EventTracker.track(context, "", params)
            bundle = Bundle()
            bundle!!.putSerializable("AI_MODEL", "guide")
            bundle!!.putSerializable("SPEAKING_ID", speakingId)
            ActivityNavigator.start(context, bundle)
            appManager.finishActivity(this)
        }

        binding?.cardDiscuss?.setOnClickListener {
            appManager.finishActivity(AIChatActivity::class.java)
            val params = HashMap<String, String>()
            params["topic_discussion"] = "discussion"
            EventTracker.track(context, "", params)
            bundle = Bundle()
            bundle!!.putSerializable("AI_MODEL", "discuss")
            bundle!!.putSerializable("SPEAKING_ID", speakingId)
            ActivityNavigator.start(context, bundle)
            appManager.finishActivity(this)
        }
    }
}
