/*
 * Presents search options as a single-choice list. The current choice is tracked both in each
 * SearchOption.selected flag and in selectedPosition. A click updates both, asks RecyclerView to
 * redraw the old and new rows, and then reports the option to OnOptionSelectedListener.
 * onBindViewHolder only reads the flags to pick the highlighted or the outlined style.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchInnerItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SearchOption

class SearchOptionAdapter(
    context: Context,
    list: List<SearchOption>,
    private val listener: OnOptionSelectedListener
) :
    BaseRecyclerAdapter<SearchOption>(context, list) {
    /**
     * Index of the chosen option, or -1 while nothing is chosen.
     */
    private var selectedPosition = -1

    // Start from the last option that is already marked as selected
    init {
        // If several options arrive flagged, selectedPosition ends on the last one, and the
        // earlier flags are left set.
        list.forEachIndexed { index, searchOption ->
            if (searchOption.selected)
                selectedPosition = index
        }
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: SearchOption)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class OptionViewHolder(val binding: SearchInnerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(
            SearchInnerItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is OptionViewHolder -> {
                val option = list[position]
                holder.binding.tagText.text = option.label
                if (option.selected) {
                    holder.binding.tagText.setBackgroundResource(R.drawable.bg_648c_circle_8)
                    holder.binding.tagText.setTextColor(context.getColor(R.color.color_ffff))
                } else {
                    holder.binding.tagText.setBackgroundResource(R.drawable.bg_9999_circle_8_null)
                    holder.binding.tagText.setTextColor(context.getColor(R.color.color_9999))
                }
                holder.binding.root.setOnClickListener {
                    // There are three cases. With nothing chosen, the row is simply marked. With
                    // another row chosen, that row is cleared and redrawn before this one is
                    // marked; for example, going from 2 to 5 redraws 2 and then 5. Tapping the row
                    // that is already chosen returns early, so the listener is not called again.
                    when {
                        selectedPosition == -1 -> {
                            selectedPosition = position
                            list[position].selected = true
                            notifyItemChanged(selectedPosition)
                        }
                        selectedPosition != position -> {
                            list[selectedPosition].selected = false
                            notifyItemChanged(selectedPosition)
                            selectedPosition = position
                            list[position].selected = true
                            notifyItemChanged(selectedPosition)
                        }
                        selectedPosition == position -> {
                            return@setOnClickListener
                        }
                    }

                    // Reached only after the selection has actually changed.
                    listener.onOptionSelected(option)
                }
            }
        }
    }
}
