/*
 * Holds a list of SeriesInfo entries in the speaking_fusions field.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesList (
    val speaking_fusions: List<SeriesInfo>
)
