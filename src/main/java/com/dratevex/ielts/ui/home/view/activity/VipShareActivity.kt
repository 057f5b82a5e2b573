/*
 * Runs the VIP referral screen. It asks BonusInfoViewModel for VIP share info, the bonus list, the
 * user's bonus summary and the share rules, and fills the views as each LiveData emits. The WeChat
 * image from the VIP info is loaded with Glide into shareBitmap, which becomes the thumbnail for
 * later WeChat shares. The share popup is built on the first tap and then reused. Each item click
 * reads whatever vipShareInfo holds at that moment, so taps that come before the info arrives do
 * nothing.
 */
package com.dratevex.ielts.ui.home.view.activity

import navigation.ActivityNavigator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.VipShareInfo
import com.dratevex.ielts.utils.shareUrlToWX
import com.dratevex.ielts.utils.sysShare
import com.dratevex.ielts.utils.TextViewUtils
import com.dratevex.ielts.weight.popupwindow.ShareUiPopupWindow
import com.dratevex.ielts.weight.popupwindow.adapter.ShareUIAdapter
import com.dratevex.ielts.weight.popupwindow.entity.ShareItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.adapter.BonusInfoAdapter
import app.ui.adapter.RuleAdapter
import app.viewmodel.BonusInfoViewModel
import app.databinding.VipShareActivityBinding

class VipShareActivity : BaseActivity() {

    /**
     * Set in onCreate before setupViews runs, which is why later code can use binding!! safely.
     */
    private var binding: VipShareActivityBinding? = null
    private var viewModel: BonusInfoViewModel? = null

    /**
     * Stays null until the Glide load succeeds or fails. A WeChat share tapped before then passes
     * null as the thumbnail.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Created lazily in showSharePopup and kept for the life of the activity.
     */
    private var sharePopup: ShareUiPopupWindow? = null
    /**
     * Holds the latest non-null VIP info. Every share branch reads its copy or wechat fields.
     */
    private var vipShareInfo: VipShareInfo? = null

