/*
 * Maps requested runtime permissions to granted flags. getSynchronousResult answers at once only
 * when every permission is already held; otherwise the caller launches the intent from
 * createIntent and decodes the returned extras with parseResult.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Contract that takes an array of runtime permission strings and returns a [Map]
 * of those permission strings to whether they were granted or denied.
 *
 */
internal class RequestMultiplePermissions :
    ActivityContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return PermissionIntentFactory.createIntent(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) return mapOf()
        if (intent == null) return mapOf()

        // Both arrays are read by fixed string keys, and the permissions key is the same one
        // createIntent writes.
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) return mapOf()
        val grantStates = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter list, so with 3 permissions and 2 grant results only 2 entries
        // are returned.
        return permissions.filterNotNull().zip(grantStates).toMap()
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ContractResult<Map<String, Boolean>>? {
        // An empty request resolves at once to an empty map, and nothing is launched.
        if (input.isEmpty()) return ContractResult(mapOf())

        val isEveryPermissionGranted = input.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Null tells the caller there is no shortcut, so the permission request must be launched.
        if (!(isEveryPermissionGranted)) return null

        return ContractResult(input.associateWith {
            true
        })
    }

    companion object PermissionIntentFactory {
        fun createIntent(input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
