/*
 * Pairs one WritingIn with a list of WritingDemo records, read-only.
 */
package com.dratevex.ielts.ui.practice.entity

data class WriteDemo(
    val writing: WritingIn,
    val writing_demos: List<WritingDemo>
)
