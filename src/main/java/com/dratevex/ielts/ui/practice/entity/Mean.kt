/*
 * Holds one string m and is not marked Serializable.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mean(
    val m: String
)
