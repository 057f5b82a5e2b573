/*
 * Serializable AI answer record in which every field is nullable.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ExpandedAIAnswer(
    val ai_answer_id:String?,
    val score_status:String?,
    val text:String?,
    val category:String?,
    val expanded_points:ArrayList<String>?,
    val word_count:Int?,
    val timetaken:Int?,
    val audio_url:String?,
    val audio_status:String?,
    val speaking_answer_collection_id:Int?,
) :Serializable{
    /**
     * Sets only the id and a non-null score_status; every other field is left null.
     */
    constructor(
        ai_answer_id:String?,
        score_status:String,
    ):this(ai_answer_id,score_status,null,null,null,null,null,null,null,null)
}
