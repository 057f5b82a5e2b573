/*
 * Displays ExamTag items in one row type, where each row holds two text views with the same label
 * and only one of them is visible, chosen by the item's selected flag. Tapping a row passes its
 * item to ExamTagListener. The adapter never changes a selected flag itself, so the row's look
 * changes only when the caller updates the list and rebinds.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpTopicTypeItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamTag

class ExamTagAdapter(
    context: Context,
    list: MutableList<ExamTag>,
    private val listener: ExamTagListener,
) : BaseRecyclerAdapter<ExamTag>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamTagViewHolder) {
            val item = list[position]
            holder.binding.tvTag.text = item.label
            holder.binding.tvTagB.text = item.label
            // Both views get their label and visibility on every bind, so a recycled holder never
            // keeps the state of an earlier item; tvTagB is the one shown for a selected item.
            if (item.selected) {
                holder.binding.tvTag.visibility = View.GONE
                holder.binding.tvTagB.visibility = View.VISIBLE
            } else {
                holder.binding.tvTag.visibility = View.VISIBLE
                holder.binding.tvTagB.visibility = View.GONE
            }

            // The listener receives the item captured at bind time.
            holder.binding.root.setOnClickListener {
                listener.onExamTagSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpTopicTypeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ExamTagViewHolder(binding)
    }

    class ExamTagViewHolder(val binding: SpTopicTypeItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface ExamTagListener {
        fun onExamTagSelected(examTag: ExamTag)
    }
}
