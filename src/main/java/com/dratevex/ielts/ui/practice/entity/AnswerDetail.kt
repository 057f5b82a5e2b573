/*
 * Describes one answer with all its scoring, audio and AI-answer data, then defines integer
 * collect-type codes and the category names grammar, pronunciation and word.
 */
package com.dratevex.ielts.ui.practice.entity

/**
 * Only answer_type, created_at, score_status, user and display_expanded_hints are non-null; every
 * other field may be missing. score_status is the only var, so it can be updated in place.
 */
data class AnswerDetail(
    val answer_id : String?,
    val ai_answer_id : String?,
    val user_text: String?,
    val text: String?,
    val answer_type: String,
    val audio: String?,
    val created_at: Int,
    val max_score: Int?,
    val category: String?,
    val score_details: ScoreDetails?,
    var score_status: String,
    val word_limit: String?,
    val scores: Scores?,
    val tags: List<Tag>?,
    val timetaken: Int?,
    val total_score: Double?,
    val word_count: Int?,
    val question: AnswerQuestion?,
    val user: User,
    val expanded_ai_answer: ExpandedAIAnswer?,
    val optimized_ai_answer: ExpandedAIAnswer?,
    val display_expanded_hints: Boolean,
    val audio_url: String?,
    val audio_status: String?,
    val grammar_score_status: String?,
    val algo: AlgoVersion?,
    val speaking_answer_collection_id : Int?,
)

/**
 * Three distinct consecutive codes, 4 to 6.
 */
const val COLLECT_TYPE_ANSWER = 4
const val COLLECT_TYPE_OPTIMIZED = 5
const val COLLECT_TYPE_EXPAND = 6

/**
 * These strings are lowercase category names.
 */
const val GRAMMAR = "grammar"
const val PRONUNCIATION = "pronunciation"
const val WORD = "word"
