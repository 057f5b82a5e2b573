/*
 * A RecyclerView adapter that shows a row of tags with at most one tracked as selected.
 * selectedPosition holds that index: init sets it from the items' selected flags, and taps update
 * it. Each row is drawn from its own item.selected flag. A tap therefore updates the flags first
 * and then asks RecyclerView to redraw the affected rows. The listener hears only about taps that
 * change the selection.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadTopInnerItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem

class TagAdapter(context: Context, list: MutableList<TagItem>, private val listener: OnTagClickListener) :
    BaseRecyclerAdapter<TagItem>(context, list) {
    /**
     * A value of -1 means no tag is selected yet.
     */
    private var selectedPosition = -1

    interface OnTagClickListener {
        fun onTagSelected(tag: TagItem)
    }

    /**
     * The loop keeps the last index whose item is flagged selected. If no item is flagged, it
     * stays -1.
     */
    init {
        selectedPosition = -1
        for ((index, item) in list.withIndex()) {
            if (item.selected) {
                selectedPosition = index
            }
        }
    }

    class ViewHolder(val binding: ReadTopInnerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (viewHolder is ViewHolder) {
            val item = list[position]
            viewHolder.binding.tvTag.text = item.label

            // The selected tag gets the filled background with light text. Every other tag gets a
            // plain background with grey text.
            if (item.selected) {
                viewHolder.binding.tvTag.setBackgroundResource(R.drawable.bg_648c_circle_8)
                viewHolder.binding.tvTag.setTextColor(context.getColor(R.color.color_ffff))
            } else {
                viewHolder.binding.tvTag.setBackgroundColor(context.resources.getColor(R.color.color_ffff))
                viewHolder.binding.tvTag.setTextColor(context.getColor(R.color.color_8080))
            }

            viewHolder.binding.root.setOnClickListener {
                when {
                    // On the first selection only the tapped row needs redrawing.
                    selectedPosition == -1 -> {
                        selectedPosition = position
                        list[position].selected = true
                        notifyItemChanged(selectedPosition)
                    }

                    // The old row is unflagged and redrawn before the new one is marked. For
                    // example, with 2 selected and 5 tapped, row 2 is cleared and redrawn, then
                    // selectedPosition becomes 5 and row 5 is flagged and redrawn.
                    selectedPosition != position -> {
                        list[selectedPosition].selected = false
                        notifyItemChanged(selectedPosition)
                        selectedPosition = position
                        list[position].selected = true
                        notifyItemChanged(selectedPosition)
                    }

                    // Tapping the tag that is already selected returns early, so the listener is
                    // not called again.
                    selectedPosition == position -> {
                        return@setOnClickListener
                    }
                }

                // The item passed to the listener is this row's tag, which by now has selected set
                // to true.
                listener.onTagSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the list itself.
        val binding = ReadTopInnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
