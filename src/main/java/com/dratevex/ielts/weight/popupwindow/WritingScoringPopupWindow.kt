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
import app.databinding.WrintingScorePupBinding

/**
 * Confirm dialog. Each button path calls exactly one listener method, then dismisses.
 */
class WritingScoringPopupWindow(
    val context: Context,
    val listener: ScoringClickListener
    ) {
    private  var binding: WrintingScorePupBinding? = null
    private var pupWindow: PopupWindow? = null
    private var notified = false

    init {
        val wmInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = WrintingScorePupBinding.inflate(wmInflater)
        val view = binding!!.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = true;
        pupWindow?.setBackgroundDrawable(BitmapDrawable());
        // Unlike the sibling popups, outside touches are allowed. A dismissal from an outside
        // touch or back press reports listener.cancel() through the dismiss listener.
        pupWindow?.isOutsideTouchable = true
        pupWindow?.setOnDismissListener {
            if (!notified) listener.cancel()
            notified = false
        }
        // Swallow outside touches while the window is not focusable
        pupWindow?.setTouchInterceptor { v, event ->
            if(event?.action == MotionEvent.ACTION_OUTSIDE && !pupWindow!!.isFocusable){
                return@setTouchInterceptor true
            }
            return@setTouchInterceptor  false
        }
    }

    private fun initView(){
        binding?.cancelText?.setOnClickListener {
            // The listener is notified on every cancel path.
            listener.cancel()
            notified = true
            pupWindow?.dismiss()
        }
        // Consume clicks on the content so they don't reach the root's dismiss handler
        binding?.popupLayout?.setOnClickListener {  }
        // The root fills the screen, so a tap on the area around the content counts as cancel.
        binding?.root?.setOnClickListener {
            listener.cancel()
            notified = true
            pupWindow?.dismiss()
        }
        binding?.sureText?.setOnClickListener {
            // startScore is reported first; the dialog then closes.
            listener.startScore()
            notified = true
            pupWindow?.dismiss()
        }
    }



    fun show(showView: View){
        // Same Activity requirement as the other popups: a non-Activity context throws here.
        if (!(context as Activity).isFinishing){
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }

    interface ScoringClickListener{
        fun cancel()
        fun startScore()
    }


}
