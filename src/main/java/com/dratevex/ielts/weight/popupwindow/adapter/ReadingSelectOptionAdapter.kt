/*
 * Shows SelectOption entries as a single-choice list, drawing the selected row bold in color_648C
 * over a highlighted background and every other row in plain color_3333. The index of the selected
 * entry lives in mSelectedPos, seeded in init from the flags of the incoming list. A tap updates
 * the selected flags on the list entries themselves, rebinds the old and new rows through
 * notifyItemChanged, then hands the tapped option and num to the listener.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadSelectOptionItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.weight.popupwindow.entity.SelectOption

class ReadingSelectOptionAdapter(
    val context: Context,
    list: List<SelectOption>,
    val num: String,
    val listener: OptionSelectedListener,
) : BaseRecyclerAdapter<SelectOption>(context, list) {

    /**
     * Index into list of the selected entry, or -1 while nothing is selected.
     */
    private var mSelectedPos = -1

    init {
        // Remember the last option that arrives already selected
        var i = 0
        for (option in list) {
            if (option.selected) {
                mSelectedPos = i
            }
            i++
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ReadSelectOptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is ItemViewHolder) {
            val option = list[position] as SelectOption
            holder.binding.label.text = option.label
            if (option.selected) {
                holder.binding.label.setTypeface(null, Typeface.BOLD)
                holder.binding.label.setTextColor(context.resources.getColor(R.color.color_648C))
                holder.binding.label.setBackgroundResource(R.drawable.bg_dee9_circle8_null_648c)
            } else {
                holder.binding.label.setTypeface(null, Typeface.NORMAL)
                holder.binding.label.setTextColor(context.resources.getColor(R.color.color_3333))
                holder.binding.label.setBackgroundResource(R.drawable.bg_3333_circle_8_null)
            }
            // For example, with row 1 selected, tapping row 3 clears entry 1 and rebinds it, then
            // marks entry 3 and rebinds it; tapping the row already selected changes nothing yet
            // still calls select.
            holder.binding.label.setOnClickListener {
                if (mSelectedPos == -1) {
                    mSelectedPos = position
                    list[position].selected = true
                    notifyItemChanged(mSelectedPos)
                } else if (mSelectedPos != position) {
                    list[mSelectedPos].selected = false
                    notifyItemChanged(mSelectedPos)
                    mSelectedPos = position
                    list[position].selected = true
                    notifyItemChanged(mSelectedPos)
                }
                listener.select(option, num)
            }
        }
    }

    class ItemViewHolder(val binding: ReadSelectOptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks receive num unchanged from the constructor, so one listener can tell apart several
     * adapters that share it.
     */
    interface OptionSelectedListener {
        fun select(selectOption: SelectOption, num: String)
        fun cancel(num: String)
    }
}
