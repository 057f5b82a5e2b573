/*
 * Serializable pair of two nullable Ints; it is not a data class, so equality is by identity.
 */
package app.practice.event

import java.io.Serializable

class IntegerPair(  val first: Int?,  val second:Int?) : Serializable
