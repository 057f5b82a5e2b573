package app.practice.event

/**
 * inputContent can be reassigned after creation, which changes hashCode too.
 */
data class InputContentEvent(var inputContent:String?,val inputNum:String?)
