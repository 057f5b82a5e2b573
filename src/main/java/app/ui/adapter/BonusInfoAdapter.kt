/*
 * Binds BonusInfoItem rows into one shared invite item layout and picks which fields to show from
 * the type fixed at construction. Every row reports that same type as its view type, so a single
 * holder class serves all rows. The two branches of onBindViewHolder differ in the avatar source,
 * the text template and the rank marker.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VipShareInviteItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.BonusInfoItem
import com.dratevex.ielts.utils.ImageManager

/**
 * 邀请奖励列表。type 16：大家的邀请排行（前三名带标记）；17：我的奖励明细（好友与所得小时），
 * showWay 时每行注明是邀请还是受邀所得（两种混在一起的列表用）
 */
class BonusInfoAdapter(
    private val context: Context,
    list: List<BonusInfoItem>,
    private val type: Int,
    private val showWay: Boolean = false
) : BaseRecyclerAdapter<BonusInfoItem>(context, list) {

    /**
     * Returns the constructor type for every position, so view types never mix within one adapter;
     * onCreateViewHolder ignores the value and inflates the same layout regardless.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VipShareInviteItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = list[position]
            // Ranking rows: only the first three positions show the sort marker. INVISIBLE keeps
            // the marker's space, so rows from the fourth down keep the same layout as the top
            // three.
            if (type == 16) {
                ImageManager.loadCirUrlHead(context, item.user_image_url, holder.binding.ivHead, R.mipmap.default_user_header)
                holder.binding.ivSort.visibility = if (position < 3) View.VISIBLE else View.INVISIBLE
                holder.binding.tvContent.text = String.format(
                    context.getString(R.string.tv_bonus_rank_item),
                    item.user_nickname, item.invitation_count, item.total_bonus
                )
            } else {
                // Detail rows, meaning any type other than 16: the friend's avatar is shown and
                // the marker is removed from layout. A null bonus is formatted as 0.
                ImageManager.loadCirUrlHead(context, item.friend_image_url, holder.binding.ivHead, R.mipmap.default_user_header)
                holder.binding.ivSort.visibility = View.GONE
                var text = String.format(context.getString(R.string.tv_bonus_detail_item), item.friend_nickname, item.bonus ?: 0)
                if (showWay) {
                    // Any way other than "accept", including null, is labelled as an invite. The
                    // label goes in front of the formatted detail line.
                    val way = if (item.way == "accept") R.string.tv_bonus_way_accept else R.string.tv_bonus_way_invite
                    text = context.getString(way) + text
                }
                holder.binding.tvContent.text = text
            }
        }
    }

    class ItemViewHolder(val binding: VipShareInviteItemBinding) : RecyclerView.ViewHolder(binding.root)
}
