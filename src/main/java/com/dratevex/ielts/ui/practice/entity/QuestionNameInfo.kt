/*
 * Three nullable name forms, marked Serializable so Java serialization can write instances.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class QuestionNameInfo(
    val short_name: String?,
    val full_name: String?,
    val name: String?
): Serializable
