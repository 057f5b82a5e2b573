/*
 * Wraps the list of EventItem entries under home_popup.
 */
package com.dratevex.ielts.ui.home.entity

data class Popup(
    val home_popup: List<EventItem>
)
