/*
 * Callback receiving the OptionEntity whose row was tapped in OptionAdapter.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity

interface OptionItem {
    fun itemClick(entity: OptionEntity)
}
