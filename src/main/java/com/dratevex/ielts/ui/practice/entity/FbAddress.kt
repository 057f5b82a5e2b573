/*
 * Serializable wrapper that holds exactly one non-null Feedback value.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class FbAddress(
    val feedback: Feedback
) : Serializable
