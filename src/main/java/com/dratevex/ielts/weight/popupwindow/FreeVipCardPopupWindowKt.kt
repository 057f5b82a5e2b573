@file:JvmName("FreeVipCardPopupWindowKt")

package com.dratevex.ielts.weight.popupwindow

/**
 * Integer type codes, one per kind noted beside it. Keep the values distinct.
 */
const val TYPE_SCORE: Int = 1 //对考试成绩的解锁
const val TYPE_CREATE: Int = 2 //高级写作批改解锁
const val TYPE_IMPROVE: Int = 3 //并说陪伴解锁

const val TYPE_WRITING : Int = 4 //全年VIP

const val TYPE_WRITING_IMPROVE : Int = 5 //单次批改提示

const val TYPE_AI_CHAT : Int = 6 //AI 口语对话
