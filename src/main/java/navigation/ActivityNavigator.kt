package navigation

import android.content.Context
import android.content.Intent

/**
 * 页面跳转统一入口
 */
object ActivityNavigator {

    private const val MAIN_ACTIVITY = "com.dratevex.ielts.ui.home.view.activity.MainActivity"

    @JvmStatic
    fun startMain(context: Context) {
        context.startActivity(Intent().setClassName(context, MAIN_ACTIVITY))
    }
}
