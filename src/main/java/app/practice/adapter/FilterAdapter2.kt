/*
 * Shows a list of Filter groups, each row a title above a three-column grid of tags driven by a
 * nested SingleTagAdapter. When a tag is picked inside a row's grid, FilterListener receives it
 * together with that row's filter key, so the caller learns both the group and the tag.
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

class FilterAdapter2(
    context: Context, 
    list: List<Filter>, 
    val listener: FilterListener
) : BaseRecyclerAdapter<Filter>(context, list) {

    interface FilterListener {
        /**
         * key is the key of the Filter whose grid held the tapped tag.
         */
        fun onFilterTagSelected(key: String, tag: TagItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = PartMenuItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return FilterViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterViewHolder) {
            val filter = list[position] as Filter
            holder.binding.tvMenuTitle.text = filter.label
            
            // A new GridLayoutManager and nested adapter are built on every bind, so a recycled
            // holder shows this filter's items and not the previous row's.
            holder.binding.rvMenuTag.layoutManager = GridLayoutManager(context, 3)
            holder.binding.rvMenuTag.adapter = SingleTagAdapter(
                context, 
                filter.items, 
                object : SingleTagAdapter.TagSelectListener {
                    override fun onTagSelected(tag: TagItem) {
                        // filter is captured at bind time, so the key reported is the one of the
                        // row this grid was bound for.
                        listener.onFilterTagSelected(filter.key, tag)
                    }
                }, 
                filter.canCancel
            )
        }
    }

    class FilterViewHolder(val binding: PartMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
