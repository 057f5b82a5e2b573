/*
 * Shows a full-screen popup that reports how many free AI coupons the stored user has left for one
 * feature, picked by type, and offers a start button and a get-more button. The constructor
 * inflates the binding, wraps its root in a PopupWindow, sets up touch handling, then fills the
 * views from the user info and attaches click handlers. A caller then calls show() to display the
 * popup centred. Both action buttons close the popup before calling the matching listener method,
 * so the listener runs with the popup already gone.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.FreeVipCardBinding
import analytics.EventTracker
import com.dratevex.apebase.base.User
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R

/**
 * Types 1 to 3 read ai_s_count, 4 and 5 read ai_w_count, and 6 reads ai_t_count. Any other type
 * leaves the layout's default texts and visibilities. The context must be an Activity, because
 * show() casts it to one.
 */
class FreeVipCardPopupWindow( val context: Context, val type: Int, val listener: OnButtonCLickListener) {

    /**
     * Stays non-null once init has run; later code still reaches it through ?. or !!.
     */
    private var pupWindow: PopupWindow? = null
    private var binding: FreeVipCardBinding? = null
    /**
     * Read once, in initView. Coupon counts that change after construction do not reach an
     * existing popup.
     */
    private var user: User? = null

    /**
     * Order matters here. The binding must exist before the PopupWindow can wrap its root, and
     * initDismiss and initView both need the window and the binding to be set.
     */
    init {
        val rootInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = FreeVipCardBinding.inflate(rootInflater)
        val view = binding!!.root
        // MATCH_PARENT in both directions makes the root cover the whole screen. A tap anywhere
        // off the card therefore lands on the root, which the listener at 206 turns into a
        // dismiss.
        pupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initDismiss()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // A focusable PopupWindow takes key input, so the back key closes it.
        pupWindow?.isFocusable = true
        // Any non-null background is enough for the window's own dismiss handling on platform
        // versions that check for one.
        pupWindow?.setBackgroundDrawable(BitmapDrawable())
        // Touches outside the window do not close it. Because the window is full screen, closing
        // is done through the root's click listener instead.
        pupWindow?.isOutsideTouchable = false
        // The interceptor sees each touch before the content does. Returning true consumes the
        // event, and returning false lets normal dispatch go on.
        pupWindow?.setTouchInterceptor { _, event -> onPopupTouch(event) }
    }

