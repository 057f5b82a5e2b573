/*
 * Binds a flat list of NewTopic entries to rows that show the topic name, a localized part label
 * chosen from partType, and a divider line. There is a single view type, so every row inflates the
 * same TopicItemBinding layout.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TopicItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.NewTopic

class NewTopicAdapter(context: Context, list: List<NewTopic>) : BaseRecyclerAdapter<NewTopic>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val partView: TopicItemBinding = TopicItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return PartViewHolder(partView)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PartViewHolder) {
            val newTopic: NewTopic = list[position]
            holder.binding.tvContent.text = newTopic.name
            // Only "part1", "part2" and "part3" set tvPart. Any other partType clears its text.
            when (newTopic.partType) {
                "part1" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_one)
                "part2" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_two)
                "part3" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_three)
                else -> holder.binding.tvPart.text = ""
            }

            // Only the row at itemCount - 1 hides its divider, using INVISIBLE so the space is
            // kept. For example, with itemCount 5, position 4 hides it and positions 0 to 3 show
            // it. Both branches set visibility because holders are recycled.
            holder.binding.ivDivide.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    class PartViewHolder(val binding: TopicItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
