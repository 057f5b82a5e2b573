// Stand-in for the app store's update service (not rebuilt): it reports no update. The update dialog
// the user sees comes from the server's setup (update_info, shown by HomeFragment).
package update

import android.app.Activity
import android.content.Context
import updateconfig.UpdateConfig

object UpdateHelper {
    fun checkUpdate(context: Context, config: UpdateConfig, activity: Activity) {
    }
}
