/*
 * String constants naming share destinations, each equal to its own name, compiled into static
 * fields of a Java class named ShareItemKt so Java callers can read them too.
 */
@file:JvmName("ShareItemKt")

package com.dratevex.ielts.weight.popupwindow.entity

const val SHARE_QQ = "SHARE_QQ"
const val SHARE_QZONE = "SHARE_QZONE"
const val SHARE_WECHAT = "SHARE_WECHAT"
const val SHARE_WECHATMOMENTS = "SHARE_WECHATMOMENTS"
const val SHARE_SINAWEIBO = "SHARE_SINAWEIBO"
const val SHARE_FACEBOOK = "SHARE_FACEBOOK"
const val SHARE_FACEBOOKMESSENGER = "SHARE_FACEBOOKMESSENGER"
const val SHARE_WHATSAPP = "SHARE_WHATSAPP"
const val SHARE_TELEGRAM = "SHARE_TELEGRAM"
const val SHARE_LINE = "SHARE_LINE"
const val SHARE_OTHER = "SHARE_OTHER"

const val SHARE_COPY = "SHARE_COPY"
