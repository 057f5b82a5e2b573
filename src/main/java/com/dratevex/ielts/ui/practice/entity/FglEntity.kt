/*
 * Selectable item holding content and a tag; selected is mutable so selection toggles in place.
 */
package com.dratevex.ielts.ui.practice.entity

const val USER_ANSWER = "USER_ANSWER"
const val MINE_ANSWER= "MINE_ANSWER"
const val AI_ANSWER = "AI_ANSWER"

class FglEntity(val content:String,
                val tag:String,
                var selected:Boolean,
                val value:String?=null)
