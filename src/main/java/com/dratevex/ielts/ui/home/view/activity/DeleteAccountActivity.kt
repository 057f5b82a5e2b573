/*
 * Takes the user through account deletion in three stages: request a verification code, submit it,
 * then confirm deletion in a popup. Observers on the view model's codeSent, verifyState and
 * deleted values switch the layout from one stage to the next. After a code is sent, a
 * java.util.Timer fires CountdownTask every second. The task posts message 34 to CountdownHandler,
 * which updates the resend hint on the handler's thread until remainingMillis drops below zero.
 * After a successful deletion, the stored user key is cleared and the back icon and back key stop
 * working. The bottom button then posts a DeleteAccountEvent and also closes UserInfoActivity.
 */
package com.dratevex.ielts.ui.home.view.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.DeleteAccountEvent
import com.dratevex.ielts.weight.popupwindow.DeleteAccountPopupWindow
import com.dratevex.ielts.weight.popupwindow.PopupClick
import app.databinding.DeleteAccountActivityBinding
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import viewmodel.DeleteAccountViewModel

class DeleteAccountActivity : BaseActivity() {
    // Handler to manage countdown for code resend
    class CountdownHandler(context: Context) : Handler() {
        /**
         * Holds the activity weakly; handleMessage casts the referent to DeleteAccountActivity, so
         * the context passed in must be one.
         */
        private val activityRef = WeakReference(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() as DeleteAccountActivity
            // Only code 34, the value CountdownTask sends, is handled; other messages fall through
            // with no effect.
            if (msg.what == 34) {
                // Trace: remainingMillis starts at 59000, and the ticks show 59000, 58000, … 0.
                // The next decrement makes it -1000, so the tick about 60 s after sending restores
                // the label, re-enables the button and stops the timer.
                if (activity.remainingMillis < 0) {
                    activity.binding?.tvCode?.setText(R.string.text_send_code)
                    activity.binding?.tvCode?.setHint(R.string.text_send_code)
                    activity.binding?.tvCode?.isEnabled = true
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer!!.cancel()
                        activity.countdownTimer = null
                    }
                } else {
                    val timerText: TextView? = activity.binding?.tvCode
                    if (timerText != null) {
                        // The countdown is written to the hint because the text was set to "" when
                        // the code was sent, which leaves the hint visible.
                        timerText.setHint(
                            java.lang.String.format(
                                activity.getString(R.string.tv_count_time),
                                DateUtils.timeStampToDateStr(
                                    activity.remainingMillis,
                                    DateUtils.FORMAT_SS,
                                    true
                                )
                            )
                        )
                    }
                    activity.remainingMillis = activity.remainingMillis - 1000
                }
            }
        }
    }

    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    /**
     * Created while the activity is being constructed, so handleMessage runs on that thread's
     * looper, where touching views is allowed.
     */
    private val handler = CountdownHandler(this)
    private var binding: DeleteAccountActivityBinding? = null
    private var confirmPopup: DeleteAccountPopupWindow? = null
    private var countdownTimer: Timer? = null
    private var deleteSucceeded = false
    private var remainingMillis = 0L
    private var viewModel: DeleteAccountViewModel? = null
    private var verifyCode: String? = null

    private fun observeViewModel() {
        viewModel?.codeSent?.observe(this, Observer { codeSent ->
            if (codeSent!!) {
                binding?.tvCode?.setEnabled(false)
                binding?.tvCode?.setText("")
                remainingMillis = 59000
                countdownTimer = Timer()
                countdownTimer!!.schedule(CountdownTask(this), 0L, 1000L)
            }
        })

        // A verified code hides the input form and reveals the deletion notice with its delete
        // action.
        viewModel?.verifyState?.observe(this, Observer { verified ->
            if (verified!!) {
                binding?.root?.setBackgroundColor(context.getColor(R.color.color_f5f6))
                binding?.clInput?.setVisibility(View.GONE)
                binding?.svDelete?.setVisibility(View.VISIBLE)
            }
        })

        viewModel?.deleted?.observe(this, Observer { deleted ->
            if (deleted) {
                // This flag changes what btnBack does in onConfirmClick and blocks the back key in
                // onKeyDown.
                deleteSucceeded = deleted
                val values: MutableMap<String, String?> = HashMap()
                // Saves a null for "user_key" in the "user_file" store through SPUtils.
                values.put("user_key", null)
                SPUtils.saveDatas(context, "user_file", 0, values)
                ivBack.setVisibility(View.INVISIBLE)
                ivBack.setEnabled(false)
                binding?.tvNoticeTitle?.setVisibility(View.GONE)
                binding?.tvNoticeTip?.setVisibility(View.GONE)
                binding?.llMsg?.setVisibility(View.GONE)
                binding?.tvDelete?.setVisibility(View.GONE)
                binding?.tvDeleted?.setVisibility(View.VISIBLE)
                binding?.btnBack?.setText(getString(R.string.tv_back_to_home))
            }
        })
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding!!.include8.layout)
        if (user != null) {
            binding?.tvAcount?.setText(user!!.phone)
        }
        tvTitle.text = context.getString(R.string.tv_account_delete)
        ivBack.setOnClickListener { onBackClick() }
        binding?.btnBack?.setOnClickListener { onConfirmClick() }
        binding?.tvCode?.setOnClickListener { onSendCodeClick() }
        binding?.etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Codes shorter than 4 characters disable the delete button; verifyCode keeps the
                // last value of 4 or more characters.
                if (s == null || TextUtils.isEmpty(s.toString()) || s.toString().length < 4) {
                    binding?.btnDelete?.setEnabled(false)
                } else {
                    verifyCode = s.toString()
                    binding?.btnDelete?.setEnabled(true)
                }
            }
        })
        binding?.btnDelete?.setOnClickListener { onSubmitClick() }
        binding?.tvDelete?.setOnClickListener { onDeleteAccountClick() }
    }

    private fun onBackClick() {
        appManager.finishActivity(this)
    }

    private fun onConfirmClick() {
        // After deletion, notifies subscribers and closes UserInfoActivity as well as this screen;
        // otherwise it only closes this screen.
        if (deleteSucceeded) {
            RxBus.getDefault().post(DeleteAccountEvent(true))
            appManager.finishActivity(UserInfoActivity::class.java)
            appManager.finishActivity(this)
        } else {
            appManager.finishActivity(this)
        }
    }

    private fun onSendCodeClick() {
        viewModel?.sendCode()
    }

    private fun onSubmitClick() {
        val code = verifyCode
        if (!TextUtils.isEmpty(code)) {
            viewModel?.submitCode(code!!)
        }
    }

    private fun onDeleteAccountClick() {
        showConfirmPopup()
    }

    private fun showConfirmPopup() {
        // One popup is reused until cancel or confirm clears the field, and the next call builds a
        // fresh one.
        if (confirmPopup == null) {
            val listener: PopupClick = object : PopupClick {
                override fun cancel() {
                    confirmPopup = null
                }

                override fun clickItem() {
                    confirmPopup = null
                    viewModel?.confirmDelete()
                }
            }
            confirmPopup = DeleteAccountPopupWindow(context, listener)
        }
        confirmPopup?.show(tvTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        viewModel = androidx.lifecycle.ViewModelProvider(this)[DeleteAccountViewModel::class.java]
        binding = DeleteAccountActivityBinding.inflate(getLayoutInflater())
        setContentView(binding?.root)
        initViews()
        observeViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Once deletion succeeded, the back key skips the superclass handling, which leaves
        // btnBack as the way out.
        return if (keyCode == KeyEvent.KEYCODE_BACK && deleteSucceeded) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        // Stops the timer and drops queued messages, so no tick reaches the handler after the
        // activity is gone.
        countdownTimer?.cancel()
        countdownTimer = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private class CountdownTask(private val activity: DeleteAccountActivity) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so it only posts a message; all view changes
         * happen in handleMessage.
         */
        override fun run() {
            activity.handler.sendEmptyMessage(34)
        }
    }
}
