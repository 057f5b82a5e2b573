/*
 * Lists NewTopic rows showing the name and a label for the part type. When showActions is true,
 * two icons pass the row's item to an optional TopicActionListener; otherwise the icons are
 * hidden.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpNewTopicCreateItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.NewTopic

class TopicAdapter(
    context: Context,
    list: MutableList<NewTopic>?,
    private val showActions: Boolean = true,
    private val actionListener: TopicActionListener? = null
) : BaseRecyclerAdapter<NewTopic>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicViewHolder) {
            val item = list[position]
            holder.binding.tvTypeT.text = item.name
            // Only "part1", "part2" and "part3" set tvPart; any other value leaves its text
            // unchanged.
            when(item.partType) {
                "part1" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_one)
                "part2" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_two)
                "part3" -> holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_three)
            }
            if (showActions) {
                holder.binding.ivDelete.visibility = View.VISIBLE
                holder.binding.ivEdit.visibility = View.VISIBLE
                // A tap on ivDelete goes to onTopicEdit and a tap on ivEdit goes to onTopicOpen;
                // both do nothing when no listener was given.
                holder.binding.ivDelete.setOnClickListener {
                    actionListener?.onTopicEdit(item)
                }
                holder.binding.ivEdit.setOnClickListener {
                    actionListener?.onTopicOpen(item)
                }
            } else {
                // When the icons are hidden, no click listeners are set on them.
                holder.binding.ivDelete.visibility = View.GONE
                holder.binding.ivEdit.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpNewTopicCreateItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopicViewHolder(binding)
    }

    class TopicViewHolder(val binding: SpNewTopicCreateItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface TopicActionListener {
        fun onTopicOpen(topic: NewTopic)
        fun onTopicEdit(topic: NewTopic)
    }
}
