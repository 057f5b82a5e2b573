/*
 * Renders one card row per Detail part, showing a title, a nested vertical list of its
 * submissions, and margins and backgrounds set by position. Each bind creates a fresh
 * LinearLayoutManager and SubmissionAdapter for the inner list. It also tells that adapter whether
 * this row is the last one, so the final submission gets extra bottom space. The first row gets a
 * smaller top margin, and the last row gets a larger bottom margin and its own background.
 */
package app.mock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MockScoreItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.mock.entity.Detail
import com.dratevex.ielts.utils.DensityUtils

/**
 * mock 结果详情展示
 *
 */
public class DetailAdapter(
    private val context: Context,
    list: List<Detail>
) : BaseRecyclerAdapter<Detail>(
    context,
    list
) {

    class DetailViewHolder(val binding: MockScoreItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * 返回类型
     *
     */
    override fun getItemViewType(position: Int): Int {
        /**
         * There is a single view type, so every holder comes from onCreateViewHolder as a
         * DetailViewHolder.
         */
        return 0
    }

    /**
     * 绑定
     *
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if (holder is DetailViewHolder) {
            // 分部分
            val item = list[position]
            holder.binding.partText.text = item.part_type

            val submissions = item.submissions

            // 判断 提交列表
            if (submissions != null && submissions.isNotEmpty()) {
                // 列表
                holder.binding.questionList.visibility = View.VISIBLE
                val manager = LinearLayoutManager(context)
                holder.binding.questionList.layoutManager = manager

                // The flag is true only for the last part; with 3 parts only position 2 passes
                // true, so only the final submission overall gets bottom space.
                val itemsAdapter = SubmissionAdapter(
                    context,
                    submissions,
                    position == list.size - 1
                )
                holder.binding.questionList.adapter = itemsAdapter
            } else {
                // Hiding the list matters for recycled holders that previously showed submissions.
                holder.binding.questionList.visibility = View.GONE
            }

            // 获取 LayoutParams 对象
            val layoutParams =
                holder.binding.partText.layoutParams as ConstraintLayout.LayoutParams

            // Both branches assign the margin, so a recycled holder never keeps the previous row's
            // value.
            if (position == 0) {
                // 设置 topMargin 第一条距离顶部8  其他条距离顶部24
                layoutParams.topMargin = DensityUtils.dp2px(context, 8.0f)
                // 将修改后的 LayoutParams 应用回 partText
                holder.binding.partText.layoutParams = layoutParams
            } else {
                // 设置 topMargin 第一条距离顶部8  其他条距离顶部24
                layoutParams.topMargin = DensityUtils.dp2px(context, 24.0f)
                // 将修改后的 LayoutParams 应用回 partText
                holder.binding.partText.layoutParams = layoutParams
            }

            // 获取 LayoutParams 对象
            val layoutParams2 =
                holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // 下边距 32 | 0
            if (position == list.size - 1) {
                // The last row gets 32dp below it and a different background; other rows are reset
                // to 0 and the side background, so recycled holders are always overwritten.
                layoutParams2.bottomMargin = DensityUtils.dp2px(context, 32.0f)
                holder.binding.root.setBackgroundResource(R.drawable.bg_white_botton_circle_24_yy)
            } else {
                layoutParams2.bottomMargin = DensityUtils.dp2px(context, 0.0f)
                holder.binding.root.setBackgroundResource(R.drawable.bg_white_left_right_yy)
            }
            // 将修改后的 LayoutParams 应用回 root
            holder.binding.root.layoutParams = layoutParams2
        }
    }

    /**
     * In holder
     *
     * @param parent parent
     * @param viewType viewType
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val itemView = MockScoreItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return DetailViewHolder(itemView)
    }
}
