package com.dratevex.ielts.weight.popupwindow

const val PUP_RECORD = "pup_record"
const val PUP_PLAY = "pup_play"
const val PUP_SCORE = "PUP_SCORE"

/**
 * Integer message codes; 16 and 17 must stay distinct.
 */
const val TIME_ADD = 16
const val TIME_FINISH_RECORD = 17

const val PUP_START_SCORE = "PUP_START_SCORE"

const val PUP_MOCK_ANSWER = "PUP_MOCK_ANSWER"
