/*
 * String constants that Java code reaches through the ExamTopicParamKt class name.
 */
@file:JvmName("ExamTopicParamKt")

package com.dratevex.ielts.ui.practice.entity

const val PARAM_SPEAKING_TOPIC = "speaking_topic"

const val PARAM_FEEDBACK = "feedback"
