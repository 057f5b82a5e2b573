/*
 * Data class of a nullable answer, a required num and a nestNum that defaults to null.
 */
package app.practice.event

data class InputEvent(val answer:String?, val num:String,val nestNum:String? = null)
