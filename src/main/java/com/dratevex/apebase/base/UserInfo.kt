/*
 * Wraps a nullable User, so readers must handle the case where it is absent.
 */
package com.dratevex.apebase.base

data class UserInfo(
    val user: User?
)
