/*
 * Binds FreeVipInfo rows showing a label, an optional description, an optional horizontal tag list
 * and an action button, and sends a tapped row to FreeItemClickListener. The button's look and
 * text are chosen from unique_name, and status is checked only for the vip_free entry. Each tag
 * list gets its own VipTagAdapter.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeVipItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.FreeVipInfo

class FreeVipAdapter(
    val context: Context,
    list: List<FreeVipInfo>,
    val listener: FreeItemClickListener
) : BaseRecyclerAdapter<FreeVipInfo>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FreeVipItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val entity = list[position]
            // Null list entries are skipped, leaving the holder as it was last bound.
            entity?.run {
                holder.binding.rvTag.adapter = null
                tags?.run {
                    // The old adapter is cleared above. A layout manager and a new adapter are set
                    // only when tags is non-null and non-empty.
                    if (tags.isEmpty().not()) {
                        holder.binding.rvTag.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        holder.binding.rvTag.adapter = VipTagAdapter(context, tags)
                    }
                }
                holder.binding.tvVipName.text = label
                holder.binding.tvNameDesc.text = description
                // An empty or null description hides the line so it takes no space.
                holder.binding.tvNameDesc.visibility =
                    if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
                // For vip_free, a status of exactly "disable" gets the grey background and the
                // already-got text, and any other status gets the active background and the get
                // text. sharing always gets the active background with the invite text. For any
                // other unique_name the button keeps whatever background and text the holder had
                // before.
                if ("vip_free" == unique_name) {
                    if (!TextUtils.isEmpty(status) && "disable" == status) {
                        holder.binding.tvBtn.setBackgroundResource(R.drawable.bg_cccc_circle_24)
                        holder.binding.tvBtn.text = context.getString(R.string.tv_got_free_vip)
                    } else {
                        holder.binding.tvBtn.setBackgroundResource(R.drawable.bg_648c_circle_24)
                        holder.binding.tvBtn.text = context.getString(R.string.tv_to_get_free_vip)
                    }
                } else if ("sharing" == unique_name) {
                    holder.binding.tvBtn.setBackgroundResource(R.drawable.bg_648c_circle_24)
                    holder.binding.tvBtn.text = context.getString(R.string.tv_invite_friends)
                }
                // The whole row is clickable and passes the bound entity, whatever the button
                // currently shows.
                holder.binding.root.setOnClickListener { listener.itemClick(entity) }
            }
        }
    }

    interface FreeItemClickListener {
        fun itemClick(entity: FreeVipInfo)
    }

    class ItemViewHolder(val binding: FreeVipItemBinding) : RecyclerView.ViewHolder(binding.root)
}
