/*
 * Shows a full-screen share sheet with a grid of share targets and a cancel button. The
 * constructor inflates the binding and wraps its root in a PopupWindow that is MATCH_PARENT in
 * both directions. It then wires the grid and the focus and touch settings, after which callers
 * use show, isShowing and dismiss. Item clicks go straight to the caller's listener. needSys
 * decides both whether a fourth target exists and how many grid columns there are.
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
import androidx.recyclerview.widget.GridLayoutManager
import com.dratevex.ielts.R
import com.dratevex.ielts.weight.popupwindow.adapter.ShareUIAdapter
import com.dratevex.ielts.weight.popupwindow.entity.ShareItem
import app.databinding.ShareUiPopupwindowBinding

class ShareUiPopupWindow(
    val context: Context,
    val listener: ShareUIAdapter.ShareItemClickListener,
    val needSys: Boolean = true
) {
    private var binding: ShareUiPopupwindowBinding? = null
    private var view: View? = null
    private var pupWindow: PopupWindow? = null


    init {
        val wmInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShareUiPopupwindowBinding.inflate(wmInflater)
        view = binding?.root
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()

        initDismiss()
    }

    /**
     * Builds the targets in a fixed order. The string in each item is the key a listener can
     * switch on. With needSys false the list has 3 items; otherwise it has 4.
     */
    private fun createShareList(): List<ShareItem> {
        val list = ArrayList<ShareItem>()
        list.add(
            ShareItem(R.drawable.ic_share_wechat, R.string.tv_share_wechat, "SHARE_WECHAT")
        )

        list.add(
            ShareItem(R.drawable.ic_share_friend, R.string.tv_share_frend_circle, "SHARE_WECHATMOMENTS")
        )
        list.add(
            ShareItem(R.drawable.ic_link_copy, R.string.tv_copy_the_link, "SHARE_COPY")
        )
        if (needSys){
            list.add(
                ShareItem(R.drawable.ic_mach_more, R.string.tv_share_more, "SHARE_OTHER")
            )
        }

        return list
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
            return@setTouchInterceptor false
        }
    }

    private fun initView() {
        // The column count matches the item count (4 with needSys, 3 without), so all targets fit
        // in one row.
        binding?.rvShare?.layoutManager = GridLayoutManager(context, if (needSys) 4 else 3)
        binding?.rvShare?.adapter =
            ShareUIAdapter(context, createShareList(), object : ShareUIAdapter.ShareItemClickListener {
                override fun clickItem(item: ShareItem) {
                    listener.clickItem(item)
                }
            })
        binding?.btnCancel?.setOnClickListener {
            pupWindow?.dismiss()
        }
    }


    fun dismiss() {
        pupWindow?.dismiss()
    }

    /**
     * The !! relies on init having assigned pupWindow before any caller can reach this method.
     */
    fun isShowing(): Boolean {
        return pupWindow!!.isShowing
    }

    fun show(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)

    }
}
