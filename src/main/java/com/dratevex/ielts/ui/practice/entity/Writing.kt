/*
 * Combines e_keys strings with a WritingX and its WritingAddition in one value.
 */
package com.dratevex.ielts.ui.practice.entity

data class Writing(
    val e_keys: List<String>,
    val writing: WritingX,
    val writing_addition: WritingAddition
)
