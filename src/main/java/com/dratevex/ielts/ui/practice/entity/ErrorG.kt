/*
 * Serializable record holding user and correct DetailG lists plus error_key and reason.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class ErrorG(
    val correct: List<DetailG>,
    val error_key: String,
    val reason: String,
    val user: List<DetailG>
) : Serializable
