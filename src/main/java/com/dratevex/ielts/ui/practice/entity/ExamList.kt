/*
 * One page of ExamRecall items, which may be null, with its BasePageInfo.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class ExamList(
    val exam_recalls: List<ExamRecall>?,
    val page_info: BasePageInfo
)
