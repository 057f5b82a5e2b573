/*
 * Mutable record of an optimization update's statuses, score result and target object, every field
 * nullable.
 */
package com.dratevex.ielts.ui.aichat.entity

data class MsgOptimized(
    var updateStatus: String? = null,
    var score_status: String? = null,
    var score_details: OptimizedScore? = null,
    var object_class: String? = null,
    var object_id: Long? = null
)
