/*
 * Shows the user's mock exam records with a title, the last submission time, an action button
 * styled by status, and a delete icon. A row tap either hands an in-progress record back to
 * RecordClickListener or opens the score screen directly through ActivityNavigator, passing the
 * record id in a Bundle. The delete icon reports through onDetailClick.
 */
package app.mock.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import app.databinding.MyMockItemBinding
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.mock.entity.MockExamRecord

/**
 * 我的mock列表
 *
 */
public class MockRecordAdapter(
    private val context: Context,
    list: List<MockExamRecord>,
    private val listener: RecordClickListener
) : BaseRecyclerAdapter<MockExamRecord>(
    context,
    list
) {

    class RecordViewHolder(val binding: MyMockItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * 返回类型
     *
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * 绑定
     *
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecordViewHolder) {
            val data = list[position]

            // 名称
            holder.binding.tvMockName.text = data.mock_exam_title

            // 时间
            val moduleText = context.getString(R.string.tv_mock_submit_time)
            // last_submission_at is multiplied by 1000, treating it as seconds and passing
            // milliseconds to DateUtils; for example, 1700000000 becomes 1700000000000.
            val lastSubmissionAt =
                DateUtils.timeStampToDateStr(data.last_submission_at * 1000, DateUtils.FORMAT_C_ZN, true)
            // The string resource is a format pattern whose placeholder receives the formatted
            // time.
            val creationTime = String.format(moduleText, lastSubmissionAt)
            holder.binding.tvCreateTime.text = creationTime

            // 根据状态
            if ("doing" == data.status) {
                holder.binding.btnOperate.text = context.getString(R.string.tv_continue_mock)
                holder.binding.btnOperate.setBackgroundResource(R.drawable.bg_ffb4_circle_100)
                holder.binding.root.setOnClickListener {
                    listener.onContinueClick(data)
                }
            } else if ("finished" == data.status) {
                holder.binding.btnOperate.text = context.getString(R.string.tv_show_mock_result)
                holder.binding.btnOperate.setBackgroundResource(R.drawable.bg_648c_circle_100)
                holder.binding.root.setOnClickListener {
                    // 打开结果展示页面
                    val mockBundle = Bundle()
                    mockBundle.putSerializable(
                        "INTENT_MOCK_RECORD_ID",
                        data.mock_exam_record_id
                    )
                    // The finished case navigates here rather than through the listener, so the
                    // listener only sees continue and delete taps.
                    ActivityNavigator.openMockScore(context, mockBundle)
                }
            }

            // 删除
            holder.binding.ivDelete.setOnClickListener {
                // Only the icon reports this; the row tap is handled separately above.
                listener.onDetailClick(data)
            }

            // 如果是最后一个 需要去除分割线
            if (position == list.size - 1) {
                // INVISIBLE keeps the divider's space, and the else branch restores the divider on
                // recycled holders.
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
        val itemView = MyMockItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecordViewHolder(itemView)
    }

    /**
     * 点击
     *
     */
    public interface RecordClickListener {
        /**
         * Called only for records whose status is doing.
         */
        fun onContinueClick(data: MockExamRecord)
        /**
         * Called from the delete icon on any record.
         */
        fun onDetailClick(data: MockExamRecord)
    }
}
