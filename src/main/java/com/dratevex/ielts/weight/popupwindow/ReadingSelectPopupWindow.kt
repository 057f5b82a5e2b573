/*
 * Shows a full-width sheet at the bottom of the screen that lists options in a four-column grid
 * and reports choices through the caller's OptionSelectedListener. The constructor inflates the
 * layout and wires the cancel button. loadList must run before show, so that the grid has an
 * adapter and the current number is known. Cancel passes that number to the listener only when one
 * was loaded, then closes the sheet.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ReadSelectPopupBinding
import com.dratevex.ielts.weight.popupwindow.adapter.ReadingSelectOptionAdapter
import com.dratevex.ielts.weight.popupwindow.entity.SelectOption

class ReadingSelectPopupWindow(val context: Context, val listener: ReadingSelectOptionAdapter.OptionSelectedListener) {

    private var binding: ReadSelectPopupBinding? = null

    private lateinit var list: List<SelectOption>
    private var currentNum: String? = null
    private var pupWindow: PopupWindow? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ReadSelectPopupBinding.inflate(inflater)
        val rootView = binding!!.root
        // The window is full screen width and takes its height from the content. It is created
        // once and reused across every show and dismiss.
        pupWindow = PopupWindow(rootView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // The window is neither focusable nor outside-touchable, so tapping beside the sheet does
        // not close it. Only cancel or dismiss() closes it.
        pupWindow?.isFocusable = false
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = false
        // The interceptor returns false for every event, so all touches go through normal
        // dispatch.
        pupWindow?.setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE && pupWindow!!.isFocusable) {
            }
            false
        }
    }

    fun dismiss() {
        pupWindow?.dismiss()
    }

    fun initView() {
        binding?.tvCancel?.setOnClickListener {
          // currentNum stays null until loadList runs, so cancel only closes the sheet when
          // nothing was loaded.
          if(!TextUtils.isEmpty(currentNum)) listener.cancel(currentNum!!)
            pupWindow?.dismiss()
        }
    }

    val isShowing: Boolean
        get() = pupWindow!!.isShowing

    fun loadList(list: List<SelectOption>, num: String) {
        this.currentNum = num
        // Each call installs a new four-column layout manager and adapter, so options from an
        // earlier load are replaced, not merged.
        binding?.rvContent?.layoutManager = GridLayoutManager(context, 4)
        binding?.rvContent?.adapter = (ReadingSelectOptionAdapter(context, list, num,  listener))
    }

    fun show(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
    }


}
