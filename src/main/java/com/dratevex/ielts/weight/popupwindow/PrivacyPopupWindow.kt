/*
 * A full-screen, centred agreement popup. The first occurrence of each of two bracketed titles in
 * its message becomes a clickable span. Sure calls SureClickListener.agree() and then dismisses;
 * Cancel only dismisses. The order in init matters. The layout is inflated before initView so the
 * lazy lookups resolve, and the spans and button listeners are set before the PopupWindow exists.
 * initDismiss applies the same focusable, outside-touchable setup as the option popup.
 */
package com.dratevex.ielts.weight.popupwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dratevex.ielts.R
import span.AgreementClickableSpan as AgreementLinkSpan

class PrivacyPopupWindow(val context: Context, val sureClickListener: SureClickListener){

    private var view: View?
    private val tvMsg by lazy { view?.findViewById<TextView>(R.id.tv_msg) }
    private val btnSure by lazy { view?.findViewById<TextView>(R.id.btn_sure) }
    private val btnCancel by lazy { view?.findViewById<TextView>(R.id.btn_cancel) }
    private var pupWindow: PopupWindow?=null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view =inflater.inflate(R.layout.privacy_popupwindow, null)
        initView()
        pupWindow =PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
    }

    /**
     * The message must contain both titles. If one is missing, indexOf returns -1 and setSpan
     * throws because the start is out of range.
     */
    private fun initAgree(tvMsg: TextView){
        val msgText = tvMsg.text
        val spannableString = SpannableString(msgText)
        // The first constructor flag is true here and false for the privacy span; both use false
        // for the second flag.
        val userDeclarationSpan = AgreementLinkSpan(true,false,context)
        val start1 = msgText?.indexOf("《用户协议》")!!
        val end1 = msgText?.indexOf("《用户协议》")!! + 6 // 加6因为匹配的字符串长度为6
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the
        // clickable range.
        spannableString.setSpan(userDeclarationSpan, start1, end1, SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacySpan = AgreementLinkSpan(false,false,context)
        val start2 = msgText?.indexOf("《隐私政策》")!!
        val end2 = msgText?.indexOf("《隐私政策》")!! + 6 // 加6因为匹配的字符串长度为6
        spannableString.setSpan(privacySpan, start2, end2, SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置超链接文本
        tvMsg.text = spannableString
        // 设置超链接的点击响应事件
        tvMsg.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a tapped title from showing the default selection
        // background.
        tvMsg.highlightColor = context.resources.getColor(R.color.transparent_00)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable =true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable =true
        // Consumes ACTION_OUTSIDE only for a non-focusable window. Since initDismiss sets
        // focusable to true first, outside events are passed on to PopupWindow.
        pupWindow?.setTouchInterceptor(View.OnTouchListener { _, event ->
            if (event != null) {
                if (event.action == MotionEvent.ACTION_OUTSIDE){
                    val focusable = pupWindow?.isFocusable
                    if (!focusable!!){
                        return@OnTouchListener true
                    }
                }
            }
            return@OnTouchListener false
        })
    }

    private fun initView() {
        // Runs before pupWindow is created; it only changes the text view's content and movement
        // method.
        tvMsg?.let { initAgree(it) }
        btnCancel?.setOnClickListener { pupWindow?.dismiss() }
        btnSure?.setOnClickListener {
            // agree() fires before dismiss, so the listener still sees the window as showing.
            sureClickListener.agree()
            pupWindow?.dismiss()
        }
    }

    fun dismiss(){
        pupWindow?.dismiss()
    }

    val isShowing: Boolean get() {
        return pupWindow!!.isShowing
    }

    /**
     * Centred on the window containing showView; the offsets are zero because the popup already
     * fills the screen.
     */
    fun showPopupWindow(showView:View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }

    interface SureClickListener{
        fun agree()
    }


}
