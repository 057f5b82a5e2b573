/*
 * Shows the submissions of one mock part. Each row has a label built from the question's part name
 * and id, a score line once scoring is complete, and a tap that opens score details. Navigation
 * works only when the adapter's context is a MockScoreActivity, which also supplies the exam
 * title. isLastItem is set by the parent list and is combined with the position to add bottom
 * space after the final submission of the final part.
 */
package app.mock.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import app.databinding.ItemMockSubmissionBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.mock.entity.Submission
import com.dratevex.ielts.ui.mock.view.activity.MockScoreActivity
import com.dratevex.ielts.utils.DensityUtils

/**
 * mock 结果子列
 *
 */
public class SubmissionAdapter(
    private val context: Context,
    list: List<Submission>,
    private val isLastItem: Boolean
) : BaseRecyclerAdapter<Submission>(
    context,
    list
) {

    class SubmissionViewHolder(val binding: ItemMockSubmissionBinding) : RecyclerView.ViewHolder(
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
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubmissionViewHolder) {
            // 第几个问题
            val item = list[position]

            // With a null question the label is not set, so a recycled holder keeps its previous
            // text.
            item.question?.let {
                holder.binding.partText.text =
                    it.part_name + " #" + it.id
            }

            // item model 具体试题信息
            val answer = item.answer
            // With no answer, the score text is cleared on this bind.
            if (answer != null) {
                // 评分完成 显示得分
                if ("completed" == answer.score_status) {
                    val moduleText = context.getString(R.string.tv_you_have_got_score)
                    // Both scores are passed as strings and fill the resource pattern's two
                    // placeholders, total first and max second.
                    val scoreText = String.format(
                        moduleText,
                        answer.total_score.toString(),
                        answer.max_score.toString()
                    )
                    holder.binding.scoreText.text = scoreText
                } else {
                    // Any status other than completed shows an empty score, not a partial one.
                    holder.binding.scoreText.text = ""
                }
            } else {
                holder.binding.scoreText.text = ""
            }

            // 点击 打开评分详情
            holder.binding.root.setOnClickListener {
                // In any other context the tap does nothing.
                if (context is MockScoreActivity) {
                    val mockBundle = Bundle()
                    // putSerializable accepts the whole Submission, so the detail screen receives
                    // the full item, including its question and answer.
                    mockBundle.putSerializable("INTENT_SCORE_INFO", item)
                    mockBundle.putSerializable(
                        "INTENT_MOCK_TITLE",
                        context.getMockExamTitle
                    )
                    ActivityNavigator.openScoreInfo(context, mockBundle)
                }
            }

            // 最后一条距离底部28
            val layoutParams =
                holder.binding.container.layoutParams as ConstraintLayout.LayoutParams
            // Both conditions are needed. With two parts of 2 submissions each, only the second
            // submission of the last part gets 28dp, and every other row is reset to 0 for
            // recycled holders.
            if (this.isLastItem && position == list.size - 1) {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 28.0f)
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 0.0f)
            }
            // 将修改后的 LayoutParams 应用回 container
            holder.binding.container.layoutParams = layoutParams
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
        val itemView = ItemMockSubmissionBinding.inflate(LayoutInflater.from(context), parent, false)
        return SubmissionViewHolder(itemView)
    }
}
