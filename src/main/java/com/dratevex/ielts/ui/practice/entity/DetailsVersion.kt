/*
 * Serializable record holding two Int values, one named grammar and one pronunciation.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class DetailsVersion(
    val grammar: Int,
    val pronunciation: Int
): Serializable
