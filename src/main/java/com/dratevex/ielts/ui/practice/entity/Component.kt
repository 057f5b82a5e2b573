/*
 * Serializable record of a key with Float max and score values; no range is enforced here.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Component(val key: String, val max: Float, val score: Float) : Serializable
