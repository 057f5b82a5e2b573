/*
 * Wraps exactly one SeriesQuestion in the question field.
 */
package com.dratevex.ielts.ui.practice.entity

data class SeriesQuesDetail(val question:SeriesQuestion)
