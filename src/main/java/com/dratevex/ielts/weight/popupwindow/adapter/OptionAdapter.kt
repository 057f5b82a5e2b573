/*
 * Shows OptionEntity items as text rows, each drawn in the entity's own color resource, and hands
 * a tapped entity to the OptionItem callback. Rows are inflated from option_item with a single
 * LayoutInflater created in init.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.weight.popupwindow.entity.OptionEntity

class OptionAdapter(
    val context: Context,
    option: List<OptionEntity>,
    private val optionItem: OptionItem
) : BaseRecyclerAdapter<OptionEntity>(context, option) {
    private var inflater: LayoutInflater? = null

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Returning the position gives every row its own view type, so holders are pooled per position
     * instead of shared across rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(inflater?.inflate(R.layout.option_item, parent, false)!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionViewHolder) {
            val option = list[position]
            option?.let {
                holder?.tvContent?.text = it.name
                // it.color is used as a color resource id and resolved through context.getColor.
                holder?.tvContent?.setTextColor(context.getColor(it.color))
                holder?.tvContent?.setOnClickListener {
                    optionItem.itemClick(option)
                }
            }
        }
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
    }
}
