/*
 * Runs the phone-number login screen: the user picks an area code, types a phone number, requests
 * a one-time code and signs in through LoginViewModel. Text watchers copy the inputs into the
 * phone and code fields, which the click handlers read. areaCode is shared by sendOtp and
 * loginWithOtp. Once the view model reports the code was sent, a Timer posts a message each second
 * to CountdownHandler, which updates the views and re-enables the inputs when the countdown ends.
 * Login requires the agreement checkbox to be ticked, or agreement given in a privacy popup.
 */
package com.dratevex.ielts.ui.home.view.activity

import navigation.ActivityNavigator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.databinding.LoginActivityBinding
import app.viewmodel.LoginViewModel
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.AreaCodeEntity
import com.dratevex.ielts.weight.popupwindow.PrivacyPopupWindow
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import event.UserStateEvent
import storage.SpUtils
import span.AgreementClickableSpan

class LoginActivity : BaseActivity() {
    /**
     * Set to null in onDestroy, so callbacks that may arrive late use safe calls on it.
     */
    private var binding: LoginActivityBinding? = null
    private var viewModel: LoginViewModel? = null
    private var phone: String? = null
    private var code: String? = null
    private var countdownTimer: Timer? = null
    /**
     * Remaining countdown value passed to DateUtils for display; it starts at 59000 and drops by
     * 1000 on each handler tick.
     */
    private var countdown = 0L
    private var areaLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Lazy, so findViewById runs only on first use, which must come after setContentView in
     * onCreate.
     */
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        binding = LoginActivityBinding.inflate(layoutInflater)
        // Content must be set before initViews, because initViews resolves views, including the
        // lazy ivBack.
        setContentView(binding!!.root)
        initViews()
        observeViewModel()
    }
    
    private fun initViews() {
        binding!!.let { b ->
            applyStatusBarTopMargin(b.include2.container2)
            // The launcher is registered during onCreate, before the activity starts, as the
            // activity result API requires.
            areaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAreaResult(result) }
            applyAgreementSpans()
            ivBack.setOnClickListener { onBackClick(it) }
            b.loginButton.setOnClickListener { onAgreeClick(it) }
            b.headNumText.setOnClickListener { onAreaClick(it) }
            b.codeText.setOnClickListener { onSendCodeClick(it) }
            
            b.phoneInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    phone = s?.toString()
                    // Send-code is enabled only for four or more characters: "138" leaves it
                    // disabled with empty text, while "1380" enables it and shows the send-code
                    // label.
                    if (s == null || TextUtils.isEmpty(s.toString()) || s.toString().length < 4) {
                        binding?.codeText?.isEnabled = false
                        binding?.codeText?.text = ""
                    } else {
                        binding?.codeText?.isEnabled = true
                        binding?.codeText?.text = context.getString(R.string.text_send_code)
                    }
                }
            })
            
            b.codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    code = s?.toString()
                }
            })
        }
    }
    
    private fun onAreaResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            // The picked entity arrives as a Serializable extra; its code replaces areaCode, which
            // later sendOtp and loginWithOtp calls use.
            val area = result.data!!.getSerializableExtra("AREA_SELECTED") as AreaCodeEntity
            areaCode = area.code
            binding?.headNumText?.text = area.code
        }
    }
    
    private fun onBackClick(view: View?) {
        appManager.finishActivity(this)
    }
    
    private fun onAgreeClick(view: View?) {
        binding!!.let { b ->
            if (b.checkBox.isChecked) {
                // Both fields need at least four characters; the phone is checked first, so at
                // most one toast shows per tap.
                if (phone == null || phone!!.length < 4) {
                    toastUtils.shortToast(getString(R.string.tv_plz_input_right_phone))
                    return
                }
                if (code == null || code!!.length < 4) {
                    toastUtils.shortToast(getString(R.string.tv_plz_input_right_code))
                    return
                }
                viewModel?.loginWithOtp(areaCode, code!!, phone!!)
            } else {
                showPrivacyPopup()
            }
        }
    }
    
    private fun onAreaClick(view: View?) {
        ActivityNavigator.launchAreaCodeSelect(context, areaLauncher)
    }
    
    private fun onSendCodeClick(view: View?) {
        // A null or empty phone sends nothing; the button itself is only enabled from four
        // characters.
        if (!TextUtils.isEmpty(phone)) {
            viewModel?.sendOtp(areaCode, phone!!)
        }
    }
    
    /**
     * Default area code, used until a selection comes back through onAreaResult.
     */
    private var areaCode = "+86"
    
    private fun observeViewModel() {
        viewModel?.codeSent?.observe(this) { success ->
            if (success) {
                // Locks the phone input, area selector and send button so the number cannot change
                // while the code is pending.
                binding?.let { b ->
                    b.phoneInput.isEnabled = false
                    b.codeText.isEnabled = false
                    b.headNumText.isEnabled = false
                    b.codeText.text = ""
                }
                // Starting value: with delay 0 and period 1000 the first tick fires at once, ticks
                // show 59000 down to 0 (60 ticks), and the next tick, at -1000, restores the
                // inputs.
                countdown = 59000
                countdownTimer = Timer()
                countdownTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        // The TimerTask runs on the Timer's own thread, so it only posts to the
                        // handler, which changes the views.
                        handler.sendEmptyMessage(34)
                    }
                }, 0, 1000)
            }
        }
        
        viewModel?.loginSuccess?.observe(this) { success ->
            if (success) {
                // Tells subscribers the user is now logged in, stores a flag under the phone key,
                // then closes this screen.
                RxBus.getDefault().post(UserStateEvent(true))
                SpUtils.put("phone", true)
                appManager.finishActivity(this)
            }
        }
    }
    
    private fun applyAgreementSpans() {
        val tipsText = binding!!.tipsText
        val text = tipsText.text!!.toString()
        val spannableString = SpannableString(text)

        val agreementSpan = AgreementClickableSpan(true, true, context)
        // Each span covers the first place where its literal substring occurs in the tip text.
        val startIndex = text.indexOf("用户协议")
        spannableString.setSpan(agreementSpan, startIndex, startIndex + "用户协议".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacySpan = AgreementClickableSpan(false, true, context)
        val privacyStartIndex = text.indexOf("隐私政策")
        spannableString.setSpan(privacySpan, privacyStartIndex, privacyStartIndex + "隐私政策".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tipsText.text = spannableString
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        tipsText.movementMethod = LinkMovementMethod.getInstance()
        tipsText.highlightColor = resources.getColor(R.color.transparent_00)
    }
    
    private var privacyPopup: PrivacyPopupWindow? = null
    
    private fun showPrivacyPopup() {
        // The popup is built once and reused; tapping while it is already showing does nothing.
        if (privacyPopup == null) {
            privacyPopup = PrivacyPopupWindow(context, object : PrivacyPopupWindow.SureClickListener {
                override fun agree() {
                    binding?.checkBox?.isChecked = true
                    if (phone == null || phone!!.length < 4) {
                        toastUtils.shortToast(getString(R.string.tv_plz_input_right_phone))
                        return
                    }
                    if (code == null || code!!.length < 4) {
                        toastUtils.shortToast(getString(R.string.tv_plz_input_right_code))
                        return
                    }
                    viewModel?.loginWithOtp(areaCode, code!!, phone!!)
                }
            })
        }
        if (privacyPopup != null && !privacyPopup!!.isShowing) {
            privacyPopup!!.showPopupWindow(binding!!.tipsText)
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        ApeApplication.isDebugFlag = false
        // Stops the timer thread and clears queued messages, so no tick runs against the nulled
        // binding.
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
        handler.removeCallbacksAndMessages(null)
        binding = null
    }
    
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to that thread's looper.
     */
    private val handler = CountdownHandler(this)
    
    // Drives the resend-code countdown; the timer posts message 34 once per second.
    class CountdownHandler(context: Context) : Handler() {
        // A weak reference, so pending messages do not keep a destroyed activity reachable.
        private val activityRef: WeakReference<*> = WeakReference(context)
        
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() as LoginActivity
            when (msg.what) {
                // A countdown below zero means time is up: the label, hint and inputs are restored
                // and the timer is stopped.
                34 -> if (activity.countdown < 0) {
                    activity.binding?.let { b ->
                        b.codeText.setText(R.string.text_send_code)
                        b.codeText.setHint(R.string.text_send_code)
                        b.codeText.isEnabled = true
                        b.phoneInput.isEnabled = true
                        b.headNumText.isEnabled = true
                    }
                    activity.countdownTimer?.cancel()
                    activity.countdownTimer = null
                } else {
                    val codeText = activity.binding?.codeText
                    if (codeText != null) {
                        // While counting, the text stays empty and the remaining time shows as the
                        // hint, formatted by DateUtils with the seconds pattern.
                        val format = String.format(
                            activity.getString(R.string.tv_count_time),
                            DateUtils.timeStampToDateStr(activity.countdown, DateUtils.FORMAT_SS, true)
                        )
                        codeText.hint = format
                    }
                    // The decrement comes after the display, so 0 is shown on one tick before the
                    // finishing branch runs on the next.
                    activity.countdown -= 1000
                }
            }
        }
    }
}
