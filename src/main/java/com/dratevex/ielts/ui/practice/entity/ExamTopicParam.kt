/*
 * Holds a speaking_topicable type and id, plus optional FBParam and SpeakingParam list.
 */
package com.dratevex.ielts.ui.practice.entity

data class ExamTopicParam(
    var speaking_topicable_type: String, //话题类型
    var speaking_topicable_id: Int, //话题id
    var new_speaking_feedback: FBParam? = null,
    var exam_recall_speakings: ArrayList<SpeakingParam>? = null
)
