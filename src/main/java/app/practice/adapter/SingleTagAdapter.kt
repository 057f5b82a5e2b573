/*
 * Shows TagItems as a single-choice list, where selectedIndex tracks the selected entry and -1
 * means none. A tap rewrites the selected flags in the list, rebinds the rows that changed and
 * then reports the tapped tag. allowDeselect decides whether tapping the selected tag clears the
 * selection or is ignored.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartMenuInnerItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem

class SingleTagAdapter(
    context: Context,
    list: List<TagItem>,
    private val listener: TagSelectListener,
    private val allowDeselect: Boolean
) : BaseRecyclerAdapter<TagItem>(context, list) {

    private var selectedIndex = -1

    init {
        // If several tags arrive selected, the last one becomes selectedIndex and the others keep
        // their flag.
        list.forEachIndexed { index, tag -> if (tag.selected) selectedIndex = index }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is TagViewHolder) {
            val item = list[position]
            holder.binding.tag.text = item.label

            if (item.selected) {
                holder.binding.tag.setBackgroundResource(R.drawable.bg_648c_circle_8)
                holder.binding.tag.setTextColor(context.getColor(R.color.color_ffff))
            } else {
                holder.binding.tag.setBackgroundResource(R.drawable.bg_e6e6_circle_8)
                holder.binding.tag.setTextColor(context.getColor(R.color.color_8080))
            }

            // Example: with selectedIndex 2, a tap on 4 clears 2, selects 4 and rebinds both rows.
            // A tap on 2 clears the selection only when allowDeselect is true; otherwise it
            // returns early and the listener is not called.
            holder.binding.root.setOnClickListener {
                when (selectedIndex) {
                    -1 -> {
                        selectedIndex = position
                        this.list[position].selected = true
                        notifyItemChanged(selectedIndex)
                    }
                    position -> {
                        if (allowDeselect) {
                            this.list[selectedIndex].selected = false
                            notifyItemChanged(selectedIndex)
                            selectedIndex = -1
                        } else return@setOnClickListener
                    }
                    else -> {
                        this.list[selectedIndex].selected = false
                        notifyItemChanged(selectedIndex)

                        selectedIndex = position
                        this.list[position].selected = true
                        notifyItemChanged(selectedIndex)
                    }
                }

                // The listener runs after any change, including a deselect, and receives the
                // tapped item.
                listener.onTagSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PartMenuInnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TagViewHolder(binding)
    }

    class TagViewHolder(val binding: PartMenuInnerItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface TagSelectListener {
        fun onTagSelected(tag: TagItem)
    }
}
