/*
 * Holds label and value strings with an optional list of Initial entries.
 */
package com.dratevex.ielts.ui.practice.entity

import java.util.ArrayList

data class ExamLocation(
    val initials: ArrayList<Initial>?,
    val label: String,
    val value: String
)
