/*
 * Pairs an initial string with a nullable list of divisions.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Initial(
    val divisions: ArrayList<Division>?,
    val initial: String
) : Serializable
