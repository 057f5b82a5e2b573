/*
 * Bundles a description, a condition and an active flag with an optional list of event items.
 */
package com.dratevex.ielts.ui.home.entity

data class HomeEvent(
    // 描述信息
    val _comment: String,
    // 活动条件
    val _condition: Condition,
    // 是否开启
    val _is_active: Boolean,
    val items: List<EventItem>?
)
