/*
 * Wraps the home_banner list of HomeEvent items in a single data object.
 */
package com.dratevex.ielts.ui.home.entity

data class Banner(val home_banner:List<HomeEvent>)
