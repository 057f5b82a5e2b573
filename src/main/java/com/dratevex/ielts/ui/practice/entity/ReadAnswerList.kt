/*
 * Holds one page of ReadAnswer records together with the paging information for that page.
 */
package com.dratevex.ielts.ui.practice.entity

data class ReadAnswerList(
    val answers: List<ReadAnswer>,
    val page_info: PageInfo
)
