/*
 * Launch screen that either shows the user-agreement dialog or moves on to the main screen. The
 * choice rests on whether a saved "first_pup" preference is empty. StartHandler carries the two
 * paths as message codes: 1 shows the dialog and 0 opens main. Agreeing records consent with the
 * analytics and push SDKs, saves the preference so later launches skip the dialog, and opens main.
 * The first disagree shows a second version of the dialog; a second disagree exits the app.
 */
package com.dratevex.ielts.ui.home.view.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import navigation.ActivityNavigator
import cn.jiguang.api.utils.JCollectionAuth
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.umeng.commonsdk.UMConfigure
import java.lang.ref.WeakReference

class StartPageActivity : BaseActivity() {
    /**
     * Messages are posted in onCreate and cleared in onDestroy, so the handler's lifetime is tied
     * to this activity.
     */
    private val handler: StartHandler = StartHandler(this)
    private var agreementDialog: ToastDialogV3? = null
    private var firstPupFlag: String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_page_activity)
        // A missing or empty value means the agreement was never accepted; only onAgreeClicked
        // writes this key.
        firstPupFlag = SPUtils.getDatas(context, "other_file", 0, "first_pup")
        if (TextUtils.isEmpty(firstPupFlag)) {
            handler.sendEmptyMessage(1)
        } else {
            // The 200 ms delay goes through the handler, so onDestroy can cancel it.
            handler.sendEmptyMessageDelayed(0, 200)
        }
    }

    protected override fun onDestroy() {
        // Drops a pending message 0 so main is not started after this activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Show user agreement dialog
     */
    private fun showAgreementDialog(isFirstShow: Boolean) {
        // isFirstShow picks the message and the disagree-button text: the first show passes true
        // and the retry passes false.
        val content: String = getString(if (isFirstShow) R.string.tv_first_message else R.string.tv_second_message)
        val ssb: SpannableString = SpannableString(content)
        // Every occurrence of the marker gets a span. The marker is six characters including the
        // brackets, so a match at 10 gives end 16. The search resumes at end, so spans never
        // overlap, and the loop stops when indexOf returns -1.
        var start: Int = content.indexOf("《用户协议》")
        while (start >= 0) {
            val end: Int = start + 6
            ssb.setSpan(AgreementSpan(true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = content.indexOf("《用户协议》", end)
        }
        // The same scan runs for the second marker, whose spans open the privacy policy.
        start = content.indexOf("《隐私政策》")
        while (start >= 0) {
            val end: Int = start + 6
            ssb.setSpan(AgreementSpan(false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = content.indexOf("《隐私政策》", end)
        }
        agreementDialog = ToastDialogV3.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setGravity(Gravity.START)
            .setTextSize(14f)
            .setContentLineSpace(1.2f)
            .setTitle(getString(R.string.tv_user_agreement_title))
            .setMessage_sp(ssb)
            .setMainBtnText(getString(R.string.tv_agree))
            .setSecondaryBtnText(getString(if (isFirstShow) R.string.tv_dissagree else R.string.tv_dissagree_second))
            .setMainClickListener { view: View? -> this.onAgreeClicked(view) }
            .setSecondaryClickListener { view: View? -> this.onDisagreeClicked(isFirstShow, view) }
            .create()
        // The dialog is kept in a field so the button handlers can dismiss it and clear it.
        agreementDialog?.show()
    }

    /**
     * Click agree button
     */
    private fun onAgreeClicked(view: View?) {
        if (agreementDialog!!.isShowing()) {
            agreementDialog?.dismiss()
        }
        agreementDialog = null
        // The grant result is submitted before UMConfigure.init runs.
        UMConfigure.submitPolicyGrantResult(applicationContext, true)
        UMConfigure.init(applicationContext, UMConfigure.DEVICE_TYPE_PHONE, "")
        JCollectionAuth.setAuth(context, true)
        val map: MutableMap<String, String> = HashMap<String, String>()
        // Only non-emptiness matters, because onCreate tests the value with TextUtils.isEmpty.
        map.put("first_pup", "First show pup = true")
        SPUtils.saveDatas(context, "other_file", 0, map)
        ActivityNavigator.startMain(context)
        appManager.finishActivity(this)
    }

    /**
     * Click disagree button
     */
    private fun onDisagreeClicked(isFirstShow: Boolean, view: View?) {
        if (agreementDialog!!.isShowing()) {
            agreementDialog?.dismiss()
        }
        agreementDialog = null
        // First disagree -> show second confirmation, double disagree -> exit application
        if (isFirstShow) {
            showAgreementDialog(false)
        } else {
            appManager.AppExit(context)
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity.
     */
    class StartHandler(context: Context?) : Handler() {
        // Use weak reference to avoid memory leak
        private val activityRef: WeakReference<Context?>?

        init {
            activityRef = WeakReference<Context?>(context)
        }

        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // get() returns null once the activity has been collected; case 1 then does nothing.
            val activity: StartPageActivity? = activityRef!!.get() as StartPageActivity?
            when (msg.what) {
                0 -> {
                    ActivityNavigator.startMain(activity!!.context)
                    activity.appManager.finishActivity(activity)
                }

                1 -> activity?.showAgreementDialog(true)
                else -> {}
            }
        }
    }

    /**
     * Inner so that the click and the colour lookup can use the activity's context.
     */
    inner class AgreementSpan(private val isUserAgreement: Boolean) : ClickableSpan() {
        public override fun onClick(widget: View) {
            if (isUserAgreement) {
                WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/terms_of_service")
            } else {
                WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/privacy_policy")
            }
        }

        public override fun updateDrawState(ds: TextPaint) {
            ds.setUnderlineText(false)
            ds.setColor(context.getResources().getColor(R.color.color_648C))
        }
    }
}
