/*
 * Describes one option by its required label and unique name, with a nullable description, tags
 * and status.
 */
package com.dratevex.ielts.ui.home.entity

data class FreeVipInfo(
    val description: String?,
    val label: String,
    val tags: List<String>?,
    val unique_name: String,
    val status: String?
)
