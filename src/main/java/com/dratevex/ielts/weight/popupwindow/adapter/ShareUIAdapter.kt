/*
 * Shows ShareItem entries, each as a text resource with its drawable placed above it, and passes
 * any tap on a row to listener. Items are read from the list held by BaseRecyclerAdapter; the
 * adapter keeps no state of its own.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.weight.popupwindow.entity.ShareItem

class ShareUIAdapter(
    val context: Context,
    list: List<ShareItem>,
    val listener: ShareItemClickListener
) : BaseRecyclerAdapter<ShareItem>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ShareItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = list[position]
            holder.binding.tvShare.setText(item.textId)
            // The drawable goes in the top slot at its intrinsic size, leaving the left, right and
            // bottom slots empty.
            holder.binding.tvShare.setCompoundDrawablesWithIntrinsicBounds(null, context.resources.getDrawable(item.resId), null, null)

            // The lambda captures the item of this bind; each rebind sets a new listener, so a
            // recycled row reports its current item.
            holder.binding.root.setOnClickListener {
                listener.clickItem(item)

            }
        }
    }

    class ItemViewHolder(val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface ShareItemClickListener {
        fun clickItem(shareItem: ShareItem)
    }
}
