/*
 * Holds one mutable content string, used as ExamTopicParam's new_speaking_feedback.
 */
package com.dratevex.ielts.ui.practice.entity

data class FBParam(var content: String)
