/*
 * Serializable holder of a required part string and a mutable subPartIndex that defaults to null.
 */
package app.practice.event

import java.io.Serializable

class PartEvent(val part:String, var subPartIndex:String? = null) :Serializable
