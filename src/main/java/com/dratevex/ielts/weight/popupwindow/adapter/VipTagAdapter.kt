/*
 * Shows a list of plain strings, one per row, through the tagText view of each inflated item.
 * There is a single view type and no click handling.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VipTagItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter

class VipTagAdapter(
    val context: Context,
    list: List<String>,
) : BaseRecyclerAdapter<String>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = VipTagItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val tag = list[position]
            // The String goes through the CharSequence overload of setText, not the one that takes
            // a resource id.
            holder.binding.tagText.setText(tag)
        }
    }

    class ItemViewHolder(val binding: VipTagItemBinding) : RecyclerView.ViewHolder(binding.root)
}
