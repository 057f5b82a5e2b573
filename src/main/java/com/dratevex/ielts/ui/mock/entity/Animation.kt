/*
 * Pairs a type string with a url string; unlike the other entity classes here, it does not
 * implement Serializable.
 */
package com.dratevex.ielts.ui.mock.entity

data class Animation(
    val type: String,
    val url: String
)
