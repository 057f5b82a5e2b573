/*
 * Shows a full-screen headset prompt with a single confirm button. The constructor inflates the
 * layout, creates a match-parent PopupWindow and sets focus and touch behaviour before it wires
 * the clicks. Confirming tells the caller through HideListener and then closes the window. Closing
 * it any other way, such as with the back key, never calls hide().
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.HeadsetPopupBinding

class HeadsetPopupWindow constructor(val context: Context, val listener: HideListener) {

    private var pupWindow: PopupWindow? = null
    private var binding: HeadsetPopupBinding? = null

    init {
        binding = HeadsetPopupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        pupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // Focusable with a background drawable, so the back key dismisses the prompt without
        // notifying the listener.
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = true
        pupWindow?.setTouchInterceptor { v, event -> if (event.action == MotionEvent.ACTION_OUTSIDE && pupWindow!!.isFocusable.not()) return@setTouchInterceptor true else return@setTouchInterceptor false }
    }

    private fun initView() {
        binding?.tvSure?.setOnClickListener {
            listener.hide()
            pupWindow?.dismiss()
        }
        // Swallow clicks on the background so they do not reach views below
        binding?.root?.setOnClickListener {
        }
    }


    /**
     * Requires an Activity context, and nothing is shown while that activity is finishing.
     */
    fun show(showView: View) {
        if ((context as Activity).isFinishing.not()) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * The caller implements this to react when the user confirms the prompt.
     */
    interface HideListener {
        fun hide()
    }
}
