/*
 * Data class of a playing state, three texts and two mutable flags; isUpdateUI defaults to true.
 */
package app.practice.event

data class Mp3LockEvent(val isPlaying:Boolean,val title:String?,val question:String?,val answer:String?,var isShowAnswer:Boolean,var isUpdateUI:Boolean = true)
