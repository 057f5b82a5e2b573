/*
 * Shows a full-screen notice in the centre with two buttons. OK only confirms. The no-remind
 * button first stores stopShowRecordNotice as true in the saved AppInfo. Both buttons call
 * listener.sure() and close the window. The layout is inflated when the object is built and the
 * buttons are wired in the constructor, so showPopupWindow only needs an anchor view.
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
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.google.gson.Gson

class RecordNoticePopupWindow(val context: Context, val listener: NoticeSureClickListener) {

    private var btnOk: Button? = null
    private var tvNoRemind: TextView? = null

    private val view: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.record_notice_popupwindow,
            null
        )

    private var pupWindow: PopupWindow? = null

    init {
        val rootView = view
        pupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // With focus, outside touch and a background all set, a touch outside the window or the
        // back key closes it without calling sure().
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())//实现此句，使得PopupWindow可以消失
        pupWindow?.isOutsideTouchable = true
        // Outside touches are consumed only when the window is not focusable. Since it is set
        // focusable, this returns false and the default outside-touch handling applies.
        pupWindow?.setTouchInterceptor { _, event ->
            if (event?.action == MotionEvent.ACTION_OUTSIDE && !pupWindow!!.isFocusable) {
              return@setTouchInterceptor true
            }
            false
        }
    }

    private fun initView() {
        btnOk = view.findViewById(R.id.btn_ok)
        tvNoRemind = view.findViewById(R.id.tv_noremind)
        btnOk?.setOnClickListener {
            listener.sure()
            pupWindow?.dismiss()
        }
        tvNoRemind?.setOnClickListener {
            // A missing AppInfo starts from a new object. The whole object is then written back as
            // JSON under app_key, replacing the stored value.
            var apeInfo = SPUtils.getApeInfo(context)
            if (apeInfo == null) apeInfo = AppInfo()
            apeInfo.setStopShowRecordNotice(true)
            val map = HashMap<String, String>()
            val toJson = Gson().toJson(apeInfo)
            map["app_key"] = toJson
            SPUtils.saveDatas(context, "other_file", 0, map)
            listener.sure()
            pupWindow?.dismiss()
        }
    }

    val isShowing: Boolean
        get() = pupWindow!!.isShowing

    /**
     * context must be an Activity, or the cast throws.
     */
    fun showPopupWindow(showView: View) {
        // 如果 activity 还存活
        if (!(context as Activity).isFinishing) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }

    interface NoticeSureClickListener {
        fun sure()
    }

}
