/*
 * Carries the user's answer strings for one reading, its question number and its type, all as
 * mutable fields.
 */
package com.dratevex.ielts.ui.practice.entity

import java.util.ArrayList

data class ReadAnswerParam(
    var reading_id: String,
    var question_num: String,
    var reading_type: String,
    // 用户答案列表
    var answer: ArrayList<String>
)
