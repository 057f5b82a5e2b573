/*
 * Serializable tag pairing a key with a label and a mutable selection flag.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamTag(
    val key: String,
    val label: String,
    var selected: Boolean = false
): Serializable
