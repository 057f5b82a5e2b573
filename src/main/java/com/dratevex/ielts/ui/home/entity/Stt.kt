/*
 * Holds an app ID and a secret key, either of which may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class Stt(
    val app_id: String?,
    val secret_key: String?
)
