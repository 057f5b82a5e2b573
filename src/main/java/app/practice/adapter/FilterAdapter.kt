/*
 * Lists filter groups, with each row showing the group's label above a three-column grid of its
 * tags, driven by a nested SingleTagAdapter. A tag picked inside a row is forwarded to
 * OnTagSelectedListener together with the Filter it belongs to, so the owner knows which group
 * changed.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartMenuItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Filter
import com.dratevex.ielts.ui.practice.entity.TagItem

class FilterAdapter(
    context: Context,
    list: List<Filter>,
    val listener: OnTagSelectedListener
) :
    BaseRecyclerAdapter<Filter>(context, list) {

    interface OnTagSelectedListener {
        fun onTagSelected(filter:Filter,tagItem: TagItem)
    }
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class FilterViewHolder(val binding: PartMenuItemBinding):RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterViewHolder(PartMenuItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterViewHolder -> {
                val filter = list[position]
                holder.binding.tvMenuTitle.text = filter.label
                // A new GridLayoutManager and SingleTagAdapter are created on every bind, so a
                // recycled row is rebuilt from the current filter's items and canCancel value
                // instead of keeping the previous row's tags.
                holder.binding.rvMenuTag.layoutManager = GridLayoutManager(context,3)
                holder.binding.rvMenuTag.adapter = SingleTagAdapter(context, filter.items,object : SingleTagAdapter.TagSelectListener{
                    override fun onTagSelected(tagItem: TagItem) {
                        listener.onTagSelected(filter,tagItem)
                    }
                },filter.canCancel)
            }
        }
    }

}
