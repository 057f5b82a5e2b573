/*
 * Serializable holder for a single Boolean flag that defaults to false.
 */
package app.practice.event

import java.io.Serializable

class FlagEvent(val flag:Boolean = false): Serializable
