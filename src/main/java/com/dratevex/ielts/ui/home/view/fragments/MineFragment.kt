/*
 * Shows the profile screen: the stored user's avatar, nickname, VIP status and logout button, or a
 * login prompt when no user is stored. Each resume asks UserViewModel to load the user, and both
 * its userLoaded and logoutResult observers end in updateUserInfo. That method reads the user back
 * through SPUtils into the user property that the name and avatar click handlers check. Logout
 * runs from the dialog to viewModel.logout and then to the logoutResult observer, which clears the
 * stored user and posts UserStateEvent(false).
 */
package com.dratevex.ielts.ui.home.view.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.SystemUtils
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import app.databinding.FragmentMineBinding
import app.viewmodel.UserViewModel
import java.util.HashMap
import event.UserStateEvent
import navigation.ActivityNavigator

class MineFragment : BaseFragment() {

    private var binding: FragmentMineBinding? = null
    private var viewModel: UserViewModel? = null
    private var dialog: ToastDialogV2? = null
    /**
     * Last avatar URL loaded into ivHead; updateUserInfo compares against it to skip reloading the
     * same image, and setting it to "" forces the next load.
     */
    private var avatarUrl: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to the fragment, so it and its LiveData outlive a recreated
        // view, which is why onViewCreated guards against an old logoutResult.
        viewModel = ViewModelProvider(this)[UserViewModel::class.java]
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The next view starts with the default image, so the avatar must load again.
        avatarUrl = ""
    }


    override fun onResume() {
        super.onResume()
        // Any leftover loading dialog is closed, and the user is reloaded every time the screen
        // resumes, so the shown profile is refreshed each time it returns to the foreground.
        BaseSubscriber.closeCurrentLoadingDialog()
        viewModel?.loadUser()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // A logout result that was already delivered to an earlier view is not handled again.
        var skipStale = viewModel?.logoutResult?.value != null
        // Example: after the view is rebuilt, logoutResult already holds a value, so skipStale
        // starts true and the replay on observe is swallowed; the next emitted result runs the
        // handler.
        viewModel?.logoutResult?.observe(viewLifecycleOwner) {
            if (skipStale) {
                skipStale = false
                return@observe
            }
            avatarUrl = ""
            // Clear the stored user and notify listeners that the user logged out
            val map = HashMap<String, String?>()
            map["user_key"] = null
            // updateUserInfo reads the user back through SPUtils straight afterwards, so the
            // stored entry is cleared before it runs.
            SPUtils.saveDatas(context, "user_file", Context.MODE_PRIVATE, map)
            RxBus.getDefault().post(UserStateEvent(false))
            updateUserInfo()
        }

        viewModel?.userLoaded?.observe(viewLifecycleOwner) {
            updateUserInfo()
        }
    }


    private fun setupViews() {
        binding?.tvVersion?.text = String.format(
            context.getString(R.string.text_version_name),
            SystemUtils.getVersionName(context)
        )

        binding?.tvName?.setOnClickListener {
            // user is the value last read by updateUserInfo; a null user sends the tap to login
            // instead of the user info screen.
            if (user != null)
                ActivityNavigator.toUserInfo(context)
            else
                ActivityNavigator.toLogin(context)
        }

        binding?.ivHead?.setOnClickListener {
            if (user != null)
                ActivityNavigator.toUserInfo(context)
            else
                ActivityNavigator.toLogin(context)
        }

        binding?.tvContactUs?.setOnClickListener {
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/contact_us")
        }

        binding?.tvPrivacyPolicy?.setOnClickListener {
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/privacy_policy")
        }

        binding?.tvUserAgreement?.setOnClickListener {
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/terms_of_service")
        }

        binding?.btnLogout?.setOnClickListener {
            showLogoutDialog()
        }

        binding?.conVip?.setOnClickListener {
            ActivityNavigator.toVip(context)
        }
    }


    private fun showLogoutDialog() {
        dialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.logout_account))
            .setMessage(getString(R.string.sure_logout_account))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_sure_null))
            .setMainClickListener { v: View? ->
                if (dialog != null && dialog?.isShowing == true) dialog?.dismiss()
            }
            .setSecondaryClickListener { v: View? ->
                viewModel?.logout()
                // The dialog closes right after logout is requested; the screen changes only once
                // logoutResult emits.
                if (dialog != null && dialog?.isShowing == true) dialog?.dismiss()
            }
            .create()
        dialog?.show()
    }


    private fun updateUserInfo() {
        user = SPUtils.getUserInfo(context)
        user?.also {
            // Example: after onDestroyView avatarUrl is "", so any stored image differs and is
            // loaded; later resumes with the same URL skip the load.
            if (it.image != avatarUrl) {
                avatarUrl = it.image
                ImageManager.loadCirUrlHead(context, avatarUrl, binding?.ivHead, 0)
            }
            binding?.tvName?.text = it.nickname
            binding?.btnLogout?.visibility = View.VISIBLE
            val vipInfo = it.vip_info
            // When vip_info is null, both VIP texts keep whatever they showed before.
            vipInfo?.let { vip ->
                if (vipInfo.is_vip) {
                    val day = vipInfo.remaining_days
                    // A VIP with no remaining_days keeps the previous tvVipStatus text but still
                    // gets the tv_show_vip button text.
                    if (day != null) {
                        binding?.tvVipStatus?.text = Html.fromHtml(
                            String.format(context.getString(R.string.tv_vip_days), day)
                        )
                    }
                    binding?.tvOpenVip?.text = context.getString(R.string.tv_show_vip)
                } else {
                    binding?.tvVipStatus?.text = context.getString(R.string.tv_get_vip_free)
                    binding?.tvOpenVip?.text = context.getString(R.string.tv_open_vip)
                }
            }

        } ?: run {
            // avatarUrl is left unchanged here; the logout observer resets it so a later login
            // loads the avatar again.
            binding?.ivHead?.setImageResource(R.mipmap.default_user_header)
            binding?.tvName?.text = context.getString(R.string.text_login_and_register)
            binding?.btnLogout?.visibility = View.GONE
            binding?.tvVipStatus?.text = context.getString(R.string.tv_get_vip)
            binding?.tvOpenVip?.text = context.getString(R.string.tv_open_vip)
        }
        // The gradient is applied on every update, whether or not a user is stored.
        TextViewUtils.setTextColorGradient(binding?.tvVipTitle, R.color.color_F8DB, R.color.color_FFB1)
    }
}
