/*
 * Shows a full-screen account-deletion confirmation popup whose confirm text stays disabled during
 * a countdown. A java.util.Timer fires every second on its own thread and only posts MSG_WHAT to
 * MyHandler. MyHandler updates the views on the Looper of the thread that built the popup. The
 * countdown and the Timer start in the constructor, so the countdown begins before show is called.
 * Cancel stops the timer and reports through PopupClick.cancel, while confirm dismisses and
 * reports through clickItem.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.databinding.DeleteAccountPopupBinding
import com.dratevex.ielts.R
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class DeleteAccountPopupWindow(val context: Context, private val popupClick: PopupClick) {

  private val handler = MyHandler(this)
  /**
   * Milliseconds left. Each tick subtracts 1000 before the value is shown, so 16000 displays 15s
   * on the first tick and 0s on the sixteenth, and the seventeenth tick enables the confirm text.
   */
  private var countDownTime = 16000
  private var binding: DeleteAccountPopupBinding? = null
  private var pupWindow: PopupWindow? = null
  private var view: View? = null
  private var timer: Timer? = null

  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    binding = DeleteAccountPopupBinding.inflate(inflater)
    view = binding?.root

    pupWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

    initView()
    initDismiss()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initDismiss() {
    pupWindow?.isFocusable = true
    pupWindow?.setBackgroundDrawable(BitmapDrawable())
    pupWindow?.isOutsideTouchable = true
    pupWindow?.setTouchInterceptor { _, event ->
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

  private fun initView() {
    timer = Timer()
    // A delay of 0 posts the first tick at once, and after that one tick is posted every 1000 ms.
    timer!!.schedule(object : TimerTask(){
      override fun run() {
        handler.sendEmptyMessage(MSG_WHAT)
      }

    }, 0, 1000)

    binding?.cancelButton?.setOnClickListener {
      pupWindow?.dismiss()
      timer?.cancel()
      timer = null
      popupClick.cancel()
    }
    binding?.confirmText?.setOnClickListener {
      pupWindow?.dismiss()
      popupClick.clickItem()
    }
  }

  fun show(showView: View) {
    pupWindow?.showAtLocation(showView, Gravity.CENTER, 0, 0)
  }

  /**
   * Holds the popup only through a WeakReference, so queued messages do not keep it strongly
   * reachable.
   */
  class MyHandler(popupWindow: DeleteAccountPopupWindow) : Handler()  {
    val reference: WeakReference<DeleteAccountPopupWindow>

    init {
      this.reference = WeakReference(popupWindow)
    }

    @SuppressLint("SetTextI18n")
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      val popupWindow = reference.get()
      if (msg.what == MSG_WHAT) {
        // With less than 1 ms left the countdown is over: the confirm text becomes clickable,
        // loses its seconds suffix, and the timer is cancelled so no further ticks arrive.
        if (popupWindow!!.countDownTime < 1) {
          popupWindow.binding?.confirmText?.isClickable = true
          popupWindow.binding?.confirmText?.setTextColor(popupWindow.context.resources.getColor(R.color.color_FF66))
          popupWindow.binding?.confirmText?.text = popupWindow.context.getString(R.string.tv_sure_to_delete_account)
          popupWindow.timer?.cancel()
          popupWindow.timer = null
        }
        else {
          popupWindow.countDownTime -= 1000
          popupWindow.binding?.confirmText?.isClickable = false
          popupWindow.binding?.confirmText?.setTextColor(popupWindow.context.resources.getColor(R.color.color_9999))
          popupWindow.binding?.confirmText?.text =
            popupWindow.context.getString(R.string.tv_sure_to_delete_account) + "(" + popupWindow.countDownTime / 1000 + "s)"
        }
      }
    }
  }
}
