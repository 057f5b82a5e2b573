/*
 * Serializable bundle of writingId and part, with tag and filter allowed null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class WritingParam(
    val writingId: Int,
    val part: String,
    val tag: String?,
    val filter: String?
) : Serializable
