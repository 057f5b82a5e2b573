/*
 * Holds one non-null text string; Serializable needs nothing more, since String is serializable.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Revised(
    val text: String
) : Serializable
