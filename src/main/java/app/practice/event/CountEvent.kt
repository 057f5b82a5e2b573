/*
 * Serializable holder of a flag that defaults to false and a count that defaults to null.
 */
package app.practice.event

import java.io.Serializable

class CountEvent(val flag:Boolean = false, val count: Int? = null): Serializable
