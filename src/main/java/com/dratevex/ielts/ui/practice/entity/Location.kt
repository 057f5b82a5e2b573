/*
 * Serializable pair of an integer location_id and a name.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Location(
    val location_id: Int,
    val name: String
) : Serializable
