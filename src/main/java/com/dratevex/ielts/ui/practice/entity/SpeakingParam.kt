/*
 * Carries a speaking id in a var field, so it can be changed after creation.
 */
package com.dratevex.ielts.ui.practice.entity

data class SpeakingParam(
    var speaking_id: Int
)
