/*
 * Action strings that AsrRecord's socket listener compares with AsrData.action.
 */
@file:JvmName("AsrDataKt")

package com.dratevex.ielts.utils.record

const val ASR_STARTED = "started"
const val ASR_ERROR = "error"
const val ASR_RESULT = "result"
