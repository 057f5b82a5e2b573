/*
 * Serializable class with no fields; every instance compares equal only to itself.
 */
package app.practice.event

import java.io.Serializable

class EmptyEvent :Serializable
