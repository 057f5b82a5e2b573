/*
 * Shows a full-screen popup with a vertical list of free VIP entries and a close button. The
 * constructor inflates the binding and wraps its root in a match-parent PopupWindow. It then sets
 * focus and touch behaviour before wiring the list and the button, so all of this runs once per
 * instance. The caller's item listener is passed to the adapter unchanged, and the popup itself
 * only handles closing.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FreeVipPopupBinding
import com.dratevex.ielts.ui.home.entity.FreeVipInfo
import com.dratevex.ielts.weight.popupwindow.adapter.FreeVipAdapter

class FreeVipPopupWindow constructor(val context: Context, private val freeVip: List<FreeVipInfo>, val listener: FreeVipAdapter.FreeItemClickListener) {

    private var pupWindow: PopupWindow? = null
    private var binding: FreeVipPopupBinding? = null

    init {
        binding = FreeVipPopupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        pupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // Focusable with a background drawable, so the back key can close the window, while
        // touches outside it do not.
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = false
        // Consume outside touches only while the window is not focusable
        pupWindow?.setTouchInterceptor { v, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE && pupWindow?.isFocusable!!.not()) {
                return@setTouchInterceptor true;
            }
            return@setTouchInterceptor false;
        }
    }

    private fun initView() {
        binding?.rvShare?.layoutManager = LinearLayoutManager(context)
        binding?.rvShare?.adapter = FreeVipAdapter(context, freeVip, listener)
        binding?.btnClose?.setOnClickListener {
            pupWindow?.dismiss()
        }
    }

    /**
     * Lets the caller close the popup, for example after handling an item click.
     */
    fun disMiss() {
        pupWindow?.dismiss()
    }

    /**
     * The context must be an Activity or the cast throws. Nothing is shown while that activity is
     * finishing, because adding a window to a finishing activity can fail.
     */
    fun show(showView: View) {
        if ((context as Activity).isFinishing.not()) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }
}
