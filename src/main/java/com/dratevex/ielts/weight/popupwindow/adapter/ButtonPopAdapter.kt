/*
 * Lists PointEntity items as text rows and passes a tapped item to ItemClickListener. Rows differ
 * only by position: padding and divider are chosen at bind time, so the first and last rows sit
 * closer to the list edges and the last row has no divider.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonPopItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.weight.popupwindow.entity.PointEntity

class ButtonPopAdapter(
    val context: Context,
    list: MutableList<PointEntity>,
    val listener: ItemClickListener
) : BaseRecyclerAdapter<PointEntity>(context, list) {

    /**
     * Read only when binding the first and middle rows; nothing shown here changes it from true.
     */
    private var needDivide = true
    private var textSize = 14
    private var selectTextColor = 0xFFFFFFFF.toInt()

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ButtonPopItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val entity = list[position]
            holder.binding.tvPoint.text = entity.text
            holder.binding.root.setOnClickListener { listener.selectItem(entity) }
            // Position decides the padding in dp (left/top/right/bottom): first row 24/8/24/12,
            // last row 24/12/24/8, others 24/12/24/12. The first-row test comes first, so a
            // one-item list gets the first-row padding and keeps its divider while needDivide is
            // true.
            if (position == 0) {
                holder.binding.viewDivide.visibility = if (needDivide) View.VISIBLE else View.GONE
                holder.binding.tvPoint.setPadding(
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 8f),
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 12f))
            } else if (position == list.size - 1) {
                // The last row never shows a divider, whatever needDivide is.
                holder.binding.viewDivide.visibility = View.GONE
                holder.binding.tvPoint.setPadding(
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 12f),
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 8f))
            } else {
                holder.binding.viewDivide.visibility = if (needDivide) View.VISIBLE else View.GONE
                holder.binding.tvPoint.setPadding(
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 12f),
                    DensityUtils.dp2px(context, 24f),
                    DensityUtils.dp2px(context, 12f))
            }
        }
    }

    interface ItemClickListener {
        fun selectItem(entity: PointEntity)
    }

    class ItemViewHolder(val binding: ButtonPopItemBinding) : RecyclerView.ViewHolder(binding.root)
}
