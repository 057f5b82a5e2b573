/*
 * Serializable data class carrying one Long collection id, compared by value.
 */
package app.practice.event

import java.io.Serializable

data class CollectEvent( val collectionId: Long): Serializable
