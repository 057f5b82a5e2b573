/*
 * Groups a comment's id, ExamRecall source and CommentUser; every field may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class Comment(
    val id: Long?,
    val sourceable: ExamRecall?,
    val user: CommentUser?
)
