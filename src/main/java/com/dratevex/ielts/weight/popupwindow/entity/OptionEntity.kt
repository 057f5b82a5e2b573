/*
 * Holds a named option with a tag and a color resource, defaulting to color_3333.
 */
package com.dratevex.ielts.weight.popupwindow.entity

import com.dratevex.ielts.R

class OptionEntity (val name: String, val tag: String ,val color: Int ){
    constructor(name: String, tag: String) : this(name, tag, R.color.color_3333)
}
