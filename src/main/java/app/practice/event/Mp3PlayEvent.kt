/*
 * Data class carrying one nullable playType string, compared by value.
 */
package app.practice.event

data class Mp3PlayEvent(val playType:String?)
