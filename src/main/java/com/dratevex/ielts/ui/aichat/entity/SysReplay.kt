/*
 * Carries reply content keyed by pull id and message id, plus status and an object reference. All
 * fields are nullable, but replace starts as true and finished as false rather than null.
 */
package com.dratevex.ielts.ui.aichat.entity

data class SysReplay(
    var pullId: String? = null,
    var msgId: Long? = null,
    var content: String? = null,
    var replace: Boolean? = true,
    var status: String? = null,
    var finished: Boolean? = false,
    var object_class: String? = null,
    var object_id: Long? = null
)
