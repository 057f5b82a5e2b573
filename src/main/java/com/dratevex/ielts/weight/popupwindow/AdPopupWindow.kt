/*
 * Shows a full-screen, focusable popup with one advertisement image taken from an EventItem and a
 * delete button. The constructor inflates the layout, sets touch and focus behaviour, then wires
 * the image load and clicks in initView; show() displays it centred over the given view. Tapping
 * the image dismisses the popup, records an analytics event and routes by item_type to the VIP
 * page or a browser.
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
import com.dratevex.ielts.ui.home.entity.EventItem
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.WebUtils
import app.databinding.AdPopupBinding
import navigation.ActivityNavigator
import analytics.EventTracker
import java.util.HashMap

class AdPopupWindow(context: Context, item: EventItem) {
    val context: Context

    // PopupWindow实例
    private var pupWindow: PopupWindow? = null
    private var binding: AdPopupBinding? = null
    val item: EventItem

    // 构造函数，初始化上下文、数据项和PopupWindow布局
    init {
        this.context = context
        this.item = item
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AdPopupBinding.inflate(layoutInflater)
        pupWindow = PopupWindow(binding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Focusable and outside-touchable with a background set, so a touch outside the content or
        // the back key dismisses the popup.
        initDismiss() // 设置PopupWindow的焦点、背景和触摸拦截

        initView() // 初始化界面元素
    }

    // 设置PopupWindow的焦点、背景和触摸拦截
    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // 设置PopupWindow可获取焦点
        pupWindow?.isFocusable = true
        // 设置PopupWindow背景
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        // 设置PopupWindow可点击外部关闭
        pupWindow?.isOutsideTouchable = true
        // 设置触摸拦截器
        pupWindow?.setTouchInterceptor { view, motionEvent ->
            var result = false
            // 点击外部区域且PopupWindow不可获取焦点时拦截事件
            if (motionEvent?.action == MotionEvent.ACTION_OUTSIDE && !pupWindow!!.isFocusable) {
                // isFocusable is set true just above, so this branch does not run as configured
                // and the interceptor returns false.
                result = true
            }
            result
        }
    }

    // 初始化界面元素
    private fun initView() {
        // 加载广告图片
        ImageManager.loadImageDetail(context, item.img_url, binding?.ivAd, 0)

        // 关闭按钮点击事件
        binding?.ivDelete?.setOnClickListener { view: View? -> pupWindow?.dismiss() }

        // 广告图片点击事件
        binding?.ivAd?.setOnClickListener { view: View? ->
            pupWindow?.dismiss() // 关闭PopupWindow
            // The link_value parameter is the item's web_url, or an empty string when that is
            // null.
            val map = HashMap<String, String>()
            // 添加广告链接值到参数Map中
            map["link_value"] = item.web_url ?: ""
            EventTracker.onEventWithParams(context, "", map)
            // 根据广告项类型进行不同的操作
            if (!TextUtils.isEmpty(item.item_type)) {
                // VIP_PAGE opens the VIP screen; blog and browser open web_url only when it is
                // non-empty; any other non-empty type does nothing after the event.
                when (item.item_type) {
                    "VIP_PAGE" -> ActivityNavigator.toVipPage(context)
                    "blog", "browser" -> {
                        // 如果有Web链接，则打开浏览器访问链接
                        if (!TextUtils.isEmpty(item.web_url)) {
                            WebUtils.openSystemWeb(context, item.web_url)
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(item.web_url)) {
                // With no item_type at all, a non-empty web_url is still opened in the system
                // browser.
                WebUtils.openSystemWeb(context, item.web_url)
            }
        }
    }

    // 判断PopupWindow是否正在显示的方法
    val isShowing: Boolean?
        get() = pupWindow?.isShowing

    // 在指定View上显示PopupWindow的方法
    fun show(showView: View) {
        // The context is cast to Activity, and nothing is shown once that Activity is finishing.
        if (!(this.context as Activity).isFinishing) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }
}
