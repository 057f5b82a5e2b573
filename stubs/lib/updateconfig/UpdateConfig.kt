// Stand-in for the app store's update service (not rebuilt): the settings handed to update.UpdateHelper.
package updateconfig

class UpdateConfig {
    var isDebug: Boolean = false
}