    // Consumes outside touches while the popup is not focusable
    private fun onPopupTouch(event: MotionEvent): Boolean {
        // initDismiss sets isFocusable to true, so with the shown code this check fails and every
        // event, outside ones included, returns false and is handled normally.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            // The !! holds because the interceptor is installed only after pupWindow has been
            // assigned.
            if (!pupWindow!!.isFocusable) {
                return true
            }
        }
        return false
    }

    private fun initView() {
        // If the user or its ai_score_coupons is null, the whole when block is skipped and the
        // views keep their layout defaults. The click listeners further down are attached in every
        // case.
        user = SPUtils.getUserInfo(context)
        if (user != null) {
            if (user?.ai_score_coupons != null) {
                val aiScoreCoupons = user!!.ai_score_coupons!!
                // Each branch picks one of two panels. A count above zero shows clCard with the
                // start button and divider. A count of zero or below shows clNoCard and hides
                // start and divider, which leaves getMoreText as the only action.
                when (type) {
                    // Types 1, 2 and 3 render the same way. They differ only in the analytics
                    // value set at 212.
                    1 -> {
                        binding?.imageS?.visibility = View.VISIBLE
                        binding?.imageW?.visibility = View.GONE
                        if (aiScoreCoupons.ai_s_count > 0) {
                            binding?.titleText?.text = context.getString(R.string.tv_speak_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_speaking_need_one_card)
                            // The count is put into the format string, then the result is parsed
                            // as HTML so the resource can carry markup. For example, ai_s_count 3
                            // passes 3 into tv_ai_time_left.
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_time_left), aiScoreCoupons.ai_s_count))
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.noTitleText?.text = context.getString(R.string.tv_your_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                    2 -> {
                        binding?.imageS?.visibility = View.VISIBLE
                        binding?.imageW?.visibility = View.GONE
                        if (aiScoreCoupons.ai_s_count > 0) {
                            binding?.titleText?.text = context.getString(R.string.tv_speak_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_speaking_need_one_card)
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_time_left), aiScoreCoupons.ai_s_count))
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.noTitleText?.text = context.getString(R.string.tv_your_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                    3 -> {
                        binding?.imageS?.visibility = View.VISIBLE
                        binding?.imageW?.visibility = View.GONE
                        if (aiScoreCoupons.ai_s_count > 0) {
                            binding?.titleText?.text = context.getString(R.string.tv_speak_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_speaking_need_one_card)
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_time_left), aiScoreCoupons.ai_s_count))
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.noTitleText?.text = context.getString(R.string.tv_your_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                    // Types 4 and 5 render the same way. They show imageW and the writing texts,
                    // and unlike types 1 to 3 they also relabel getMoreText in both branches.
                    4 -> {
                        binding?.imageS?.visibility = View.GONE
                        binding?.imageW?.visibility = View.VISIBLE
                        if (aiScoreCoupons.ai_w_count > 0) {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_writing_card)
                            binding?.titleText?.text = context.getString(R.string.tv_write_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_writing_need_one_card)
                            // Same format-then-HTML path as the speaking branch, using ai_w_count.
                            // A count of 1 is passed into tv_ai_writing_time_left.
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_writing_time_left), aiScoreCoupons.ai_w_count))
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_writing_card)
                            binding?.titleText?.text = context.getString(R.string.tv_write_card_title)
                            binding?.noTitleText?.text = context.getString(R.string.tv_your_writing_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited_writing)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                    5 -> {
                        binding?.imageS?.visibility = View.GONE
                        binding?.imageW?.visibility = View.VISIBLE
                        if (aiScoreCoupons.ai_w_count > 0) {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_writing_card)
                            binding?.titleText?.text = context.getString(R.string.tv_write_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_writing_need_one_card)
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_writing_time_left), aiScoreCoupons.ai_w_count))
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_writing_card)
                            binding?.titleText?.text = context.getString(R.string.tv_write_card_title)
                            binding?.noTitleText?.text = context.getString(R.string.tv_your_writing_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited_writing)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                    // Type 6 reuses imageS but replaces its image before checking ai_t_count.
                    6 -> {
                        binding?.imageS?.visibility = View.VISIBLE
                        binding?.imageW?.visibility = View.GONE
                        binding?.imageS?.setImageResource(R.mipmap.bg_vip_card_ai)
                        if (aiScoreCoupons.ai_t_count > 0) {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_chat_card)
                            binding?.titleText?.text = context.getString(R.string.tv_chat_card_title)
                            binding?.oneText?.text = context.getString(R.string.tv_chat_need_one_card)
                            binding?.cardNumText?.text = Html.fromHtml(String.format(context.getString(R.string.tv_ai_chat_time_left), aiScoreCoupons.ai_t_count))
                            // Only this branch relabels the start button. The other types keep the
                            // layout's label.
                            binding?.startText?.text = context.getString(R.string.tv_close_null)
                            binding?.clCard?.visibility = View.VISIBLE
                            binding?.clNoCard?.visibility = View.GONE
                            binding?.startText?.visibility = View.VISIBLE
                            binding?.divider?.visibility = View.VISIBLE
                        } else {
                            binding?.getMoreText?.text = context.getString(R.string.tv_get_unlimited_chat_card)
                            binding?.titleText?.text = context.getString(R.string.tv_chat_card_title)
                            binding?.noTitleText?.text = context.getString(R.string.tv_chat_card_use_out_today)
                            binding?.noMsgText?.text = context.getString(R.string.tv_up_to_vip_to_get_unlimited_chat)
                            binding?.clHaveCard?.visibility = View.GONE
                            binding?.clNoCard?.visibility = View.VISIBLE
                            binding?.startText?.visibility = View.GONE
                            binding?.divider?.visibility = View.GONE
                        }
                    }

                }
            }
        }

        // Dismiss runs before the callback, so whatever startScore opens appears without the popup
        // still on screen.
        binding?.startText?.setOnClickListener {
            pupWindow?.dismiss()
            listener.startScore()
        }

        binding?.root?.setOnClickListener { pupWindow?.dismiss() }
        // The empty listener makes the card container clickable, so taps inside the card are
        // consumed there. Without it they would reach the root listener and close the popup.
        binding?.vContainer?.setOnClickListener {}

        binding?.getMoreText?.setOnClickListener {
            val map: HashMap<String, String> = HashMap<String, String>()
            // Only types 1 to 3 add a popup_type value. For types 4 to 6 the map stays empty and
            // no event is tracked.
            when (type) {
                1 -> {map.put("popup_type","score")}
                2 -> {map.put("popup_type","generation")}
                3 -> {map.put("popup_type","imprement")}
            }
            if (map.isNotEmpty()) {
                EventTracker.trackEvent(context, "", map)//埋点
            }
            // As with the start button, the popup closes before the listener is told.
            pupWindow?.dismiss()
            listener.getMore()
        }
    }


    /**
     * showView only supplies the window to attach to. Gravity.CENTER with zero offsets centres the
     * full-screen popup. Passing a non-Activity context fails at the cast.
     */
    fun show(showView: View) {
        // Showing is skipped while the activity is finishing, since adding a window to a finishing
        // activity can fail.
        if (!(context as Activity).isFinishing) {
            pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Both methods are called only from click handlers, each time after the popup has been
     * dismissed.
     */
    interface OnButtonCLickListener {
        fun getMore()// 领取更多
        fun startScore()//开始评分
    }
}
