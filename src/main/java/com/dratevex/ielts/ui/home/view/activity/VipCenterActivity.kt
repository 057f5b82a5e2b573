/*
 * Shows a membership center screen that lists purchasable products, a question list,
 * free-membership options and the user's current membership status, and runs an Alipay payment for
 * the chosen product. onCreate inflates the layout and obtains VipViewModel and UserViewModel.
 * initViews then registers LiveData observers before the load calls fire, so each result lands in
 * an observer that already exists. Picking a product stores it and its validity days, then calls
 * createOrder; the order string arriving on alipayUrl starts payTask on a new thread, and its
 * result is posted to PayResultHandler. A successful payment shows a dialog whose button reloads
 * the user, and the user observer redraws the status views.
 */
package com.dratevex.ielts.ui.home.view.activity

import payenv.EnvUtils
import navigation.openLogin
import navigation.openSharing
import navigation.openVipHistory
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.VipCenterActivityBinding
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ProductAdapter
import app.viewmodel.UserViewModel
import app.viewmodel.VipViewModel
import com.alipay.sdk.app.PayTask
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.NumberUtilsV2
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.FreeVipInfo
import com.dratevex.ielts.ui.home.entity.Product
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import com.dratevex.ielts.weight.popupwindow.FreeVipPopupWindow
import com.dratevex.ielts.weight.popupwindow.VipCodePopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.FreeVipAdapter
import download.MediaDownloader
import java.lang.ref.WeakReference
import analytics.EventTracker

class VipCenterActivity : BaseActivity() {

    /**
     * Set in onCreate before initViews; most view access uses safe calls, while the few !! uses
     * rely on onCreate having already run.
     */
    private var binding: VipCenterActivityBinding? = null
    private var vipViewModel: VipViewModel? = null
    private var vipStatusViewModel: UserViewModel? = null
    private var apeInfo: AppInfo? = null
    private var freeVipPopupWindow: FreeVipPopupWindow? = null
    private var vipCodePopupWindow: VipCodePopupWindow? = null
    private var freeVipInfos: List<FreeVipInfo>? = null
    private var toastDialog: ToastDialogV3? = null
    /**
     * Days of the product chosen in onProductSelected; added to remainingDays in the success
     * dialog and reset to 0 when that dialog is clicked.
     */
    private var validityDays = 0
    /**
     * Only written by updateUserView when the user is a member with a non-null remaining_days, so
     * otherwise it keeps its last value.
     */
    private var remainingDays = 0
    private var selectedProduct: Product? = null
    /**
     * Order string from alipayUrl; payTask reads it on the worker thread, and the handler drops
     * results while it is null.
     */
    private var orderInfo: String? = null
    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread constructing the activity.
     */
    private val payResultHandler = PayResultHandler(this)

    // Runs the blocking Alipay call on a worker thread and posts the result to the handler
    private val payTask: Runnable = Runnable {
        val message = Message()
        // payV2 blocks until the payment flow ends, which is why it runs off the main thread; the
        // returned map carries resultStatus.
        val payV2 = PayTask(context as Activity).payV2(orderInfo, true)
        // 18 is only the tag that handleMessage checks before casting obj to a map.
        message.what = 18
        message.obj = payV2
        payResultHandler.sendMessage(message)
    }

