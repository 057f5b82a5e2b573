/*
 * String constants for speaking part types, including one value that covers parts two and three
 * together.
 */
package com.dratevex.ielts.ui.practice.entity

const val PART1 = "part1"
const val PART2AND3 = "part23"
const val PART2 = "part2"
const val PART3 = "part3"
