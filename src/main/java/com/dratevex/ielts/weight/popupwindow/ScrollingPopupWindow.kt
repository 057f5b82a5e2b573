/*
 * Floats a small collect/uncollect button for one sentence at absolute coordinates over anchorView
 * and moves it as the content scrolls. Callers set the start point with setInitialOffset, then
 * call show, then pass each new scroll value to updatePosition. On each move the window is hidden
 * and shown again at a shifted y after a 50 ms delay, or kept hidden near the screen edges. A tap
 * only reports collect or cancelCollect. The label changes only when the caller passes the result
 * back through upDateColl or cancelColl.
 */
package com.dratevex.ielts.weight.popupwindow

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.SentenceCollItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil

class ScrollingPopupWindow(
    private val context: Context,
    private val anchorView: View,
    private val sentenceInfo: SentenceInfo,
    private val listener: CollectListener
) {


    /**
     * 记录PopupWindow初始位置
     */
    private var offsetX = 0
    /**
     * Window y at the time of setInitialOffset. Every move is measured from this value, not from
     * the last position.
     */
    private var offsetY = 0
    /**
     * Scroll value that matches offsetY. updatePosition subtracts it from the new scroll value.
     */
    private var scrollerY = 0

    private var binding: SentenceCollItemBinding? = null

    private val popupWindow: PopupWindow
    private val mHandler: Handler


    init {

        binding = SentenceCollItemBinding.inflate(LayoutInflater.from(context))
        val rootView = binding!!.root
        // Sized to its content and not focusable, so touches and keys keep going to the screen
        // underneath.
        popupWindow = PopupWindow(
            rootView,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isFocusable = false  // 禁止消费触摸事件
            isOutsideTouchable = false
            update()
        }

        initView()
        mHandler = Handler()
    }

    private fun initView() {
        // A null collection_id means the sentence is not collected. Otherwise it holds the id used
        // to cancel the collection.
        if (sentenceInfo.collection_id == null) {
            binding?.collText?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_sentence_unselect,
                0, 0, 0
            );
            binding?.collText?.text = context.getString(R.string.tv_collect_not)
        } else {
            binding?.collText?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_sentence_selected,
                0, 0, 0
            );
            binding?.collText?.text = context.getString(R.string.tv_collect_yes)
        }
        // Only notifies the listener. The view changes once upDateColl or cancelColl is called.
        binding?.collText?.setOnClickListener {
            if (sentenceInfo.collection_id == null) {
                listener.collect(sentenceInfo)
            } else {
                listener.cancelCollect(sentenceInfo.collection_id!!)
            }
        }
    }


    /**
     * 显示PopupWindow
     */
    fun show() {
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            offsetX,
            offsetY
        )
    }

    /**
     * 更新PopupWindow位置
     */
    fun updatePosition(x: Int, y: Int) {
        // The window is hidden at once and shown again after the delay, so a burst of scroll
        // events keeps it hidden until they stop.
        popupWindow.dismiss()

        // Drops the previous pending move, so only the last call within 50 ms takes effect.
        if (mUpdateRunnable != null) {
            mHandler.removeCallbacks(mUpdateRunnable!!)
        }

        mUpdateRunnable = Runnable {
            // Example: offsetY 800, scrollerY 200 and y 500 give hasChangeY 300 and newY 500.
            // Scrolling the content by 300 px moves the window up by 300 px.
            val hasChangeY = (y- scrollerY)
            val newY = offsetY-hasChangeY
            // flag is true when newY lies lower than 320 dp above the screen bottom, or higher
            // than the status bar height plus 44 dp. In that case the window stays hidden.
            val flag = newY > ScreenUtil.getScreenHeight(context) - DensityUtils.dp2px(
                context,
                320F
            )
                    || newY < ScreenUtil.getStatusBarHeightByResources(context) + DensityUtils.dp2px(
                context,
                44F
            )
            // Passing -1 for width and height keeps the current size.
            popupWindow.update(offsetX, newY, -1, -1)
            if (!flag) {
                popupWindow.showAtLocation(
                    anchorView,
                    Gravity.NO_GRAVITY,
                    offsetX,
                    newY
                )
            }
        }

        mHandler.postDelayed(mUpdateRunnable!!, 50)
    }

    private var mUpdateRunnable: Runnable? = null

    /**
     * 隐藏PopupWindow
     */
    fun dismiss() {
        // Also clears pending moves, so a queued move cannot show the window again after dismiss.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }

        mHandler.removeCallbacksAndMessages(null)
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 设置初始位置
     *
     * @param x 初始x坐标
     * @param y 初始y坐标
     */
    fun setInitialOffset(x: Int, y: Int,initScrollerY:Int) {
        // Places the window 8 dp left of the given x. This must be called before show, which uses
        // these values.
        this.offsetX = x - DensityUtils.dp2px(context, 8F)
        this.offsetY = y
        scrollerY =initScrollerY
    }

    /**
     * Sets the id, with null meaning not collected, and redraws the label and icon to match.
     */
    fun upDateColl(collectionId: Long?) {
        sentenceInfo.collection_id=collectionId
        if (sentenceInfo.collection_id == null) {
            binding?.collText?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_sentence_unselect,
                0, 0, 0
            );
            binding?.collText?.text = context.getString(R.string.tv_collect_not)
        } else {
            binding?.collText?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_sentence_selected,
                0, 0, 0
            );
            binding?.collText?.text = context.getString(R.string.tv_collect_yes)
        }
    }

    /**
     * Ignored unless the id matches this sentence's, so cancelling another sentence leaves this
     * one unchanged.
     */
    fun cancelColl(collectionId: Long) {
        if (sentenceInfo.collection_id == collectionId) {
            sentenceInfo.collection_id = null
            binding?.collText?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_sentence_unselect,
                0, 0, 0
            );
            binding?.collText?.text = context.getString(R.string.tv_collect_not)
        }
    }

    interface CollectListener {
        fun collect(sentenceInfo: SentenceInfo)
        fun cancelCollect(collectionId: Long)
    }


}
