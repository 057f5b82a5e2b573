/*
 * Holds a mutable collection_id plus a mutable word flag that defaults to true when omitted.
 */
package com.dratevex.ielts.ui.practice.entity

data class CancelCollect(
    var collection_id : Long,
    var word : Boolean = true
)
