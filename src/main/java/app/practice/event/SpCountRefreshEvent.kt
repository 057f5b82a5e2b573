/*
 * Serializable data class wrapping one refreshCount flag, compared by value.
 */
package app.practice.event

import java.io.Serializable

data class SpCountRefreshEvent(val refreshCount:Boolean):Serializable
