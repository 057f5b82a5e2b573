/*
 * Shows one row per ExamTopicItemEntity: a part label chosen from its partType, a nested vertical
 * list of its topics drawn by SpeakingTopicAdapter, and a divider under every row except the last.
 * Every row uses the same view type and layout. The nested list gets a new layout manager and
 * adapter on each bind, so a recycled holder shows the topics of the row it now holds.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpPartItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity

/**
 * 考试题目适配器
 */
class ExamTopicAdapter(
    private val context: Context,
    list: List<ExamTopicItemEntity>
) : BaseRecyclerAdapter<ExamTopicItemEntity>(
    context, list
) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpPartItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ExamTopicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamTopicViewHolder) {
            val pas = list[position]

            //part type
            val type = pas.partType
            // Only the values "part1" and "part23" pick a label string. Putting the literal first
            // means a null partType simply fails to match.
            if ("part1" == type) {
                holder.getBinding().tvPart.setText(context.getString(R.string.tv_sp_part_one))
            } else if ("part23" == type) {
                holder.getBinding().tvPart.setText(context.getString(R.string.tv_sp_part_two_three))
            }

            // 设置 RecyclerView 的布局管理器为垂直列表布局
            holder.getBinding().rvsContent.setLayoutManager(
                LinearLayoutManager(
                    context
                )
            )
            // 创建并设置适配器，将数据列表传递给适配器
            holder.getBinding().rvsContent.setAdapter(
                SpeakingTopicAdapter(
                    context,
                    pas.topics
                )
            )

            //判断是否是最后一项
            if (position == itemCount - 1) {
                // INVISIBLE rather than GONE keeps the divider's space in the layout, so the last
                // row is laid out like the others.
                holder.getBinding().ivDivide.visibility = View.INVISIBLE
            } else {
                // This is set back explicitly because a recycled holder may have been the last row
                // before.
                holder.getBinding().ivDivide.visibility = View.VISIBLE
            }
        }
    }

    class ExamTopicViewHolder(private val binding: SpPartItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun getBinding(): SpPartItemBinding {
            return binding
        }
    }
}
