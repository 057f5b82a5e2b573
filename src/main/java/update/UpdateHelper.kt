package update

import android.app.Activity
import android.content.Context
import updateconfig.UpdateConfig

/**
 * Stand-in for the app store's update service (not rebuilt): it reports no update. The app's own
 * update dialog comes from the server's setup (update_info, shown by HomeFragment).
 */
object UpdateHelper {
    fun checkUpdate(context: Context, config: UpdateConfig, activity: Activity) {
    }
}
