/*
 * Shows area code entries, one AreaItemBinding row per entry with its country and code, and passes
 * a tapped entry to the OnAreaSelectedListener given at construction. onCreateViewHolder inflates
 * the rows, and onBindViewHolder fills them and attaches the click handler. The adapter keeps no
 * selection state of its own.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.AreaCodeEntity
import app.databinding.AreaItemBinding

/**
 * 地区码 Adapter
 */
class AreaCodeAdapter(
    context: Context,
    list: List<AreaCodeEntity>,
    private val listener: OnAreaSelectedListener
) :
    BaseRecyclerAdapter<AreaCodeEntity>(context, list) {

    /**
     * There is only one view type, so every row uses the same holder and layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = AreaItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return AreaCodeViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (holder is AreaCodeViewHolder) {
            // If the list yields null here, binding stops and the row keeps whatever an earlier
            // bind set on it.
            val item = list[position] ?: return
            holder.binding.tvAreaName.text = item.country
            holder.binding.tvAreaCode.text = item.code
            holder.binding.root.setOnClickListener { view ->
                onItemClicked(item, view)
            }
        }
    }

    private fun onItemClicked(item: AreaCodeEntity, view: View) {
        // Only the entity reaches the listener; the clicked view is dropped.
        listener.onAreaSelected(item)
    }

    class AreaCodeViewHolder(val binding: AreaItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    interface OnAreaSelectedListener{
        fun onAreaSelected(item: AreaCodeEntity)
    }

}
