/*
 * Holds a java.util.ArrayList of SeriesQuestion items, which callers can add to or remove from.
 */
package com.dratevex.ielts.ui.practice.entity

import java.util.ArrayList

data class SeriesQues(
    val questions: ArrayList<SeriesQuestion>
)
