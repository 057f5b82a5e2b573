/*
 * Holds an integer score and a max value under a string key.
 */
package com.dratevex.ielts.ui.practice.entity

data class Overall(
    val key: String,
    val max: Int,
    val score: Int
)
