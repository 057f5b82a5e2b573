/*
 * Serializable answer choice whose selected flag starts false and can change; status has no
 * default and must always be passed.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Option(
    val value: String?,
    val option: String?,
    val label: String?,
    var selected: Boolean = false,
    var status: String?
) : Serializable
