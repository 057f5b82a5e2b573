/*
 * Holds a fixed status and a type that can be reassigned or null.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesStatus(val status: String,var type:String?)
