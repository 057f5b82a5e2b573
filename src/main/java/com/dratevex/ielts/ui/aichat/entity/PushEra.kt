/*
 * Wrapper holding a single nullable value of type Extras.
 */
package com.dratevex.ielts.ui.aichat.entity

data class PushEra(
    val extras: Extras?
)
