/*
 * Shows a single-choice row of search options, drawing the chosen one bold and dark with a divider
 * under it, and the others in normal grey text. selectedPosition mirrors the option whose selected
 * flag is true: init seeds it from the incoming list, and onOptionClicked keeps the flags and the
 * index in step while redrawing only the old and new rows. The listener hears only about a change
 * of choice, never about a repeat tap on the current option.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchTopicItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SearchOption

class SearchOptionAdapter2(
    private val context: Context,
    list: List<SearchOption>,
    private val listener: OptionListener
) : BaseRecyclerAdapter<SearchOption>(context!!, list) {

    /**
     * -1 means no option has been chosen yet.
     */
    private var selectedPosition: Int = -1

    init {
        // If several options arrive already selected, the index of the last one is kept.
        list.forEachIndexed { index, option ->
            if (option.selected) {
                selectedPosition = index
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is OptionViewHolder) {
            val item = list[position]
            item?.let {
                // A new SpannableString is built on each bind, so a bold span from an earlier
                // binding never carries over to a recycled row.
                val spanStr = SpannableString(item.label)
                if (item.selected) {
                    spanStr.setSpan(StyleSpan(Typeface.BOLD), 0, item.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.binding.tagText.setTextColor(context.resources.getColor(R.color.color_3333))
                    holder.binding.divider.visibility = View.VISIBLE
                } else {
                    spanStr.setSpan(StyleSpan(Typeface.NORMAL), 0, item.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.binding.tagText.setTextColor(context.resources.getColor(R.color.color_9999))
                    holder.binding.divider.visibility = View.GONE
                }
                holder.binding.tagText.text = spanStr
                holder.binding.root.setOnClickListener {
                    onOptionClicked(position, item, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchTopicItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OptionViewHolder(binding)
    }

    private fun onOptionClicked(position: Int, item: SearchOption, view: View) {
        // Example: with selectedPosition 2 and a tap on 0, item 2 is cleared and redrawn, the
        // index becomes 0, and item 0 is set, redrawn and reported; with no choice yet, only the
        // tapped row is set and redrawn.
        if (selectedPosition == -1) {
            selectedPosition = position
            list[selectedPosition].selected = true
            notifyItemChanged(selectedPosition)
        } else if (selectedPosition != position) {
            list[selectedPosition].selected = false
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            list[selectedPosition].selected = true
            notifyItemChanged(selectedPosition)
        } else {
            // selectedPosition == position, do nothing
            return
        }
        // Reached only after the choice has changed, so tapping the same option twice in a row
        // reports it once.
        listener.onOptionSelected(item)
    }

    class OptionViewHolder(val binding: SearchTopicItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OptionListener {
        fun onOptionSelected(option: SearchOption)
    }
}
