/*
 * Serializable record of an Int id with model_name and name strings.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamLocationable(
    val id: Int,
    val model_name: String,
    val name: String
): Serializable
