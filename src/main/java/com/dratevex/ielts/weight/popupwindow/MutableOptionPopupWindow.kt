/*
 * A full-screen, centred popup that lists options in a RecyclerView through OptionAdapter and has
 * a cancel button. In init, the layout is inflated first, so the lazy child lookups in initView
 * find their views. The PopupWindow is created after that, which is fine because the click lambdas
 * only read pupWindow when tapped. initDismiss then makes the window focusable and
 * outside-touchable. The adapter is built once in init from the options list held at that moment.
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
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.weight.popupwindow.adapter.OptionAdapter
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity

class MutableOptionPopupWindow(
    val context: Context,
    var options: List<OptionEntity>,
    private val optionItem: OptionItem
){

    private var view: View?
    private val btnCancel by lazy { view?.findViewById<Button>(R.id.btn_cancel) }
    private val rvContent by lazy { view?.findViewById<RecyclerView>(R.id.rv_content) }
    private var pupWindow: PopupWindow?=null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view =inflater.inflate(R.layout.mutable_option_pup, null)
        initView()
        // MATCH_PARENT in both directions makes the window cover the screen, so its root view acts
        // as the tappable backdrop.
        pupWindow =PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable =true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable =true
        // This consumes ACTION_OUTSIDE only when the window is not focusable. Focusable was just
        // set to true, so such events return false and fall through to PopupWindow's own
        // outside-touch handling.
        pupWindow?.setTouchInterceptor(OnTouchListener { _, event ->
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

        btnCancel?.setOnClickListener { pupWindow?.dismiss() }
        // Because the root fills the screen, a tap on any area that no child handles dismisses the
        // popup.
        view?.setOnClickListener { pupWindow?.dismiss() }

        rvContent?.layoutManager = LinearLayoutManager(context)
        rvContent?.adapter= OptionAdapter(context,options,optionItem)
    }

    fun dismiss(){
        pupWindow?.dismiss()
    }

    /**
     * Reads pupWindow, which init always assigns, so after construction it reflects the current
     * shown state.
     */
    val isShowing: Boolean get() {
        return pupWindow!!.isShowing
    }

    fun showPopupWindow(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }


}
