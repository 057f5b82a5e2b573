/*
 * Pairs a BasePageInfo with a list of SeriesSpeaking items.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class SeriesQuesList(
    val page_info: BasePageInfo,
    val speakings: List<SeriesSpeaking>
)
