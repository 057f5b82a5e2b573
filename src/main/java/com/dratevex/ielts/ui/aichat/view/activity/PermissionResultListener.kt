/*
 * Receives the permission result for the chat page. A grant sets recordPermissionGranted. A denial
 * increments pendingScroll and, when showDeniedToast is set, shows a toast asking the user to
 * check permissions.
 */
package com.dratevex.ielts.ui.aichat.view.activity

import com.dratevex.apebase.util.ted.PermissionListener
import com.dratevex.ielts.R

internal class PermissionResultListener(
    private val activity: AIChatActivity,
    private val showDeniedToast: Boolean
) : PermissionListener {

    override fun onPermissionGranted() {
        activity.recordPermissionGranted = true
    }

    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
        activity.pendingScroll += 1
        if (showDeniedToast && activity.pendingScroll > 0) {
            activity.toast.shortToast(activity.getString(R.string.tv_please_check_your_permissions))
        }
    }
}
