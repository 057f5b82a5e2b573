/*
 * Wraps a nullable Ws list, so null and empty stay distinct.
 */
package com.dratevex.ielts.utils.record

data class Rt(val ws: List<Ws>?)
