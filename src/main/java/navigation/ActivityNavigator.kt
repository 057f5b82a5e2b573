package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.dratevex.ielts.ui.home.view.activity.ChoiceAreaCodeActivity
import com.dratevex.ielts.ui.home.view.activity.DeleteAccountActivity
import com.dratevex.ielts.ui.home.view.activity.LoginActivity
import com.dratevex.ielts.ui.home.view.activity.UserInfoActivity
import com.dratevex.ielts.ui.practice.view.activity.FollowPlayActivity
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity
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

    // 跟读：{FOLLOW_CONTENT, FOLLOW_AUDIO_URL}
    @JvmStatic
    fun openFollow(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, FollowRecordActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    @JvmStatic
    fun openFollowRecordResult(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, FollowPlayActivity::class.java).putExtras(bundle ?: Bundle()))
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
}

fun Context.openLogin() = ActivityNavigator.startLogin(this)

fun Context.openSharing() = startActivity(Intent(this, VipShareActivity::class.java))

fun Context.openVipHistory() = startActivity(Intent(this, VipHistoryActivity::class.java))
