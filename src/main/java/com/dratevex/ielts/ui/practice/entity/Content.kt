/*
 * Serializable text with an optional label; the text itself is never null.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Content(val label: String?, val text: String) : Serializable
