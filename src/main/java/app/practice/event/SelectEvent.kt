/*
 * Data class pairing a required num string with a nullable SelectOption.
 */
package app.practice.event

import com.dratevex.ielts.weight.popupwindow.entity.SelectOption

data class SelectEvent(val num:String,val option:SelectOption?)
