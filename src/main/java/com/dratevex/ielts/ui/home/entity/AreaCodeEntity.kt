/*
 * Serializable country and code pair; the two-argument constructor leaves the optional weight
 * null.
 */
package com.dratevex.ielts.ui.home.entity

import java.io.Serializable

data class AreaCodeEntity(val country: String, val code: String, val weight: Int?) :
    Serializable {
    constructor(country: String, code: String) : this(country, code, null)
}
