/*
 * Holds one name string; it implements Serializable so that an Answer, which is Serializable and
 * holds an Algo, can be serialized whole.
 */
package com.dratevex.ielts.ui.mock.entity

import java.io.Serializable

data class Algo(
    val name: String
) : Serializable
