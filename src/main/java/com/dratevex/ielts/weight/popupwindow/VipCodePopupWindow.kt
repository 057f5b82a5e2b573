/*
 * Shows a full-screen popup holding an image from the stored AppInfo and a button that hands that
 * image's path back to the caller. The constructor inflates the binding and wraps it in a
 * PopupWindow. It then sets focus and touch handling, loads AppInfo through SPUtils and binds the
 * image. show opens the popup centred unless the hosting Activity is finishing.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.utils.ImageManager
import app.databinding.VipCodePopupBinding

class VipCodePopupWindow(
    val context: Context,
    val listener: OnSaveClickListener
    ) {
    private  var binding: VipCodePopupBinding? = null
    private var pupWindow: PopupWindow? = null
    private var apeInfo:AppInfo? = null


    init {
        val wmInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = VipCodePopupBinding.inflate(wmInflater)
        val view = binding!!.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = true;
        pupWindow?.setBackgroundDrawable(BitmapDrawable());
        pupWindow?.isOutsideTouchable = false
        // Swallow outside touches while the window is not focusable
        pupWindow?.setTouchInterceptor { v, event ->
            if(event.action == MotionEvent.ACTION_OUTSIDE && !pupWindow!!.isFocusable){
                return@setTouchInterceptor true
            }
            return@setTouchInterceptor  false
        }
    }

    private fun initView() {
        // When AppInfo is null or wechat_img is empty, nothing is loaded and btnCopy gets no click
        // listener, so tapping it does nothing.
        apeInfo = SPUtils.getApeInfo(context)
        if (apeInfo != null){
            if (!TextUtils.isEmpty(apeInfo!!.wechat_img)) {
                val path = apeInfo!!.wechat_img
                ImageManager.loadImageDetail(context, path, binding?.ivWechat, 0)
                // Dismisses first, then passes savePic the same path that was loaded into
                // ivWechat.
                binding?.btnCopy?.setOnClickListener {
                    pupWindow?.dismiss()
                    listener.savePic(apeInfo!!.wechat_img)
                }
            }
        }
    }



    fun show(showView: View){
        // The cast requires context to be an Activity. While that Activity is finishing, the popup
        // is not shown at all.
        if (!(context as Activity).isFinishing){
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }

    interface OnSaveClickListener{
        fun savePic(path: String)
    }


}
