/*
 * Shows the signed-in user's profile and lets them copy their uuid, open a web page about the
 * phone number, reach account deletion through a popup menu, or log out. onCreate inflates the
 * binding, gets the UserViewModel, fills the views and then observes logoutResult. Confirming the
 * logout dialog calls viewModel.logout(), and each value of logoutResult clears the stored user
 * key, posts a logged-out UserStateEvent on RxBus and finishes the activity. The binding is set to
 * null in onDestroy, so the click handlers reach it through safe calls.
 */
package com.dratevex.ielts.ui.home.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.SystemUtils
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.popupwindow.MutableOptionPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.OptionItem
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity
import navigation.ActivityNavigator
import event.UserStateEvent
import app.databinding.UserInfoBinding
import app.viewmodel.UserViewModel

class UserInfoActivity :BaseActivity(){
    /**
     * Assigned in onCreate before initViews runs, because initViews dereferences it with !! and
     * would throw if it were still null.
     */
    private var binding: UserInfoBinding? = null
    private var viewModel: UserViewModel? = null
    /**
     * These lazy lookups resolve on first use, which must come after setContentView, or no view
     * would be found.
     */
    private val titleView by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    private val backIcon by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val moreIcon by lazy {
        findViewById<ImageView>(R.id.iv_more)
    }
    /**
     * Replaced each time the dialog is shown; the button lambdas read this field, so they act on
     * whichever dialog is assigned at click time.
     */
    private var logoutDialog: ToastDialogV2? = null
    /**
     * Built once on the first tap and reused for later taps on the more icon.
     */
    private var optionPopup: MutableOptionPopupWindow? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserInfoBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[UserViewModel::class.java]
        setContentView(binding!!.root)
        initViews()
        // Any value posted here counts as a completed logout; the payload itself is never
        // inspected.
        viewModel?.logoutResult?.observe(this) {
            // Clear the stored user session before leaving
            val values = HashMap<String, String?>()
            values["user_key"] = null
            // Writes the map to the "user_file" preferences with mode 0, so the stored user key is
            // replaced with null.
            SPUtils.saveDatas(context, "user_file", 0, values)
            // Tells other subscribers that the user is now signed out before this screen closes.
            RxBus.getDefault().post(UserStateEvent(false))
            appManager.finishActivity(this)
        }

    }



    protected override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    private fun initViews() {
        // Pushes the title bar below the status bar.
        applyStatusBarTopMargin(binding!!.titleBar.layout)
        titleView.text = getString(R.string.tv_user_info)
        // With no user, the labels keep their layout defaults and the logout button is not made
        // visible here.
        bindUserInfo()
        moreIcon.visibility = View.VISIBLE
        binding?.versionText?.text = String.format(context.getString(R.string.text_version_name),
                SystemUtils.getVersionName(context))

        backIcon.setOnClickListener {
            appManager.finishActivity(this)
        }
        binding?.uuidText?.setOnClickListener {
            val uuid = binding?.uuidText?.text
            // Copies the uuid exactly as displayed; a toast appears only when the copy reports
            // success, and a failure is silent.
            val result: Boolean = TextViewUtils.copy(context, uuid.toString())
            if (result) {
                toastUtils.shortToast(context.getString(R.string.tv_copy_uuid_success))
            }
        }
        binding?.phoneNumberLabel?.setOnClickListener { v: View? ->
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/change_number")
        }
        moreIcon.setOnClickListener {
            showDeleteAccountPopup()
        }
        binding?.btnLogout?.setOnClickListener {
            showLogoutDialog()
        }
    }

    private fun showDeleteAccountPopup() {
        // The popup has a single option, and its "DELETE_ACCOUNT" tag is never read, so a click on
        // any item opens the delete-account screen.
        val entity = arrayOf(
                OptionEntity(getString(R.string.tv_delete_account), "DELETE_ACCOUNT",  R.color.color_FF66)
        )
        val list = entity.asList()
        if (optionPopup == null) {
            optionPopup = MutableOptionPopupWindow(context, list, object : OptionItem {
                override  fun itemClick(entity: OptionEntity) {
                    optionPopup?.dismiss()
                    ActivityNavigator.openDeleteAccount(context)

                }
            })
        }
        // Skips the call while the popup is already visible, so repeated taps do not show it
        // twice; it is anchored to the title view.
        if (optionPopup != null && !optionPopup!!.isShowing) {
            optionPopup!!.showPopupWindow(titleView)
        }
    }


    private fun bindUserInfo() {
        // The user value comes from BaseActivity; copying it into a local val lets the null check
        // smart-cast.
        val user = user
        if (user != null) {
            binding?.userNameLabel?.text = user.nickname
            binding?.uuidText?.text = user.uuid
            binding?.phoneNumberLabel?.text = user.phone
            binding?.btnLogout?.visibility = View.VISIBLE
        }
    }

    private fun showLogoutDialog() {
        // A new dialog is built on every tap; the main button cancels and the secondary button
        // confirms.
        logoutDialog = ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.logout_account))
                .setMessage(getString(R.string.sure_logout_account))
                .setMainBtnText(getString(R.string.tv_cancel_null))
                .setSecondaryBtnText(getString(R.string.tv_sure_null))
                .setMainClickListener {
                    if (logoutDialog != null && logoutDialog!!.isShowing) {
                        logoutDialog!!.dismiss()
                    }
                }
                .setSecondaryClickListener {
                    // The dialog closes right after the request, while leaving the screen waits
                    // for logoutResult to emit.
                    viewModel?.logout()
                    if (logoutDialog != null && logoutDialog!!.isShowing) {
                        logoutDialog!!.dismiss()
                    }
                }
                .create()
        logoutDialog?.show()
    }

}