    /**
     * The binding must be inflated and set as content before setupViews, because setupViews
     * dereferences it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = VipShareActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[BonusInfoViewModel::class.java]
        setContentView(binding!!.root)
        setupViews()
    }

    private fun setupViews() {
        applyStatusBarTopMargin(binding!!.includeTitleBar.layout)
        binding?.includeTitleBar?.titleView?.text = getString(R.string.tv_share_vip_title)
        binding?.includeTitleBar?.backIcon?.setOnClickListener { appManager.finishActivity(this) }

        binding?.clEarn?.setOnClickListener {
            ActivityNavigator.startEarnActivity(context)

        }
        binding?.btnShare?.setOnClickListener {
            showSharePopup()
        }

        binding?.rvsMy?.layoutManager = LinearLayoutManager(context)
        binding?.rvsAll?.layoutManager = LinearLayoutManager(context)


        // The loads start before the observers are registered. LiveData still hands its latest
        // value to each observer once the activity becomes active, so results that arrive early
        // are not lost.
        viewModel?.loadVipInfo()
        viewModel?.loadBonusList()
        viewModel?.loadBonusInfo(null, page, 3)
        viewModel?.loadShareRules()


        viewModel?.vipInfoLiveData()?.observe(this) { info ->

            info?.let {
                vipShareInfo = it
                // The image is fetched only when wechat exists and image_url is non-empty.
                // Otherwise shareBitmap stays null, because the logo fallback runs only on a
                // failed load.
                if (vipShareInfo?.wechat!=null&&!TextUtils.isEmpty(vipShareInfo?.wechat?.image_url)) {
                    loadShareImage(vipShareInfo?.wechat?.image_url)
                }
            }
        }

        viewModel?.bonusListLiveData()?.observe(this) { list ->
            list?.let {
                // An empty list leaves rvsAll with whatever adapter it already had, or none.
                if (it.isNotEmpty()) {
                    binding?.rvsAll?.adapter = BonusInfoAdapter(context, it, 16)
                }
            }
        }

        viewModel?.bonusInfoLiveData()?.observe(this) { info ->
            info?.let {
                // Each emission overwrites all three counters and reapplies the gradient below.
                binding?.tvLeftTimes?.text = it.remaining_hours.toString()
                binding?.tvGetTimes?.text = it.total_bonus.toString()
                binding?.tvGetMan?.text = it.invitation_count.toString()

                TextViewUtils.setTextColorGradient(binding?.tvGetTimes, R.color.color_207E, R.color.color_59AD)
                TextViewUtils.setTextColorGradient(binding?.tvLeftTimes, R.color.color_207E, R.color.color_59AD)
                TextViewUtils.setTextColorGradient(binding?.tvGetMan, R.color.color_207E, R.color.color_59AD)



                // A null or empty detail hides rvsMy entirely instead of showing an empty list.
                if (!it.detail.isNullOrEmpty()) {
                    binding?.rvsMy?.visibility = View.VISIBLE
                    binding?.rvsMy?.adapter = BonusInfoAdapter(context, it.detail, 17, true)
                } else {
                    binding?.rvsMy?.visibility = View.GONE
                }
            }
        }

        viewModel?.shareRulesLiveData()?.observe(this) { info ->
            info?.let {
                val rules = it.rules
                // The layout manager is set here as well as the adapter. Null or empty rules leave
                // rvRule untouched.
                if (!rules.isNullOrEmpty()) {
                    binding?.rvRule?.layoutManager = LinearLayoutManager(context)
                    val adapter = RuleAdapter(context, rules)
                    binding?.rvRule?.adapter = adapter

                }
            }
        }


    }

    private fun loadShareImage(url: String?) {
        // Skipping the memory cache while caching to disk means each call decodes from the disk
        // cache or the network.
        val options = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                // On failure, the app logo is decoded so that WeChat shares still have a
                // thumbnail.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // fall back to the app logo as share thumbnail
                    shareBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.app_loge)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    shareBitmap = resource
                }
            })
    }

    private fun showSharePopup() {
        // The popup and its listener are built only when sharePopup is null. Later taps reuse the
        // same instance.
        sharePopup?:run {
            sharePopup = ShareUiPopupWindow(context, object : ShareUIAdapter.ShareItemClickListener {
                override fun clickItem(item: ShareItem) {
                    // Returning here skips the dismiss below, so the popup stays open until the
                    // info has loaded.
                    vipShareInfo?:return
                    when (item.shareType) {
                        "SHARE_COPY" -> if (vipShareInfo?.copy!=null) {
                            ToastUtils.getInstance(context).shortToast(R.string.tv_copied_new)
                            // The copied text is the copy title immediately followed by the copy
                            // url, with no separator. The system share uses the same string.
                            TextViewUtils.copy(context, "${vipShareInfo?.copy?.title}${vipShareInfo?.copy?.url}")
                        }

                        "SHARE_OTHER" ->if (vipShareInfo?.copy!=null) {
                            sysShare(
                                context,
                                "${vipShareInfo?.copy?.title}${vipShareInfo?.copy?.url}",
                                context.getString(R.string.tv_share_more)
                            )
                        }

                        "SHARE_WECHATMOMENTS"-> if (vipShareInfo?.wechat!=null) {
                            // Both WeChat branches pass the same url, title, content and thumbnail
                            // and differ only in the scene argument.
                            shareUrlToWX(
                                context,
                                1, // WeChat moments (timeline) scene
                                vipShareInfo?.wechat?.url,
                                shareBitmap,
                                vipShareInfo?.wechat?.title,
                                vipShareInfo?.wechat?.content
                            )
                        }

                        "SHARE_WECHAT" -> if (vipShareInfo?.wechat!=null) {
                            shareUrlToWX(
                                context,
                                0, // WeChat chat (session) scene
                                vipShareInfo?.wechat?.url,
                                shareBitmap,
                                vipShareInfo?.wechat?.title,
                                vipShareInfo?.wechat?.content
                            )
                        }
                    }
                    // Reached for every shareType once vipShareInfo is set, including unmatched
                    // types and branches whose field was null, so the popup always closes in those
                    // cases.
                    sharePopup?.dismiss()

                }
            })
        }
        // The share button is the anchor. It is force-unwrapped because binding is set in
        // onCreate.
        sharePopup?.show(binding?.btnShare!!)
    }
}
