/*
 * Shows a full-screen dialog that offers continue, redo or cancel for a mock session. Continue and
 * redo call the matching ItemSelect method and then close the dialog, while cancel only closes it.
 * The root's empty click handler keeps taps on the backdrop from doing anything.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.MockSelectPopupBinding

class MockSelectPopupWindow constructor(val context: Context, val listener: ItemSelect) {
    private var popupWindow: PopupWindow? = null
    private var binding: MockSelectPopupBinding? = null

    init {
        binding = MockSelectPopupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // initView runs before the PopupWindow exists. This works because each click handler reads
        // popupWindow at click time, not when it is wired.
        initView();
        popupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // Focusable with a background drawable, so the back key closes the dialog without calling
        // either listener method.
        popupWindow?.isFocusable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setTouchInterceptor { v, event ->
            if (event?.action == MotionEvent.ACTION_OUTSIDE && popupWindow?.isFocusable!!.not()) {
                return@setTouchInterceptor true;
            }
            return@setTouchInterceptor false;
        }
    }

    fun initView() {
        binding?.root?.setOnClickListener {}
        binding?.btnContinue?.setOnClickListener {
            listener.continueMock()
            popupWindow?.dismiss()
        }
        binding?.btnRedo?.setOnClickListener {
            listener.redoMock()
            popupWindow?.dismiss()
        }
        binding?.btnCancel?.setOnClickListener { popupWindow?.dismiss() }
    }

    /**
     * Centres the dialog in the window that holds view.
     */
    fun showPopup(view: View) {
        popupWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    interface ItemSelect {
        fun continueMock()
        fun redoMock()
    }

}
