/*
 * Shows a full-screen popup explaining one error: an image loaded with Glide, the user's sentence,
 * the corrected sentence with colored segments, and a reason text. The constructor inflates the
 * binding, starts the image load and wires the close text, and initDismiss then enables dismissal
 * by an outside touch. Callers pass an ErrorG to loadData, which fills or hides each text view and
 * caps the scroll area at half the screen height once it is laid out, and then they call show. The
 * close text notifies CloseListener before dismissing, while an outside touch dismisses without
 * notifying it.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ExplanPopupBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.DetailG
import com.dratevex.ielts.ui.practice.entity.ErrorG
import com.dratevex.ielts.utils.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.min

class ExplanationPopupWindow(
    val context: Context,
    val colors: HashMap<String, String>,
    val image: String,
    val listener: CloseListener
) {

    private var binding: ExplanPopupBinding? = null
    private var pupWindow: PopupWindow? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ExplanPopupBinding.inflate(inflater)
        val view = binding!!.root

        pupWindow = PopupWindow(
            view,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        pupWindow?.isFocusable = true
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        pupWindow?.isOutsideTouchable = true
        pupWindow?.setTouchInterceptor { v, event ->
            return@setTouchInterceptor if (event != null) {
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    // Consume outside touches only when the window is not focusable
                    return@setTouchInterceptor !pupWindow!!.isFocusable
                }
                false
            } else {
                false
            }
        }
    }

    /**
     * 加载曲线或错误的的例句内容
     */
    private fun loadContent(lineContents: List<DetailG>, textView: TextView?, isCurve: Boolean) {
        // Makes the target view visible again, since an earlier loadData call may have hidden it
        // with GONE.
        textView?.visibility = View.VISIBLE
        val spanBuilder = SpannableStringBuilder()
        val tagStr: String
        //添加前缀
        tagStr = if (isCurve) {
            context.getString(R.string.tv_my_sentence)
        } else {
            context.getString(R.string.tv_correct_sentence)
        }
        spanBuilder.append(tagStr)
        //添加待处理的内容
        for (i in lineContents.indices) {
            if (!TextUtils.isEmpty(lineContents[i].content)) {
                spanBuilder.append(lineContents[i].content + " ")
            }
        }
        //前缀进行加粗
        val bold = StyleSpan(Typeface.BOLD)
        spanBuilder.setSpan(bold, 0, tagStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //处理文本的颜色
        var start = tagStr.length
        for (i in lineContents.indices) {
            if (TextUtils.isEmpty(lineContents[i].content)) {
                continue
            }
            if (TextUtils.isEmpty(lineContents[i].color)) {
                start += lineContents[i].content.length + 1
                continue
            }
            //处理文本
            var color = "#333333"
            // A key missing from colors, or an empty map, leaves the default #333333, and a found
            // value without # gets one prepended.
            if (colors.isNotEmpty() && colors.containsKey(lineContents[i].color)) {
                color = colors[lineContents[i].color!!].toString()
                if (!color.startsWith("#")) {
                    color = "#$color"
                }
            }
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor(color)),
                start,
                start + lineContents[i].content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start += lineContents[i].content.length + 1
        }
        // LinkMovementMethod routes taps to any clickable spans in the text.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = spanBuilder
        textView?.highlightColor = context.resources.getColor(R.color.transparent_00)
    }

    /**
     * 加载解释内容
     */
    private fun loadExplan(str: String?) {
        val spanBuilder = SpannableStringBuilder()
        val tagStr = context.getString(R.string.tv_explan_sentence)
        spanBuilder.append(tagStr)
        // loadData calls this only with a non-empty reason, and the prefix is bolded the same way
        // as in loadContent.
        spanBuilder.append(str)

        //前缀进行加粗
        val bold = StyleSpan(Typeface.BOLD)
        spanBuilder.setSpan(bold, 0, tagStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.explanText?.movementMethod = LinkMovementMethod.getInstance()
        binding?.explanText?.text = spanBuilder
    }

    fun dismiss() {
        pupWindow?.dismiss()
    }

    /**
     * 初始化页面控件
     */
    fun initView() {
        Glide.with(context)
            .asBitmap()
            .load(image)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The icon is sized to the bitmap's pixel width and height, and the cast
                    // requires tipsIcon to sit inside a ConstraintLayout.
                    val width = resource.width
                    val height = resource.height
                    val layoutParams =
                        binding?.tipsIcon?.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = width
                    layoutParams.height = height
                    binding?.tipsIcon?.layoutParams = layoutParams
                    binding?.tipsIcon?.setImageBitmap(resource)
                }
            })
        binding?.closeText?.setOnClickListener {
            listener.close()
            pupWindow?.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return pupWindow!!.isShowing
    }

    fun loadData(errorG: ErrorG) {
        // Each section is shown only when its data is non-empty and is hidden with GONE otherwise,
        // so an ErrorG with no user, correct or reason content leaves none of the three texts
        // visible.
        if (errorG.user.isNotEmpty()) {
            loadContent(errorG.user, binding?.mineText, true)
        } else {
            binding?.mineText?.visibility = View.GONE
        }
        if (errorG.correct.isNotEmpty()) {
            loadContent(errorG.correct, binding?.rightText, false)
        } else {
            binding?.rightText?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(errorG.reason)) {
            loadExplan(errorG.reason)
            binding?.explanText?.visibility = View.VISIBLE
        } else {
            binding?.explanText?.visibility = View.GONE
        }
        // Runs after the next layout pass, once the scroll view's height is known. It caps that
        // height at half the screen height and unregisters itself, so it applies once per loadData
        // call. Example: 1400 px of content on a 2000 px screen becomes 1000 px, while 600 px
        // stays 600.
        binding?.scrollerView?.viewTreeObserver?.addOnGlobalLayoutListener( object : OnGlobalLayoutListener  {
            override fun onGlobalLayout() {
                val layoutParams = binding?.scrollerView?.layoutParams
                layoutParams?.height =
                    min(binding?.scrollerView?.height!!, ScreenUtil.getScreenHeight(context)/2)
                binding?.scrollerView?.layoutParams = layoutParams
                binding?.scrollerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun show(showView: View) {
        pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
    }

    /**
     * Implemented by the caller to learn that the user closed the popup through the close text.
     */
    interface CloseListener {
        fun close()
    }


}
