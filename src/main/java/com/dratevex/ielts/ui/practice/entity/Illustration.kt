/*
 * Wraps a single normal string as a Serializable value.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Illustration(
    val normal: String
) : Serializable
