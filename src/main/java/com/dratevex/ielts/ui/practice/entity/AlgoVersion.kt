/*
 * Serializable, all-nullable record of an algorithm version with its label and detailed
 * description.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class AlgoVersion(
    /**
     * W算法版本
     */
    val nema: String?,
    /**
     * 版本说明
     */
    val label: String?,
    /**
     * 详细说明
     */
    val blog: String?
) : Serializable
