/*
 * Shows a full-screen popup with a title and an explanation, closed from its close text. init
 * inflates the binding, wraps its root in a MATCH_PARENT PopupWindow, then wires the close click
 * and touch handling, so callers only need loadData and show. The close click notifies
 * CloseListener before dismissing; dismiss() closes without notifying.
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
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import app.databinding.WritingWrongPopupBinding
import com.dratevex.ielts.utils.ScreenUtil

class WritingWrongPopupWindow(val context: Context, val listener: CloseListener) {

    /**
     * Set once in init and never cleared, so the null-safe calls below are guards only.
     */
    private var pupWindow: PopupWindow? = null
    private var binding: WritingWrongPopupBinding? = null

    init {
        binding = WritingWrongPopupBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )
        val view = binding!!.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        //需要设置一个焦点
        pupWindow?.setFocusable(true)
        //可触
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        //外部点击消失
        pupWindow?.setOutsideTouchable(true)
        // initDismiss sets focusable just above, so ACTION_OUTSIDE returns false here, as every
        // other event does. This leaves outside touches to the window's own outside-touch
        // handling.
        pupWindow?.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_OUTSIDE) {
                    if (pupWindow?.isFocusable!!) {
                        return false
                    } else {
                        return true
                    }
                }
                return false
            }
        })
    }

    fun dismiss() {
        pupWindow?.dismiss()
    }

    fun initView() {
        binding?.closeText?.setOnClickListener { it ->
            listener.close()
            pupWindow?.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return pupWindow?.isShowing!!
    }

    fun loadData(title: String, content: String) {
        binding?.titleText?.text = title
        binding?.explanText?.text = content
        // Resetting the height to WRAP_CONTENT lets the scroller measure the new content fully,
        // even after an earlier call capped it.
        binding?.contentScroller?.let { it.layoutParams = it.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT } }
        binding?.contentScroller?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs after the next layout pass, then removes itself, capping the scroller at half
            // the screen height reported by ScreenUtil. Example: on a 2000 px screen, 1400 px of
            // content is cut to 1000 px and scrolls, while 600 px stays 600.
            override fun onGlobalLayout() {
                val layoutParams = binding?.contentScroller?.layoutParams
                layoutParams?.height = Math.min(binding?.contentScroller?.height!!, ScreenUtil.getScreenHeight(context) / 2)
                binding?.contentScroller?.layoutParams = layoutParams
                binding?.contentScroller?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun show(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }

    interface CloseListener {
        fun close()
    }
}
