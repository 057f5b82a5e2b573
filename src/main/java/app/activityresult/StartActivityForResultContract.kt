package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract that starts an activity with the given [Intent] and returns its [ActivityResult].
 *
 */
internal class StartActivityForResultContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        // The given intent is launched as-is; context is unused.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // The result code and intent are wrapped unchanged; the intent may be null.
        return ActivityResult(resultCode, intent)
    }

    companion object ActivityResultFactory
}
