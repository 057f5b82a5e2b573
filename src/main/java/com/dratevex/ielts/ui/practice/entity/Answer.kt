/*
 * Serializable record of one answer's correction result, bundling the text, audio, scores, tags,
 * user, improved answer and algorithm version; most fields are nullable, but answer_type,
 * created_at and score_status are required.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

/**
 * Because it is Serializable, every non-null nested object it holds (TagItem, User, Scores,
 * ScoreDetailsW, Improved, AlgoVersion) must also be serializable for Java serialization to
 * succeed.
 */
data class Answer(
    /**
     * 用户答题id
     */
    val ai_answer_id: String?,
    val answer_id: String?,
    /**
     * 批改结果展示类型
     */
    val answer_type: String,
    /**
     * 音频
     */
    val audio: String?,
    /**
     * 批改结果创建时间
     */
    val created_at: Int,
    /**
     * max_score，总的最高分
     */
    val max_score: Float?,
    /**
     * 评分状态
     */
    val score_status: String,
    /**
     * 答案文字
     */
    val user_text: String?,
    /**
     * 单词数
     */
    val word_count: Int?,
    /**
     * 题目
     */
    val text: String?,
    /**
     * 评分类型
     */
    val category: String?,
    /**
     * 标签
     */
    val tags: MutableList<TagItem>?,
    /**
     * 答题用时
     */
    val timetaken: Int?,
    /**
     * 总分
     */
    val total_score: Float?,
    /**
     * 答题用户
     */
    val user: User?,
    /**
     * 当前用户是否是vip用户
     */
    val is_vip: Boolean?,
    /**
     * 老师评分
     */
    val scores: Scores?,
    /**
     * 评分细节
     */
    val score_details: ScoreDetailsW?,
    /**
     * 更好的回答
     */
    val improved_ai_answer: Improved?,
    /**
     * w算法版本
     */
    val algo: AlgoVersion?
) : Serializable
