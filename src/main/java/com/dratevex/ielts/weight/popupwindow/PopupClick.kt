/*
 * Callback contract for a popup: one method for an item click, one for cancel.
 */
package com.dratevex.ielts.weight.popupwindow

interface PopupClick {
    fun clickItem()
    fun cancel()
}
