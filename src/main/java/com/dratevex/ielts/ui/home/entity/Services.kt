/*
 * Wraps a single nullable Stt value in an immutable data class.
 */
package com.dratevex.ielts.ui.home.entity

data class Services(val stt: Stt?)
