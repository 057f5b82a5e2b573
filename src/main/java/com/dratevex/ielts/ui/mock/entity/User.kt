/*
 * Serializable user record: image, nickname and uuid, each a non-null String.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class User(
    val image: String,
    val nickname: String,
    val uuid: String
) : Serializable
