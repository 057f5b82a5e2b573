/*
 * Wraps a single nullable Speaking value, with no defaults or behaviour.
 */
package com.dratevex.ielts.ui.mock.entity

data class FrontEndConfig(
    val speaking: Speaking?
)
