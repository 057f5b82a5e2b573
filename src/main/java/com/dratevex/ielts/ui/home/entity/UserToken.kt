/*
 * Wraps one non-null token string; as a plain class, it compares by reference.
 */
package com.dratevex.ielts.ui.home.entity

class UserToken(
    val token: String

)
