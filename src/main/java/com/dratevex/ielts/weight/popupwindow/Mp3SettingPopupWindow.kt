/*
 * A bottom-anchored popup whose seek bar picks a time in steps of ten minutes. The indicator label
 * is rewritten as the bar moves, and releasing the bar passes the progress times ten to
 * SettingListener.setDingS. upDateDingS writes raw bar progress back, so callers pass steps, not
 * minutes. The window is neither focusable nor outside-touchable, so outside taps leave it open
 * and it closes through closeText or dismiss().
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.databinding.Mp3SettingPopupBinding

class Mp3SettingPopupWindow(val context: Context, val listener: SettingListener) {

    /**
     * Must be declared before popupWindow: initView runs during popupWindow's initializer and
     * reads binding.
     */
    private var binding: Mp3SettingPopupBinding? = Mp3SettingPopupBinding.inflate(LayoutInflater.from(context))
    @SuppressLint("ClickableViewAccessibility")
    private val popupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // popupWindow is still being assigned here, but the close listener only reads it when
        // clicked, after construction has finished.
        initView()
        isFocusable = false
        isOutsideTouchable = false
        setTouchInterceptor { v, event -> false }
    }

    private fun initView() {
        binding?.closeText?.setOnClickListener { popupWindow.dismiss() }
        // Progress 0 shows "0 min" rather than "00 min"; any other value gets a zero appended, so
        // progress 3 shows "30 min".
        if (binding?.seekBar?.progress == 0) {
            binding?.seekBar?.setIndicatorTextFormat("\${PROGRESS} min")
        } else {
            binding?.seekBar?.setIndicatorTextFormat("\${PROGRESS}0 min")
        }
        binding?.seekBar?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                if (seekParams?.progress == 0) {
                    binding?.seekBar?.setIndicatorTextFormat("\${PROGRESS} min")
                } else {
                    binding?.seekBar?.setIndicatorTextFormat("\${PROGRESS}0 min")
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // Progress 3 is reported as 30.
                listener.setDingS(seekBar!!.progress * 10)
            }
        })
    }

    fun show(view: View) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Takes bar progress, not the value setDingS received: 30 from setDingS maps back to 3.
     */
    fun upDateDingS(time: Int) {
        binding?.seekBar?.setProgress(time)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    interface SettingListener {
        fun setDingS(time: Int)
    }


}
