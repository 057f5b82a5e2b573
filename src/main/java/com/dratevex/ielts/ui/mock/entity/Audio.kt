/*
 * Pairs a label with a url string and implements java.io.Serializable, so instances can go through
 * Java object serialization.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Audio(
    val label: String,
    val url: String
) : Serializable
