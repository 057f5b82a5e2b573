/*
 * Handles a permission result for a PracticeActivity. A denial raises the activity's mic check
 * count and, when enabled, shows a toast asking the user to check permissions. A grant sets the
 * activity's permission flag.
 */
package com.dratevex.ielts.ui.practice.view.activity

import com.dratevex.apebase.util.ted.PermissionListener
import com.dratevex.ielts.R

class PermissionCallback internal constructor(private val activity: PracticeActivity, private val enabled: Boolean) : PermissionListener {

    override fun onPermissionDenied(list: java.util.ArrayList<String>?) {
        PracticeActivity.setMicCheckCount(this.activity, PracticeActivity.getMicCheckCount(this.activity) + 1)
        // The count is read again after the increment.
        if (this.enabled && PracticeActivity.getMicCheckCount(this.activity) > 0) {
            PracticeActivity.getToastHelper(this.activity).shortToast(this.activity.getString(R.string.tv_please_check_your_permissions))
        }

    }

    override fun onPermissionGranted() {
        PracticeActivity.setPermissionGranted(this.activity, true)
    }
}
