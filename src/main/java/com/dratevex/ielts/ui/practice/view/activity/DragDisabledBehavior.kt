/*
 * Lets an AppBarLayout be dragged by answering yes to every drag request.
 */
package com.dratevex.ielts.ui.practice.view.activity

import com.google.android.material.appbar.AppBarLayout

class DragDisabledBehavior : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        // 允许拖动
        return true
    }
}
