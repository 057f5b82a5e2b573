/*
 * Groups one optional ShareInfo per share channel, from copy to WhatsApp; each channel's entry is
 * nullable, so callers must check it before use.
 */
package com.dratevex.ielts.ui.home.entity

data class VipShareInfo(
    val copy: ShareInfo?,
    val facebook: ShareInfo?,
    val line: ShareInfo?,
    val messenger: ShareInfo?,
    val qq: ShareInfo?,
    val telegram: ShareInfo?,
    val wechat: ShareInfo?,
    val weibo: ShareInfo?,
    val whatsapp: ShareInfo?
)
