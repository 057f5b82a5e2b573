/*
 * Data class pairing mutable nullable content with a fixed input number; editing content changes
 * its hash.
 */
package app.practice.event

data class InputContent(var content:String?,val inputNum:String?)
