/*
 * Lists mock exams by title and forwards a tap on any row to the OnExamClickListener given at
 * construction. The divider under a row is hidden only at the last position.
 */
package app.mock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MockListItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.mock.entity.MockExam

/**
 * 创建考试 adapter
 *
 */
public class MockExamAdapter(
    private val context: Context,
    list: List<MockExam>,
    private val listener: OnExamClickListener
) : BaseRecyclerAdapter<MockExam>(
    context,
    list
) {

    class ExamViewHolder(val binding: MockListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * 返回类型
     *
     */
    override fun getItemViewType(position: Int): Int {
        /**
         * There is only one view type, so onCreateViewHolder always builds an ExamViewHolder.
         */
        return 0
    }

    /**
     * 绑定
     *
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExamViewHolder) {
            val data = list[position]

            // 名称
            holder.binding.tvMockName.text = data.mock_exam_title

            // 点击 通知监听
            holder.binding.root.setOnClickListener {
                // The lambda captures the item as it was at bind time, so the listener gets the
                // exam that this row last displayed.
                listener.onExamClick(data)
            }

            // 如果是最后一个 需要去除分割线
            if (position == list.size - 1) {
                // INVISIBLE, not GONE, keeps the divider's space so the last row keeps its height;
                // the else branch restores the divider on recycled holders.
                holder.binding.viewD.visibility = View.INVISIBLE
            } else {
                holder.binding.viewD.visibility = View.VISIBLE
            }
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
        val itemView = MockListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ExamViewHolder(itemView)
    }

    /**
     * 考试点击回调
     *
     */
    public interface OnExamClickListener {
        /**
         * Called once per row tap with the tapped exam.
         */
        fun onExamClick(data: MockExam)
    }
}
