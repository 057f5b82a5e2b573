package com.dratevex.ielts.ui.aichat.entity

/**
 * 推送消息的附加字段（PushEra.extras）；目前没有读取的字段
 */
class Extras
