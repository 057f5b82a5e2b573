/*
 * Permission callback that writes its result back into MockTestActivity: a denial bumps the
 * activity's pendingCount and may toast, while a grant sets isRecordPermission.
 */
package com.dratevex.ielts.ui.mock.view.activity

import com.dratevex.apebase.util.ted.PermissionListener
import com.dratevex.ielts.R

class MockTestPermissionListener(
    private val activity: MockTestActivity,
    private val showToast: Boolean
) : PermissionListener {
    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
        // Counted on every denial and never decremented here.
        activity.pendingCount++
        if (showToast && activity.pendingCount > 0) {
            activity.toastUtils.shortToast(activity.getString(R.string.tv_please_check_your_permissions))
        }
    }

    override fun onPermissionGranted() {
        activity.isRecordPermission = true
    }
}
