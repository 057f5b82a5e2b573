/*
 * Wraps one non-null Categories value; the field cannot be absent.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadingTag(
    val categories: Categories
)
