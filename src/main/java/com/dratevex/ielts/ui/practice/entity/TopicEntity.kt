/*
 * Groups page info, a practiced-topic count and a list of topics.
 */
package com.dratevex.ielts.ui.practice.entity

data class TopicEntity(
    val page_info: PageInfo,
    val topic_practiced_count: Int,
    val topics: List<Topic>
)
