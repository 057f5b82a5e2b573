/*
 * Holds three required strings, image, nickname and uuid; none of them may be null.
 */
package com.dratevex.ielts.ui.practice.entity

data class CommentUser(val image: String, val nickname: String, val uuid: String)
