/*
 * Immutable value carrying an access key and its secret as strings.
 */
package com.dratevex.ielts.ui.home.entity

data class S3Key(
    val access_key: String,
    val secret: String,
)