    /**
     * Holds the activity only weakly, so a pending payment result does not keep a finished
     * activity alive; a cleared reference drops the message.
     */
    class PayResultHandler(context: Context) : Handler() {
        private val activityRef: WeakReference<Context> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val vipCenterActivity = activityRef.get() as VipCenterActivity?
            if (msg.what == 18 && vipCenterActivity != null && vipCenterActivity.orderInfo != null) {
                // Each listed status returns early, and a missing or unmatched status falls
                // through to the failure dialog at the end.
                val resultMap = msg.obj as Map<String, String>
                val resultStatus = resultMap["resultStatus"]
                if (resultStatus != null) {
                    when (resultStatus) {
                        "9000" -> {
                            // Reporting needs all five product fields; a null one throws at !! and
                            // the catch skips the report, while the success dialog still shows.
                            vipCenterActivity.selectedProduct?.let {
                                try {
                                    val category = it.category!!
                                    val uniqueName = it.unique_name!!
                                    val productId = it.id!!.toString()
                                    val currency = it.currency!!
                                    val price = it.price!!
                                    // The quantity 1, the payment label and true are fixed
                                    // arguments; the last argument is price passed through
                                    // NumberUtilsV2.div with 100.0 and 0, then converted with
                                    // toInt.
                                    EventTracker.reportPurchase(
                                        category,
                                        uniqueName,
                                        productId,
                                        1,
                                        "AliPay",
                                        currency,
                                        true,
                                        NumberUtilsV2.div(price, 100.0, 0).toInt()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            vipCenterActivity.showPayResultDialog(true)
                            return
                        }
                        "4000" -> {
                            vipCenterActivity.showPayResultDialog(false)
                            return
                        }
                        "5000" -> {
                            // Statuses 5000, 6001, 6002 and 8000 only show a toast and leave
                            // orderInfo and selectedProduct as they are, with no dialog.
                            vipCenterActivity.toastUtils?.shortToast("重复请求")
                            return
                        }
                        "6001" -> {
                            vipCenterActivity.toastUtils?.shortToast(
                                vipCenterActivity.context.getString(R.string.tv_pay_caccel)
                            )
                            return
                        }
                        "6002" -> {
                            vipCenterActivity.toastUtils?.shortToast("网络连接出错")
                            return
                        }
                        "8000" -> {
                            vipCenterActivity.toastUtils!!.shortToast("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态")
                            return
                        }
                        else -> {}
                    }
                }
                vipCenterActivity.showPayResultDialog(false)
            }
        }
    }

    /**
     * Builds a new ToastDialogV3 on each call and keeps it in toastDialog, so the click handler
     * can dismiss it; the numeric button and title settings are passed through as given.
     */
    private fun showPayResultDialog(isSuccess: Boolean) {
        toastDialog = ToastDialogV3.Builder()
            .setContext(context)
            .setBtnStatus(273)
            .setContainsTitle(275)
            .setTitle(context.getString(if (isSuccess) R.string.tv_pay_success else R.string.tv_pay_error))
            .setMessage(
                if (isSuccess) {
                    // The success message adds the newly bought days to the days already held,
                    // e.g. 10 remaining plus a 30-day product shows 40; remainingDays is refreshed
                    // only after loadUser completes.
                    String.format(context.getString(R.string.tv_vip_have_some_days), remainingDays + validityDays)
                } else {
                    context.getString(R.string.tv_pay_failed)
                }
            )
            .setMainBtnText(context.getString(if (isSuccess) R.string.tv_sure_null else R.string.tv_close_null))
            .setMainClickListener { onPayResultDialogClick(isSuccess, it) }
            .create()
        toastDialog?.show()
    }

    private fun onPayResultDialogClick(isSuccess: Boolean, view: View) {
        // Clearing validityDays means a later success without a new product selection would add 0
        // days to the message.
        validityDays = 0
        if (toastDialog!!.isShowing) {
            toastDialog?.dismiss()
        }
        // Nulled so the next showPayResultDialog starts from a fresh dialog.
        toastDialog = null
        if (isSuccess) {
            // Only success reloads the user; the getUserLoaded observer in initViews then redraws
            // the status header.
            BaseSubscriber.closeCurrentLoadingDialog()
            vipStatusViewModel?.loadUser()
        }
    }

    /**
     * Hides rl_free when the stored app info has isDev_newtb set, and shows it when the info is
     * missing or the flag is off; onBenefitsClick branches on the same flag.
     */
    private fun updateApeInfoView() {
        apeInfo = SPUtils.getApeInfo(context)
        if (apeInfo != null && apeInfo!!.isDev_newtb) {
            binding?.rl_free?.visibility = View.GONE
        } else {
            binding?.rl_free?.visibility = View.VISIBLE
        }
    }

    private fun updateUserView() {
        val user = SPUtils.getUserInfo(context)
        // Stored on the base class field, which the product, history and sharing handlers check to
        // choose between login and proceeding.
        this.user = user
        if (user != null) {
            ImageManager.loadCirUrlHead(
                context,
                user.image,
                binding?.ivHeader,
                R.mipmap.default_user_header
            )
            val vipStatus = user.vip_info
            if (vipStatus != null && vipStatus.is_vip) {
                binding?.iv_status?.setImageResource(R.drawable.ic_yes_vip)
                vipStatus.remaining_days?.let {
                    binding?.tv_status?.text = String.format(
                        context.getString(R.string.tv_vip_have_some_days),
                        it
                    )
                    // remainingDays keeps its old value when remaining_days is null or the user is
                    // not a member.
                    remainingDays = it
                }
            } else {
                binding?.tv_status?.text = context.getString(R.string.tv_you_have_not_vip)
                binding?.iv_status?.setImageResource(R.drawable.ic_not_vip)
            }
        } else {
            // The logged-out state resets the avatar, status text and icon.
            binding?.ivHeader?.setImageResource(R.mipmap.default_user_header)
            binding?.tv_status?.text = context.getString(R.string.tv_not_login)
            binding?.iv_status?.setImageResource(R.drawable.ic_not_vip)
        }
    }

    /**
     * Wires click handlers and LiveData observers; it must run after the binding and both view
     * models exist, as arranged in onCreate.
     */
    private fun initViews() {
        applyStatusBarTopMargin(binding!!.includeHeader.container2)
        binding?.includeHeader?.tvTitle?.text = context.getString(R.string.tv_vip_center_title)
        binding?.includeHeader?.ivMore?.visibility = View.VISIBLE
        binding?.includeHeader?.ivMore?.setImageResource(R.drawable.ic_vip_history)
        TextViewUtils.setTextColorGradient(binding?.tv_ape_vip, R.color.color_F8DB, R.color.color_FFB1)
        binding?.rl_free?.setOnClickListener { onFreeVipClick(it) }
        binding?.includeHeader?.ivMore?.setOnClickListener { onVipHistoryClick(it) }
        binding?.includeHeader?.ivBack?.setOnClickListener { onBackClick(it) }
        binding?.tv_contact_us?.setOnClickListener { onContactUsClick(it) }
        binding?.clVipRights?.setOnClickListener { onBenefitsClick(it) }
        binding?.tv_agree?.setOnClickListener { onTermsClick(it) }
        binding?.textView24?.setOnClickListener { onTermsLinkClick(it) }
        binding?.textView39?.setOnClickListener { onTermsAgreementClick(it) }

        // Each non-empty product emission replaces the horizontal list and its adapter; a null or
        // empty list leaves the previous list shown.
        vipViewModel?.products2?.observe(this) { products ->
            if (products != null && products.isNotEmpty()) {
                binding?.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding?.recyclerView?.adapter = ProductAdapter(
                    context,
                    products,
                    object : ProductAdapter.OnProductSelectedListener {
                        override fun onProductSelected(product: Product) {
                            // A logged-out user is sent to login and no order is created.
                            if (user == null) {
                                context.openLogin()
                            } else {
                                selectedProduct = product
                                validityDays = product.fulfillment.validity_days
                                // The alipayUrl observer below picks up the resulting order string
                                // and starts the payment.
                                vipViewModel?.createOrder(product.currency, product.id)
                            }
                        }
                    }
                )
            }
        }
        // Only the first group's items are shown; empty groups or items leave rvQuestion
        // untouched.
        vipViewModel?.vipProblem?.observe(this) { it ->
            if (it != null && it.groups != null && it.groups.isNotEmpty() && it.groups[0].items != null) {
                val vipQuestions = it.groups[0].items!!
                if (vipQuestions.isNotEmpty()) {
                    binding?.rvQuestion?.layoutManager = LinearLayoutManager(context)
                    binding?.rvQuestion?.adapter = ItemAdapter(context, it.groups[0].items!!)
                }
            }
        }
        vipViewModel?.freeVipInfos?.observe(this) { list ->
            if (list != null && list.isNotEmpty()) {
                // Null or empty lists are ignored, so freeVipInfos keeps the last non-empty value,
                // and showFreeVipPopup does nothing until one arrives.
                freeVipInfos = list
            }
        }
        // Each non-empty order string starts a new thread running payTask; empty strings are
        // skipped.
        vipViewModel?.alipayUrl?.observe(this) { info ->
            if (!TextUtils.isEmpty(info)) {
                orderInfo = info
                val thread = Thread(payTask)
                thread.start()
            }
        }
        // Fires after loadUser is called from onCreate and from the success dialog's button.
        vipStatusViewModel?.getUserLoaded?.observe(this) { loaded ->
            if (loaded) {
                updateUserView()
            }
        }
    }

    private fun onFreeVipClick(view: View) {
        EventTracker.track(context, "1001041")
        showFreeVipPopup()
    }

    private fun onVipHistoryClick(view: View) {
        if (user == null) {
            context.openLogin()
        } else {
            context.openVipHistory()
        }
    }

    private fun onBackClick(view: View) {
        appManager?.finishActivity(this)
    }

    private fun onContactUsClick(view: View) {
        WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/contact_us")
    }

    /**
     * Reads the apeInfo field, refreshed in onCreate and onResume, and opens one of two benefit
     * pages depending on isDev_newtb.
     */
    private fun onBenefitsClick(view: View) {
        val info = apeInfo
        if (info != null && info.isDev_newtb) {
            WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/vip_benefits_review")
            return
        }
        WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/vip_benefits_160")
    }

    private fun onTermsClick(view: View) {
        WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/terms_of_service")
    }

    private fun onTermsLinkClick(view: View) {
        WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/terms_of_service")
    }

    private fun onTermsAgreementClick(view: View) {
        WebUtils.openSystemWeb(context, "https://www.study-site.example/blogs/terms_of_service")
    }

    private fun showFreeVipPopup() {
        // Without loaded free offers the click has no effect beyond the tracking call.
        if (freeVipInfos == null || freeVipInfos!!.isEmpty()) {
            return
        }
        // The popup is built once from the list at that moment and then reused; it is reset only
        // when an item is clicked, so a newer list shows only after that.
        if (freeVipPopupWindow == null) {
            freeVipPopupWindow = FreeVipPopupWindow(context, freeVipInfos!!, object : FreeVipAdapter.FreeItemClickListener {
                override fun itemClick(freeVipInfo: FreeVipInfo) {
                    freeVipPopupWindow?.disMiss()
                    freeVipPopupWindow = null
                    val uniqueName = freeVipInfo.unique_name
                    // vip_free opens the code popup unless its status is disable; sharing asks for
                    // login first; any other name only closes the popup.
                    if (uniqueName == "vip_free") {
                        if ("disable" != freeVipInfo.status) {
                            showVipCodePopupWindow()
                        }
                    } else if (uniqueName == "sharing") {
                        EventTracker.track(context, "1001042")
                        if (user == null) {
                            context.openLogin()
                        } else {
                            context.openSharing()
                        }
                    }
                }
            })
        }
        // Anchored to tv_contact_us, as is the code popup.
        freeVipPopupWindow?.show(binding!!.tv_contact_us)
    }

    private fun showVipCodePopupWindow() {
        // Built once and reused; its save callback downloads the given image URL as an image.
        if (vipCodePopupWindow == null) {
            vipCodePopupWindow = VipCodePopupWindow(context, object : VipCodePopupWindow.OnSaveClickListener {
                override fun savePic(imageUrl: String) {
                    val mediaDownloader = MediaDownloader()
                    mediaDownloader.download(context, "TYPE_IMAGE", imageUrl)
                }
            })
        }
        vipCodePopupWindow?.show(binding!!.tv_contact_us)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dev builds switch the payment environment to sandbox before any order can be created.
        if (ApiHelper.isDevBuild) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
        binding = VipCenterActivityBinding.inflate(layoutInflater)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        vipStatusViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        setContentView(binding!!.root)
        apeInfo = SPUtils.getApeInfo(context)
        initViews()
        // The four loads start after initViews, so their results reach observers that are already
        // registered.
        vipViewModel?.loadVipProducts()
        vipViewModel?.loadVipProblems()
        vipViewModel?.loadFreeVip()
        vipStatusViewModel?.loadUser()
    }

    /**
     * Refreshes the user and app info each time the screen returns, such as after the login or
     * sharing screens opened from here.
     */
    override fun onResume() {
        super.onResume()
        updateUserView()
        updateApeInfoView()
    }
}
