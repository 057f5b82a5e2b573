/*
 * Carries a pull URL and integer error-times and per-user concurrency values, all nullable.
 */
package com.dratevex.ielts.ui.home.entity

data class TalkApi(
    val pull_url: String?,
    val error_times: Int?,
    val concurrency_per_user: Int?
)
