/*
 * Holds one nullable url string and is not Serializable.
 */
package com.dratevex.ielts.ui.practice.entity

data class Mp3Audio(
    val url: String?
)
