/*
 * Holds a single success flag and implements Serializable, so instances can be written with Java
 * object serialization.
 */
package com.dratevex.ielts.ui.home.entity

import java.io.Serializable

data class DeleteAccountEvent(
    val success: Boolean
):Serializable
