/*
 * Titled rule carrying an optional list of item strings, which may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class Rule(val items: List<String>?, val title: String)
