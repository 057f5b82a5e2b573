package updateconfig

/**
 * Settings handed to the update service stand-in (update.UpdateHelper)
 */
class UpdateConfig {
    var isDebug: Boolean = false
}
