/*
 * Shows a full-screen popup listing the voice options from the saved app info and hands the chosen
 * option to the caller's listener. The constructor inflates the layout, wraps it in a PopupWindow,
 * then sets up touch handling and the list, so the window already exists before any handler can
 * dismiss it. Choosing a voice, tapping the backdrop or tapping the close view each dismiss the
 * window.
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
import android.view.View.OnTouchListener
import android.view.ViewGroup.LayoutParams
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AudioSelectPupBinding
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.weight.popupwindow.adapter.AudioSelectAdapter
import kotlin.math.min

class AudioSelectPopupWindow(val context: Context, val listener: AudioSelectAdapter.AudioSelectListener) {
    private var pupWindow: PopupWindow? = null
    private var binding: AudioSelectPupBinding? = null
    private var appInfo: AppInfo? = null
    init {
        binding =
            AudioSelectPupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // Both dimensions match the parent, so the root view covers the screen and receives taps
        // that land outside the content area.
        pupWindow = PopupWindow(binding!!.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = false
        // Outside touches are swallowed only while the window is not focusable; every other event
        // returns false and is handled normally.
        pupWindow?.setTouchInterceptor(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                if (!pupWindow?.isFocusable!!) {
                    return@OnTouchListener true
                }
            }
            false
        })
    }

    private fun initView() {
        appInfo = SPUtils.getApeInfo(context)
        // With a missing or empty voice list no adapter is set, so the list stays blank, but the
        // window can still be shown and closed.
        if (appInfo?.voice_type != null && appInfo?.voice_type!!.isNotEmpty()) {
            binding?.rvAudio?.layoutManager = LinearLayoutManager(context)
            binding?.rvAudio?.adapter = AudioSelectAdapter(
                context,
                appInfo!!.voice_type,
                object : AudioSelectAdapter.AudioSelectListener {
                    // The caller is told first, then the window closes.
                    override fun selectAudio(voice: AppInfo.VoiceOption) {
                        listener.selectAudio(voice)
                        pupWindow?.dismiss()
                    }
                })
        }
        // Runs once after the first layout. The list keeps its measured height but is capped at
        // half the screen: 1400 px of rows on a 2000 px screen becomes 1000 px. The listener
        // removes itself so the new params don't trigger it again.
        binding?.rvAudio?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val layoutParams = binding?.rvAudio?.layoutParams
                layoutParams?.apply {
                    height = min(binding?.rvAudio?.height!!, ScreenUtil.getScreenHeight(context)/2)
                }
                binding?.rvAudio?.layoutParams = layoutParams
                binding?.rvAudio?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        binding?.root?.setOnClickListener {
            pupWindow?.dismiss()
        }
        // 拦截内容区域的点击，避免触发根布局的关闭
        binding?.contentLayout?.setOnClickListener {
        }
        binding?.tvClose?.setOnClickListener {
            pupWindow?.dismiss()
        }
    }

    fun show(showView: View) {
        // The context must be an Activity or the cast throws; nothing is shown while that Activity
        // is finishing.
        if (!(context as Activity).isFinishing) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }
}
