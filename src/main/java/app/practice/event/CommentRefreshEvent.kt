/*
 * Serializable data class holding a single refresh flag, equal when flags match.
 */
package app.practice.event

import java.io.Serializable

data class CommentRefreshEvent(val refresh: Boolean): Serializable
