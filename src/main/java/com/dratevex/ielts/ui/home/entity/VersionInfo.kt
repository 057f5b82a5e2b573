/*
 * Holds the latest version, its link, a status and a message, each nullable.
 */
package com.dratevex.ielts.ui.home.entity

data class VersionInfo(
    val latest_version : String?,
    val latest_link : String?,
    val version_status : String?,
    val version_message : String?
)
