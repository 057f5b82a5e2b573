/*
 * A Serializable pair of required, non-null integer grammar and pronunciation values.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class DetailsVersion (
    val grammar: Int,
    val pronunciation: Int
): Serializable
