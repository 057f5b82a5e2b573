/*
 * Pairs a product category with its numeric id as an immutable value.
 */
package com.dratevex.ielts.ui.home.entity

data class ProductOder(
    val category:String,
    val id:Int
)
