/*
 * Groups grammar fields into one Serializable value; only improved and grammar_score_status can be
 * reassigned after construction.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Grammar(
    val clickable: Boolean,
    val colors: HashMap<String,String>,
    val details: List<DetailG>?,
    val errors: List<ErrorG>,
    val illustration: Illustration,
    val illustration_popup: Illustration,
    val revised: Revised?,
    var improved: Improved?,
    val version: Int,
    var grammar_score_status: String?,
    ) : Serializable
