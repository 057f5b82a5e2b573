package navigation

import android.content.Context
import android.content.Intent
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

fun Context.openLogin() = startActivity(Intent().setClassName(this, "com.dratevex.ielts.ui.home.view.activity.LoginActivity"))

fun Context.openSharing() = startActivity(Intent(this, VipShareActivity::class.java))

fun Context.openVipHistory() = startActivity(Intent(this, VipHistoryActivity::class.java))
