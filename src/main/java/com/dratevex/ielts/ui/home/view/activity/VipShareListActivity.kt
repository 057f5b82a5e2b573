/*
 * Shows a user's bonus totals and a paged list of bonus records, switching between an "invite"
 * view and an "accept" view with two checkable buttons. onCreate inflates the binding and gets the
 * BonusInfoViewModel, then initViews requests the first page and observes the view model's
 * bonusInfo. Each value it emits is drawn by bindBonusInfo. The fields shareMode, page and hasMore
 * link these steps: the load-more listener and the button handler change them before calling
 * loadBonusInfo, and bindBonusInfo reads them to pick labels and to decide whether to build a new
 * adapter or update the current one.
 */
package com.dratevex.ielts.ui.home.view.activity

import app.ui.adapter.BonusInfoAdapter
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.BonusInfo
import com.dratevex.ielts.utils.DensityUtils
import app.databinding.VipShareListBinding
import app.viewmodel.BonusInfoViewModel

class VipShareListActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    private var binding: VipShareListBinding? = null
    private var viewModel: BonusInfoViewModel? = null
    /**
     * Set from page_info of the last non-empty response; while false, load-more sends no request.
     */
    private var hasMore = false
    private var adapter: BonusInfoAdapter? = null
    /**
     * Either "invite" or "accept"; it is sent with each request and chooses which bonus fields
     * bindBonusInfo shows.
     */
    private var shareMode = "invite"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipShareListBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(BonusInfoViewModel::class.java)
        // The binding must be assigned before initViews, which dereferences it with !!.
        setContentView(binding!!.root)
        initViews()
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding!!.includeBinding.layout)
        // Each request asks for twenty records.
        pageSize = 20
        binding?.includeBinding?.titleView?.text = context.getString(R.string.tv_gif_center)
        binding?.includeBinding?.backIcon?.setOnClickListener(View.OnClickListener { view: View? ->
            appManager.finishActivity(
                this
            )
        })
        // Pull-to-refresh is off, so only reaching the bottom of the list starts a request.
        binding?.contentRefresh?.setEnableRefresh(false)
        binding?.contentRefresh?.setEnableLoadMore(true)
        binding?.inviteLeftButton?.setOnCheckedChangeListener(this)
        binding?.inviteRightButton?.setOnCheckedChangeListener(this)
        // The first request goes out before the observer is registered; observing LiveData still
        // delivers its latest value, so an early result is not lost.
        viewModel?.loadBonusInfo(shareMode, page, pageSize)

        viewModel?.bonusInfo?.observe(this, Observer { bonusInfo ->
            binding?.contentRefresh?.finishLoadMore()
            bindBonusInfo(bonusInfo)
        })

        // Load the next page while more pages remain
        binding?.contentRefresh?.setOnLoadMoreListener {
            if (hasMore) {
                // For example, with page 1 shown and hasMore true, the next request asks for page
                // 2 with 20 records.
                page = page + 1
                viewModel?.loadBonusInfo(shareMode, page, pageSize)
            } else {
                // With no pages left, the indicator is stopped at once and no request is made.
                binding?.contentRefresh?.finishLoadMore()
            }
        }
    }

    private fun bindBonusInfo(bonusInfo: BonusInfo?) {
        // Missing totals fall back to 0, so the format string always gets its argument;
        // Html.fromHtml lets the string resource carry markup.
        binding?.allTimesText?.setText(
            Html.fromHtml(
                String.format(
                    context.getString(R.string.tv_get_all_times),
                    if (bonusInfo?.total_bonus != null) bonusInfo.total_bonus else 0
                )
            )
        )
        binding?.detailText?.setText(
            String.format(
                context.getString(R.string.tv_gif_detail),
                if (bonusInfo?.invitation_count != null) bonusInfo.invitation_count else 0,
                if (bonusInfo?.acception_count != null) bonusInfo.acception_count else 0
            )
        )
        // Only these two modes set the labels; any other shareMode leaves them as they were.
        if (shareMode == "invite") {
            binding?.leftText?.setText(context.getString(R.string.tv_invited_bonus))
            binding?.rightText?.setText(getString(R.string.tv_invited_persons))
            binding?.timeText?.setText(
                Html.fromHtml(
                    String.format(
                        context.getString(R.string.tv_get_time),
                        if (bonusInfo?.invitation_bonus != null) bonusInfo.invitation_bonus else 0
                    )
                )
            )
            binding?.personText?.setText(
                Html.fromHtml(
                    String.format(
                        context.getString(R.string.tv_invite_person),
                        if (bonusInfo?.invitation_count != null) bonusInfo.invitation_count else 0
                    )
                )
            )
        } else if (shareMode == "accept") {
            binding?.leftText?.setText(getString(R.string.tv_accept_bonus))
            binding?.rightText?.setText(getString(R.string.tv_accept_persons))
            binding?.timeText?.setText(
                Html.fromHtml(
                    String.format(
                        context.getString(R.string.tv_get_time),
                        if (bonusInfo?.acception_bonus != null) bonusInfo.acception_bonus else 0
                    )
                )
            )
            binding?.personText?.setText(
                Html.fromHtml(
                    String.format(
                        context.getString(R.string.tv_invite_person),
                        if (bonusInfo?.acception_count != null) bonusInfo.acception_count else 0
                    )
                )
            )
        }
        // A null or empty detail list hides the list on any page, not only the first.
        if (bonusInfo != null && bonusInfo.detail != null && bonusInfo.detail.isNotEmpty()) {
            // For example, total_pages "3" and current_page "2" give hasMore true; at page "3" of
            // "3" it becomes false.
            hasMore = bonusInfo.page_info.total_pages.toInt() > bonusInfo.page_info.current_page.toInt()
            binding?.contentRecycler?.setVisibility(View.VISIBLE)
            var params =
                binding?.contentLayout?.getLayoutParams() as ConstraintLayout.LayoutParams
            // The bottom margin is 24dp while the list shows and 36dp while it is hidden.
            params.bottomMargin =
                DensityUtils.dp2px(context, 24f)
            binding?.contentLayout?.setLayoutParams(params)
            binding?.contentRecycler?.setLayoutManager(LinearLayoutManager(context))
            // Page 1, either the first load or the first load after a mode switch, gets a fresh
            // adapter; later pages pass their detail to the existing adapter, which then redraws
            // everything.
            if (page == 1) {
                adapter = BonusInfoAdapter(
                    context,
                    bonusInfo.detail, 0x11
                )
                binding?.contentRecycler?.setAdapter(adapter)
            } else {
                adapter?.updateList(bonusInfo.detail)
                adapter?.notifyDataSetChanged()
            }
        } else {
            binding?.contentRecycler?.setVisibility(View.GONE)
            var params =
                binding?.contentLayout?.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin =
                DensityUtils.dp2px(context, 36f)
            binding?.contentLayout?.setLayoutParams(params)
        }
    }

    /**
     * Each button's checked state sets its text color; checking a button resets paging and reloads
     * its mode from page 1.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null) {
            return
        }
        when (buttonView.id) {
            R.id.rb_invite_left ->                 //邀请他人
                if (isChecked) {
                    page = 1
                    // Clearing hasMore stops load-more from requesting a further page of the old
                    // mode before the new response arrives.
                    hasMore = false
                    shareMode = "invite"
                    viewModel?.loadBonusInfo("invite", 1, pageSize)
                    buttonView.setTextColor(getResources().getColor(R.color.color_ffff))
                } else {
                    buttonView.setTextColor(getResources().getColor(R.color.color_9999))
                }

            R.id.rb_invite_right ->                 //受邀他人
                if (isChecked) {
                    page = 1
                    hasMore = false
                    shareMode = "accept"
                    viewModel?.loadBonusInfo("accept", 1, pageSize)
                    buttonView.setTextColor(getResources().getColor(R.color.color_ffff))
                } else {
                    buttonView.setTextColor(getResources().getColor(R.color.color_9999))
                }
        }
    }
}
