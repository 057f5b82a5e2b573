/*
 * Pairs a part_type with nullable submissions; Java serialization also needs Submission to be
 * Serializable.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Detail(
    val part_type: String,
    val submissions: MutableList<Submission>?
):Serializable
