/*
 * Renders tag labels, each styled from its own colour string: text and a 6dp rounded outline in
 * that colour, or the layout's original look when no colour is given. TagHolder records the
 * label's starting background and text colours when it is created, before any bind, so a recycled
 * holder can be put back to that look. A tap on any row calls TagClickListener without saying
 * which tag was tapped.
 */
package app.practice.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartLabelItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.utils.DensityUtils

class TagAdapter2(
    context: Context, list: List<TagItem>, private val listener: TagClickListener
) : BaseRecyclerAdapter<TagItem>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagHolder(PartLabelItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagHolder) {
            val item = list[position] as TagItem
            holder.binding.tvLabel.text = item.label
            val color = item.color
            // A null or empty colour restores the row's original background and text colour.
            if (!color.isNullOrEmpty()) {
                applyTagStyle(holder.binding.tvLabel, color)
            } else {
                holder.binding.tvLabel.background = holder.defaultBackground
                holder.binding.tvLabel.setTextColor(holder.defaultTextColors)
            }
            // The callback carries no tag, so the listener cannot tell from this call which row
            // was tapped.
            holder.binding.root.setOnClickListener { listener.onTagSelected() }
        }
    }

    class TagHolder(val binding: PartLabelItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured when the holder is built, before onBindViewHolder styles the label, so these
         * are the layout's own defaults.
         */
        val defaultBackground = binding.tvLabel.background
        val defaultTextColors = binding.tvLabel.textColors
    }

    private fun applyTagStyle(view: TextView, color: String) {
        var tempColor = color
        // A bare hex value gets a "#" prefix, so "ff0000" becomes "#ff0000", because
        // Color.parseColor reads hex only after a leading "#".
        if (!tempColor.startsWith("#")) tempColor = "#$tempColor"
        val cornerRadius = DensityUtils.dp2px(context, 6f).toFloat()
        // GradientDrawable takes an x and a y radius for each of the four corners, so all eight
        // values are the same 6dp.
        val radius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )

        val shape = GradientDrawable()
        shape.cornerRadii = radius
        // If parseColor rejects the string, the exception is dropped before the background or text
        // colour is set, so the label keeps the look it had from its previous bind.
        try {
            val stroke = DensityUtils.dp2px(context, 1f)
            shape.setStroke(stroke, Color.parseColor(tempColor))
            view.background = shape
            val textColor = Color.parseColor(tempColor)
            view.setTextColor(textColor)
        } catch (e: IllegalArgumentException) {
            // Do nothing
        }
    }

    interface TagClickListener {
        fun onTagSelected()
    }
}
