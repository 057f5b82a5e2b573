/*
 * Holds a single SeriesInfo in the speaking_fusion field.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesCreate (
    val speaking_fusion: SeriesInfo
)
