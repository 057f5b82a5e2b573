/*
 * Constants naming report target kinds and report reason types, plus ReportInfo, a selectable
 * option pairing a type with a display name.
 */
package com.dratevex.ielts.ui.aichat.entity

const val REPORT_TALK_MESSAGE = "TalkMessage"
const val REPORT_TALK_MESSAGE_SCORE = "TalkMessageScore"
const val REPORT_WRITE_AI_ANSWER = "WritingAiAnswer"
const val REPORT_SPEAK_USER_ANSWER = "SpeakingUserAnswer"
const val REPORT_AI = "SpeakingAiAnswer"
const val REPORT_QUESTION_EXPLAIN = "QuestionExplain"
const val REPORT_WRITING_DEMO = "WritingDemo"
const val REPORT_SPEAK_DEMO = "SpeakingDemo"
const val REPORT_COMMENT = "Comment"

const val TYPE_AI_ILLEGAL = "ai_illegal"
const val TYPE_AI_PORN = "ai_porn"
const val TYPE_AI_HARMFUL = "ai_harmful"
const val TYPE_AI_OTHERS = "ai_others"

/**
 * selected is the only mutable field and defaults to false, so an option can be toggled in place.
 */
data class ReportInfo(val type: String, val name: String, var selected: Boolean = false)
