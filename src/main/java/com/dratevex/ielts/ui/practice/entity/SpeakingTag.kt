/*
 * Wraps a list of key/label tags that may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class SpeakingTag(
    val tags: List<Tag>?
)
