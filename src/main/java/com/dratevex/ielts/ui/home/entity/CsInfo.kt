/*
 * Carries one image string that may be null, so callers must check it before use.
 */
package com.dratevex.ielts.ui.home.entity

data class CsInfo(
    val wechat_img: String?
)
