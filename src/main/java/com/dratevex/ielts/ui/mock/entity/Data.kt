/*
 * Holds one entry's content, audio links, neighbouring ids, part details and flags as a plain data
 * class with no logic of its own.
 */
package com.dratevex.ielts.ui.mock.entity

/**
 * Only animas, task_id, exam_model and text are var and can change after construction; the other
 * fields are fixed, and three flags take defaults when omitted.
 */
data class Data(
    var animas: List<Animation>?,
    var task_id: Int?,
    var exam_model: String?,
    val aniamtionType: String?,
    val animAutoNext: Boolean=false,
    val audioURL: String?,
    val audioURL2: String?,
    val qType: String?,
    val audios: MutableList<Audio>?,
    val content: String?,
    val isEable: Boolean=true,
    val isRecord: Boolean=false,
    val next_id: Int?,
    val part_name: String?,
    val part_type: String?,
    val position: Int?,
    val prev_id: Int?,
    val skip: Boolean?,
    val skip_step: Int?,
    val speaking_id: Int?,
    val id: Int?,
    var text: String?,
    val topic: Topic?,
    val type: String?
)
