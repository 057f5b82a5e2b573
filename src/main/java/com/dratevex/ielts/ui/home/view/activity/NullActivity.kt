/*
 * Relays a launch request to the right screen and then finishes itself. It reads the AI model,
 * character id, character name and an app-back flag from the launching intent. A logged-in user
 * goes to the AI chat, or to the app-back entry, with the AI values copied into a bundle.
 * Otherwise the user goes to login, either directly or through the app-back entry with a TO_LOGIN
 * flag.
 */
package com.dratevex.ielts.ui.home.view.activity

import android.os.Bundle
import navigation.ActivityNavigator
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity

/**
 * Empty activity that forwards the parameters of its intent and finishes
 */
class NullActivity : BaseActivity() {
    
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Read intent parameters
        val intent = getIntent()
        val aiModel = intent?.getStringExtra("AI_MODEL")
        val characterId = intent?.getStringExtra("AI_CHARACTER_ID")
        val characterName = intent?.getStringExtra("AI_CHARACTER_NAME")
        // isAppBack is a nullable Boolean that is null when there is no intent, so the checks
        // below compare it with true instead of testing it directly.
        val isAppBack = intent?.getBooleanExtra("IS_APP_BACK", false)
        val user = this.user

        if (user != null && user.isLogin) {
            // User has logged in, pass the AI parameters on
            val talkBundle = Bundle()
            talkBundle.putSerializable("AI_MODEL", aiModel)
            talkBundle.putSerializable("AI_CHARACTER_ID", characterId)
            talkBundle.putSerializable("AI_CHARACTER_NAME", characterName)
            // A null or false flag opens the AI chat.
            if (isAppBack == true) {
                ActivityNavigator.startOnAppBack(context, talkBundle)
            } else {
                ActivityNavigator.startAiChat(context, talkBundle)
            }

        } else {
            // User not logged in, go to login
            ApeApplication.isDebugFlag = true
            val toLogin: Boolean = true;
            // This is true only when isAppBack is true; a null or false flag falls through to the
            // plain login screen.
            if (toLogin == isAppBack) {
                val loginBundle = Bundle()
                loginBundle.putSerializable("TO_LOGIN", toLogin)
                ActivityNavigator.startOnAppBack(context,loginBundle)
            } else {
                ActivityNavigator.startLogin(context)
            }
        }

        // Reached on every branch, so this activity is never left on the stack.
        appManager.finishActivity(this)
    }
}
