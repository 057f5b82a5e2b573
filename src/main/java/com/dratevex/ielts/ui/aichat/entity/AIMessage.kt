/*
 * Holds one chat message, with its text, audio, scores and ids sitting next to mutable display and
 * playback flags in the same object.
 */
package com.dratevex.ielts.ui.aichat.entity

/**
 * Every parameter has a default, so AIMessage() builds an empty message. The generated equals and
 * hashCode include the UI flags such as playing or fold, so toggling one changes equality and the
 * hash.
 */
data class AIMessage(
    var audio_url: String?=null,
    val character: String?=null,
    val created_at: String?=null,
    var id: Long?=null,
    var owner: String?=null,
    val question_id: Int?=null,
    val reply_id: Long?=null,
    val session_id: Long?=null,
    val status: String?=null,
    var text: String?=null,
    val user_id: Int?=null,
    val timestamp: Long?=null,
    var optimized_score: MsgOptimized?=null,
    var speaking_score: SpeakScore?=null,
    var blur :Boolean=false,//作为UI 识别件判断status ,
    var fold:Boolean=false,
    var playing:Boolean=false,
    var showTime:String? =null,
    var showNewMsg:Boolean=false, //判断当前消生成是否已读,
    var uuid:String? =null,
    var loading:Boolean=false,
    var time:Int?=null,
    var fileSize:Double?=null,
    var createStatus:String?=null,
    var isShowHead:Boolean=false,
    var localId : String? = null,
    var pullId : String? =null,
    var finished : Boolean? =false,
    var audioStatus:String?=null ,
    var steamPlay :Boolean=false, //流式播放文本,
    var object_class: String?=null,
    var object_id: Long?=null
)
