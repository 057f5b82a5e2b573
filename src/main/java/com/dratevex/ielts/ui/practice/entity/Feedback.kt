/*
 * One feedback record wrapping its non-null FbContent and identifiers.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Feedback(
    val category: String,
    val content: FbContent,
    val id: Int,
    val model_name: String
): Serializable
