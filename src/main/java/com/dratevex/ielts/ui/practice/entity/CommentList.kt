/*
 * Wraps a nullable list whose entries may each be null, plus a required BasePageInfo.
 */
package com.dratevex.ielts.ui.practice.entity

import com.dratevex.apebase.base.BasePageInfo

data class CommentList(val comments: List<Comment?>?, val page_info: BasePageInfo)
