/*
 * Serializable group of ExamSpTopic entries that share one partType string.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExamTopicItemEntity (
    val topics: List<ExamSpTopic>,
    val partType: String
): Serializable
