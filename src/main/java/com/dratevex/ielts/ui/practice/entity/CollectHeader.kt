/*
 * Holds a single mutable count, so one instance can be updated in place rather than replaced.
 */
package com.dratevex.ielts.ui.practice.entity

data class CollectHeader(
    var count : Int
)
