package com.dratevex.ielts.ui.practice.entity

/**
 * Compile-time constants, so they can be used in when branches and annotations.
 */
const val ORIGIN: String = "origin"
const val VARIANT: String = "variant"
