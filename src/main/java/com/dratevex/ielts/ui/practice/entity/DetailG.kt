/*
 * Serializable item whose content and type are required, while color and error_key may be null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class DetailG(
    val color: String?,
    val content: String,
    val error_key: String?,
    val type: String

) : Serializable
