/*
 * Shows a wrap-content drop-down listing PointEntity items below an anchor view and forwards the
 * tapped item to the caller's listener. The list and its click handlers are set up before the
 * PopupWindow is created; they read popupWindow only when clicked, by which time it exists. show
 * measures the content first so it can shift the window sideways against the anchor's text width
 * before dropping it down.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ButtonPopWindowBinding
import com.dratevex.ielts.weight.popupwindow.adapter.ButtonPopAdapter
import com.dratevex.ielts.weight.popupwindow.entity.PointEntity
import kotlin.math.abs

class ButtonPopupWindow(val context: Context, val list: List<PointEntity>, val listener: ButtonPopAdapter.ItemClickListener) {
    private var popupWindow: PopupWindow? = null

    private var binding: ButtonPopWindowBinding? = null

    init {
        binding = ButtonPopWindowBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        initView()
        //传入布局
        popupWindow = PopupWindow(binding!!.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // 设置PopupWindow可获得焦点
        popupWindow!!.isFocusable = true
        // 设置PopupWindow的背景
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow?.isOutsideTouchable = true
        // 设置PopupWindow是否能响应点击事件
        // 如果false，下面的view会感觉到这个事件
        popupWindow?.setTouchInterceptor(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                // Consumes an outside touch only while the window is not focusable; otherwise it
                // returns false and the outside-touch setting above takes effect.
                if (!popupWindow!!.isFocusable) {
                    return@OnTouchListener true
                }
            }
            false
        })
    }

    /**
     * 初始化views
     */
    private fun initView() {
        binding?.pointList?.layoutManager = LinearLayoutManager(context)
        // The adapter gets its own mutable copy of list.
        binding?.pointList?.adapter = ButtonPopAdapter(context, list.toMutableList(), object : ButtonPopAdapter.ItemClickListener{
            override fun selectItem(po: PointEntity) {
                // The window closes before the listener hears of the choice.
                popupWindow?.dismiss()
                listener.selectItem(po)
            }
        })
        binding?.root?.setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    /**
     * Turns a PopupWindow width or height into a measure spec: WRAP_CONTENT becomes UNSPECIFIED so
     * the content takes its natural size, and any other value becomes EXACTLY that size. Both
     * dimensions here are WRAP_CONTENT, so both specs come out UNSPECIFIED.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode = if (measureSpec == LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow?.isShowing ?: false

    }

    /**
     * show Window
     * @param view 锚点 view，弹窗相对其水平居中显示
     */
    fun show(view: View, anchorTextWidth: Int, yOff: Int) {
        val contentView: View = popupWindow!!.contentView
        val widthMeasureSpec: Int = makeDropDownMeasureSpec(popupWindow!!.width)
        val heightMeasureSpec: Int = makeDropDownMeasureSpec(popupWindow!!.height)
        // Measuring up front gives measuredWidth a value even before the window has ever been
        // shown.
        contentView.measure(widthMeasureSpec, heightMeasureSpec)
        // The offset is half the gap between the text width and the content width, signed by which
        // is wider. Text 300 px with content 200 px gives 50, and text 100 px with content 200 px
        // gives -50. Integer division drops an odd pixel.
        val xOff = if (anchorTextWidth > popupWindow!!.contentView.measuredWidth) {
            abs(popupWindow!!.contentView.measuredWidth - anchorTextWidth) / 2
        } else {
            -abs(popupWindow!!.contentView.measuredWidth - anchorTextWidth) / 2
        }
        popupWindow!!.showAsDropDown(view, xOff, yOff, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }
}
