/*
 * Wraps a non-null list of HomeEvent values under one property.
 */
package com.dratevex.ielts.ui.home.entity

data class Event(
    val home_event: List<HomeEvent>
)
