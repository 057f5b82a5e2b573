/*
 * Builds the home screen from two view models and keeps it current. onCreateView creates the view
 * models and the binding, and onViewCreated then wires click handlers, RxBus subscriptions and
 * LiveData observers. The setup view model's data drives the banners, the event list, a one-time
 * ad popup, the visibility of the AI section and the update dialog. The AI view model's data fills
 * the character card. Reloads come from pull-to-refresh, RxBus events and onResume, and the flags
 * needUpdate, updateNow and needRefresh carry decisions between these callbacks.
 */
package com.dratevex.ielts.ui.home.view.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jpush.android.api.JPushInterface
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.home.entity.EventItem
import com.dratevex.ielts.ui.home.entity.HomeEvent
import com.dratevex.ielts.ui.home.view.activity.MainActivity
import com.dratevex.ielts.utils.AppMarketUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.HomeBannerImageHolderView
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import com.dratevex.ielts.weight.popupwindow.AdPopupWindow
import com.bigkoo.convenientbanner.ConvenientBanner
import event.ReloadEvent
import event.UserStatusEvent
import event.UserStateEvent
import rx.Subscription
import aichat.AiTalkViewModel
import app.databinding.FragmentHomeBinding
import app.ui.adapter.EventBannerAdapter
import app.viewmodel.SetupViewModel
import navigation.ActivityNavigator
import analytics.EventTracker

/**
 * Main home page fragment
 */
class HomeFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the safe calls make late callbacks after
     * the view is gone do nothing.
     */
    private var binding: FragmentHomeBinding? = null

    private lateinit var homeViewModel: SetupViewModel
    private var aiViewModel: AiTalkViewModel? = null
    /**
     * Keeps the ad popup to at most once per fragment instance, although setupInfo can emit many
     * times.
     */
    private var popupShown = false
    private var adPopupWindow: AdPopupWindow? = null
    private var updateDialog: ToastDialogV2? = null
    private var loginSub: Subscription? = null
    private var reloadSub: Subscription? = null
    /**
     * Set by a ReloadEvent and consumed by the next onResume, so the AI refresh is deferred until
     * the screen is visible.
     */
    private var needRefresh = false
    /**
     * Allows the soft update dialog to show; pull-to-refresh and onResume set it true, and a
     * UserStateEvent reload sets it false.
     */
    private var needUpdate = true
    /**
     * Starts true so the first onResume loads setup data; afterwards it stays true only while the
     * server reports a "hard" update, so each resume reloads and shows the dialog again.
     */
    private var updateNow = true

    /**
     * A null list shows the default image instead of the banner.
     */
    private fun showBanners(items: List<EventItem>?) {
        if (items == null) {
            binding?.defaultImage?.visibility = View.VISIBLE
            binding?.banner?.visibility = View.GONE
            return
        }
        binding?.defaultImage?.visibility = View.GONE
        binding?.banner?.visibility = View.VISIBLE
        // Each item needs a non-null image_url, or the map throws NullPointerException.
        val urls = items.map { it.image_url!! }
        // Starts auto-turning every 2000 ms only if not already turning, so repeated emissions
        // don't restart it.
        if (binding?.banner?.isTurning != true) {
            binding?.banner?.startTurning(2000)
        }
        // Loops only with two or more pages; one URL gives a static banner.
        binding?.banner?.setCanLoop(urls.size > 1)
        binding?.banner?.setPages({ HomeBannerImageHolderView() }, urls)
            ?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            ?.setPageIndicator(intArrayOf(R.drawable.iv_banner_black, R.drawable.iv_banner_white))
            ?.setOnItemClickListener { pos ->
                val map = HashMap<String, String>()
                // pos indexes items in the same order as urls; a null link is tracked as an empty
                // string.
                map["link_value"] = items[pos].link_url ?: ""
                EventTracker.trackEvent(context, "", map)
                // A non-empty item_type picks the action: "browser" or "blog" opens the link,
                // "VIP_PAGE" opens the VIP page, and any other type does nothing. An empty type
                // falls back to opening the link if present.
                if (!TextUtils.isEmpty(items[pos].item_type)) {
                    when (items[pos].item_type) {
                        "browser", "blog" -> {
                            if (!TextUtils.isEmpty(items[pos].link_url)) {
                                WebUtils.openSystemWeb(context, items[pos].link_url)
                            }
                        }
                        "VIP_PAGE" -> ActivityNavigator.openVipPage(context)
                    }
                } else {
                    if (!TextUtils.isEmpty(items[pos].link_url)) WebUtils.openSystemWeb(context,
                        items[pos].link_url)
                }
            }
    }

    private fun showHomeEvents(events: List<HomeEvent>) {
        // Only the first HomeEvent's items are used; for example, a non-empty list whose first
        // entry has null or empty items hides the section.
        val hasEvents = events.isNotEmpty() && events[0].items?.isNotEmpty() == true
        if (hasEvents) {
            binding?.eventText?.visibility = View.VISIBLE
            binding?.contentList?.visibility = View.VISIBLE
            // A new layout manager and adapter are set on every emission.
            binding?.contentList?.layoutManager = LinearLayoutManager(context)
            binding?.contentList?.setAdapter(EventBannerAdapter(context, events[0].items!!))
        } else {
            binding?.eventText?.visibility = View.GONE
            binding?.contentList?.visibility = View.GONE
        }
    }

    /**
     * Registers three RxBus listeners; onDestroyView unsubscribes loginSub and reloadSub.
     */
    private fun subscribeToBus() {
        subscription = RxBus.getDefault().toObservable(UserStateEvent::class.java)
            .subscribe { event ->
                event?.let {
                    // Clears needUpdate so the reload after a user-state change does not show the
                    // soft update dialog again.
                    needUpdate = false
                    homeViewModel.loadSetup()
                    BaseSubscriber.closeCurrentLoadingDialog()
                    aiViewModel?.refresh()
                    // The host activity is refreshed only when it is a MainActivity.
                    if (context is MainActivity) {
                        (context as MainActivity).refreshData()
                    }
                }
            }
        loginSub = RxBus.getDefault()
            .toObservable(UserStatusEvent::class.java)
            .subscribe { event ->
                if (event.isChanged()) {
                    BaseSubscriber.closeCurrentLoadingDialog()
                    aiViewModel?.refresh()
                }
            }
        // Only records the request here; onResume performs the refresh.
        reloadSub = RxBus.getDefault()
            .toObservable(ReloadEvent::class.java)
            .subscribe { event ->
                if (event.isReload()) {
                    needRefresh = true
                }
            }
    }

    /**
     * Every entry point below sends users to login when user is null and otherwise opens its
     * feature, passing arguments through the inherited bundle field.
     */
    private fun initViews() {
        setStatusBarPadding(binding?.aiLayout)
        binding?.refreshLayout?.setEnableLoadMore(false)
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.speakingLayout?.setOnClickListener {
            EventTracker.trackClick(context, "")
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                bundle = Bundle()
                bundle!!.putSerializable("TOPIC_TYPE", "speaking")
                ActivityNavigator.openTopic(context, bundle)
            }
        }
        binding?.writingLayout?.setOnClickListener {
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                bundle = Bundle()
                bundle!!.putSerializable("TOPIC_TYPE", "writing")
                ActivityNavigator.openTopic(context, bundle)
            }
        }
        binding?.readingLayout?.setOnClickListener {
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                bundle = Bundle()
                bundle!!.putSerializable("TOPIC_TYPE", "reading")
                ActivityNavigator.openReading(context, bundle)
            }
        }
        // Sets needUpdate again so a soft update notice can reappear on manual refresh.
        binding?.refreshLayout?.setOnRefreshListener {
            needUpdate = true
            homeViewModel.loadSetup()
            BaseSubscriber.closeCurrentLoadingDialog()
            aiViewModel?.refresh()
        }
        binding?.mockCard?.setOnClickListener {
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                ActivityNavigator.openHistory(context)
            }
        }
        binding?.searchLayout?.setOnClickListener {
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                ActivityNavigator.openEssay(context)
            }
        }
        binding?.changeHeadText?.setOnClickListener {
            EventTracker.trackClick(context, "")
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                ActivityNavigator.openVocabulary(context)
            }
        }

        binding?.msgText?.setOnClickListener {
            EventTracker.trackClick(context, "")
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                bundle = Bundle()
                bundle!!.putSerializable("AI_MODEL", "character")
                ActivityNavigator.openAiChat(context, bundle)
            }
        }
        binding?.headImage?.setOnClickListener {
            EventTracker.trackClick(context, "")
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                bundle = Bundle()
                bundle!!.putSerializable("AI_MODEL", "character")
                ActivityNavigator.openAiChat(context, bundle)
            }
        }
        binding?.collCard?.setOnClickListener {
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                ActivityNavigator.openPractice(context)
            }
        }
        binding?.mp3Card?.setOnClickListener {
            EventTracker.trackClick(context, "")
            if (user == null) {
                ActivityNavigator.openLogin(context)
            } else {
                ActivityNavigator.openTest(context)
            }
        }
        // Casts context to MainActivity without a check, so hosting this fragment elsewhere throws
        // ClassCastException.
        JPushInterface.requestRequiredPermission(context as MainActivity)
    }
    private fun showAdPopup(item: EventItem) {
        // A new window is created on each call.
        adPopupWindow = AdPopupWindow(context, item)
        // BadTokenException, thrown when the window token is not valid, is caught and printed
        // rather than crashing.
        try {
            if (adPopupWindow?.isShowing == false) adPopupWindow?.show(binding?.refreshLayout!!)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    private fun showUpdateDialog(isHard: Boolean, message: String?) {
        // The dialog is built once, so its button status and message come from the first call;
        // later calls only show it again.
        if (updateDialog == null) {
            updateDialog = ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(if (isHard) 273 else 274)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_update))
                .setMessage(message)
                .setSecondaryBtnText(context.getString(R.string.tv_close_null))
                .setMainBtnText(getString(R.string.tv_update_now))
                .setMainClickListener {
                    // Dismisses before leaving for the app market.
                    if (updateDialog!!.isShowing) updateDialog?.dismiss()
                    AppMarketUtils.gotoMarket(context)
                }
                .setSecondaryClickListener {
                    if (updateDialog!!.isShowing) updateDialog?.dismiss()
                }
                .create()
        }
        // Shows only if hidden, so repeated setup emissions don't stack dialogs.
        if (!updateDialog!!.isShowing) updateDialog?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both view models are scoped to this fragment and must exist before onViewCreated and
        // onResume use them.
        homeViewModel = ViewModelProvider(this)[SetupViewModel::class.java]
        aiViewModel = ViewModelProvider(this)[AiTalkViewModel::class.java]
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clears the subscriptions and drops the binding so later callbacks touch no destroyed
        // views.
        super.onDestroyView()
        loginSub?.unsubscribe()
        loginSub = null
        reloadSub?.unsubscribe()
        reloadSub = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads setup data on the first resume and on every resume while a hard update is
        // pending.
        if (updateNow) {
            needUpdate = true
            homeViewModel.loadSetup()
        }
        // Consumes a pending ReloadEvent once.
        if (needRefresh) {
            BaseSubscriber.closeCurrentLoadingDialog()
            aiViewModel?.refresh()
            needRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The AI data is requested before handlers and observers are set up.
        aiViewModel?.refresh()
        initViews()
        subscribeToBus()
        // The refresh indicator is stopped first, so it ends on both success and a null response.
        homeViewModel.setupInfo.observe(this) { homeResponse ->
            binding?.refreshLayout?.finishRefresh()
            if (homeResponse != null) {
                homeResponse.event?.let { showHomeEvents(it.home_event) }
                // Only the first popup is shown, and only once.
                if (homeResponse.popup.home_popup.isNotEmpty() && !popupShown) {
                    popupShown = true
                    showAdPopup(homeResponse.popup.home_popup[0])
                }
                // Only the first banner group is used; an empty list shows the default image.
                if (homeResponse.banner.home_banner.isNotEmpty()) {
                    showBanners(homeResponse.banner.home_banner[0].items)
                } else {
                    binding?.defaultImage?.visibility = View.VISIBLE
                    binding?.banner?.visibility = View.GONE
                }
                // When dev_newtb is true, both the activity's AI chat entry and aiLayout are
                // hidden.
                if (context is MainActivity) {
                    (context as MainActivity).setAiChatVisible(!homeResponse.dev_newtb)
                }
                binding?.aiLayout?.visibility = if (homeResponse.dev_newtb) View.GONE else View.VISIBLE
                // "hard" keeps updateNow true and always shows the dialog, while "soft" shows it
                // only when needUpdate is true. Any other status or missing info clears updateNow;
                // for example, a soft status after a UserStateEvent reload shows nothing.
                val updateInfo = homeResponse.update_info
                if (updateInfo != null) {
                    if ("hard" == updateInfo.version_status) {
                        updateNow = true
                        showUpdateDialog(true, updateInfo.version_message)
                    } else if ("soft" == updateInfo.version_status) {
                        updateNow = false
                        if (needUpdate) showUpdateDialog(false, updateInfo.version_message)
                    } else {
                        updateNow = false
                    }
                } else {
                    updateNow = false
                }
            } else {
                // On a null response, the default image appears if the banner is hidden, and a
                // network error toast is shown.
                if (binding?.banner?.visibility == View.GONE) binding?.defaultImage?.visibility = View.VISIBLE
                toastUtils.shortToast(context.getString(R.string.tv_network_error))
            }
        }
        aiViewModel?.getTalkData()?.observe(this) { response ->
            if (response != null) {
                // Copies the character's avatar, nameid and display name into static fields on
                // ApeApplication.
                ApeApplication.umengKey = response.ai_character.avatar_with_no_bg
                ApeApplication.pushKey = response.ai_character.nameid
                ApeApplication.crashKey = response.ai_character.display_name
                ImageManager.loadImageDetail(context, response.ai_character.avatar_with_no_bg, binding?.headImage, 0)
                // Shows the latest message text, or the character's self intro when that text is
                // empty.
                if (!TextUtils.isEmpty(response.lastest_message.text)) {
                    binding?.msgText?.text = response.lastest_message.text
                } else {
                    binding?.msgText?.text = response.ai_character.self_intro
                }
                // Shows the unread badge only for a count above zero.
                if (response.unread_message_count > 0) {
                    binding?.unreadText?.visibility = View.VISIBLE
                    binding?.unreadText?.text = response.unread_message_count.toString()
                } else {
                    binding?.unreadText?.visibility = View.GONE
                }
                // For a logged-in user with isDebugFlag set, the flag is cleared first so the AI
                // chat opens only once.
                if (user?.isLogin == true && ApeApplication.isDebugFlag) {
                    ApeApplication.isDebugFlag = false
                    bundle = Bundle()
                    bundle!!.putSerializable("AI_MODEL", "character")
                    ActivityNavigator.openAiChat(context, bundle)
                }
            }
        }
    }
}
