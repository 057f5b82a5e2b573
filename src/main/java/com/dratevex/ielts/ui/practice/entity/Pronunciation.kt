/*
 * Holds a scored pronunciation result with its colors, comments, details and illustration.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * Only illustration, clickable, colors and version are required; the other fields may be null.
 */
data class Pronunciation (
    val clickable: Boolean,
    val colors: HashMap<String,String>,
    val comments: HashMap<String,String>?,
    val details: List<DetailP>?,
    val illustration: Illustration,
    val improved: Improved?,
    val version: Int,val total_score: TotalScore?
):Serializable
