package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

/**
 * 成分
 */
data class Component(
    val key: String,
    val max: Int,
    val score: Double
) : Serializable
