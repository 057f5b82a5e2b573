/*
 * Serializable record with a required Location list; initial and selected are mutable, and
 * selected starts false.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable
import java.util.ArrayList

data class Division(
    var initial: String?,
    var selected: Boolean = false,
    val division_id: Int?,
    val locations: ArrayList<Location>,
    val name: String?
) : Serializable
