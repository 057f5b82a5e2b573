/*
 * Declares compile-time String constants, which Kotlin inlines at each use site; JvmName sets the
 * Java class that holds them to AnswerListKt, so Java callers reach them as its static fields.
 */
@file:JvmName("AnswerListKt")

package com.dratevex.ielts.ui.practice.entity

const val COMPLETED = "completed"

const val UNSCORED = "unscored"
const val OPTIMIZED = "optimized"
const val GENERATED = "generated"
const val WAITING = "waiting"
const val FAILED = "failed"
const val PRE_COMPLETED = "pre_completed"

const val IMPROVED = "improved"
const val EXPANDED = "expanded"

const val ANSWER_USER = "user"
const val ANSWER_ALL = "all"
const val ANSWER_AI = "user_ai"
const val ANSWER_COLLECT = "answer_collect"
