package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity
import com.dratevex.ielts.ui.aichat.view.activity.AIReportActivity
import com.dratevex.ielts.ui.home.view.activity.ChoiceAreaCodeActivity
import com.dratevex.ielts.ui.home.view.activity.DeleteAccountActivity
import com.dratevex.ielts.ui.home.view.activity.LoginActivity
import com.dratevex.ielts.ui.home.view.activity.UserInfoActivity
import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity
import com.dratevex.ielts.ui.home.view.activity.VipHistoryActivity
import com.dratevex.ielts.ui.home.view.activity.VipShareActivity
import com.dratevex.ielts.ui.home.view.activity.VipShareListActivity

/**
 * 页面跳转统一入口
 */
object ActivityNavigator {

    private const val MAIN_ACTIVITY = "com.dratevex.ielts.ui.home.view.activity.MainActivity"

    @JvmStatic
    fun startMain(context: Context) {
        context.startActivity(Intent().setClassName(context, MAIN_ACTIVITY))
    }

    // 账号：登录、区号选择、个人信息、注销
    @JvmStatic
    fun startLogin(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    @JvmStatic
    fun openLogin(context: Context) = startLogin(context)

    @JvmStatic
    fun toLogin(context: Context) = startLogin(context)

    @JvmStatic
    fun startLoginActivity(context: Context) = startLogin(context)

    @JvmStatic
    fun launchAreaCodeSelect(context: Context, launcher: ActivityResultLauncher<Intent>?) {
        launcher?.launch(Intent(context, ChoiceAreaCodeActivity::class.java))
    }

    @JvmStatic
    fun toUserInfo(context: Context) {
        context.startActivity(Intent(context, UserInfoActivity::class.java))
    }

    @JvmStatic
    fun openDeleteAccount(context: Context) {
        context.startActivity(Intent(context, DeleteAccountActivity::class.java))
    }

    // 会员中心（各页面的入口名不同，都打开 VipCenterActivity）
    @JvmStatic
    fun openVipPage(context: Context) {
        context.startActivity(Intent(context, VipCenterActivity::class.java))
    }

    @JvmStatic
    fun toVip(context: Context) = openVipPage(context)

    @JvmStatic
    fun toVipPage(context: Context) = openVipPage(context)

    @JvmStatic
    fun openVip(context: Context) = openVipPage(context)

    @JvmStatic
    fun toVipCenter(context: Context) = openVipPage(context)

    @JvmStatic
    fun startVipActivity(context: Context) = openVipPage(context)

    @JvmStatic
    fun startVipPage(context: Context) = openVipPage(context)

    // 礼物中心：邀请/受邀奖励明细
    @JvmStatic
    fun startEarnActivity(context: Context) {
        context.startActivity(Intent(context, VipShareListActivity::class.java))
    }

    // AI 伙伴：聊天 {AI_MODEL character/guide/discuss, SPEAKING_ID, AI_CHARACTER_ID, AI_CHARACTER_NAME}、举报
    @JvmStatic
    fun openAiChat(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, AIChatActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    @JvmStatic
    fun startAiChat(context: Context, bundle: Bundle? = null) = openAiChat(context, bundle)

    @JvmStatic
    fun openAiCharacter(context: Context, bundle: Bundle? = null) = openAiChat(context, bundle)

    /** 打开的页面由 bundle 决定：带 AI_MODEL 的是 AI 聊天 */
    @JvmStatic
    fun start(context: Context, bundle: Bundle? = null) {
        if (bundle?.containsKey("AI_MODEL") == true) openAiChat(context, bundle)
    }

    /** 举报 {REPORT_ID, REPORT_TYPE, REPORT_CONTENT} */
    @JvmStatic
    fun openReport(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, AIReportActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    @JvmStatic
    fun toReport(context: Context, bundle: Bundle? = null) = openReport(context, bundle)
}

fun Context.openLogin() = ActivityNavigator.startLogin(this)

fun Context.openSharing() = startActivity(Intent(this, VipShareActivity::class.java))

fun Context.openVipHistory() = startActivity(Intent(this, VipHistoryActivity::class.java))
