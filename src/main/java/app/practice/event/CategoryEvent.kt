/*
 * Serializable holder pairing a nullable value string with a required category string.
 */
package app.practice.event

import java.io.Serializable

class CategoryEvent(val value:String?,val category: String):Serializable
