/*
 * Serializable value with a Component list, a DetailsVersion and an overall Component; components
 * uses the concrete ArrayList type.
 */
package com.dratevex.ielts.ui.practice.entity

import java.io.Serializable

data class Scores(
    val components: java.util.ArrayList<Component>?,
    val details_version: DetailsVersion?,
    val overall: Component?
) : Serializable
