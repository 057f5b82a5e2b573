/*
 * Data class carrying one Boolean refresh flag, compared by value.
 */
package app.practice.event

data class AnswerRefreshEvent(val refresh: Boolean)
