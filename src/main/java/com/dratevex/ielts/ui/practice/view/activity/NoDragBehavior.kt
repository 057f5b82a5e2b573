package com.dratevex.ielts.ui.practice.view.activity

import com.google.android.material.appbar.AppBarLayout

// Always lets the app bar be dragged.
class NoDragBehavior internal constructor() : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
