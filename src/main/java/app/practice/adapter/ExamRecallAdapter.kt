/*
 * Shows exam recall records as uniform rows, one RecallViewHolder per ExamRecall, and routes taps
 * back through OnRecallActionListener. onBindViewHolder maps each record's exam_type and status
 * strings to localized labels, a colour and a dot drawable. It falls back to a placeholder when no
 * location name is available. The showCreateAction flag, fixed at construction, decides whether
 * each row shows the delete icon and create label, or hides the icon and adds an end margin to the
 * address. The first row also carries the add-record area, and the last row carries the divider.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpRecordItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.utils.DensityUtils

class ExamRecallAdapter(
    context: Context,
    list: List<ExamRecall>,
    private val listener: OnRecallActionListener,
    private val showCreateAction: Boolean = false
) :
    BaseRecyclerAdapter<ExamRecall>(context, list) {

    /**
     * onAddRecord fires from the first row's newLayout, onRecallSelected from a row's content
     * area, and onRecallAction from the delete icon.
     */
    interface OnRecallActionListener {
        fun onAddRecord()
        fun onRecallSelected(recall: ExamRecall)
        fun onRecallAction(recall: ExamRecall)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class RecallViewHolder(val binding: SpRecordItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecallViewHolder(
            SpRecordItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecallViewHolder -> {
                val marginLayoutParams =
                    holder.binding.addressText.layoutParams as ConstraintLayout.LayoutParams
                // Both branches set marginEnd so a recycled row never keeps the other mode's
                // margin; the layout params are assigned back below so the change takes effect.
                if (showCreateAction) {
                    marginLayoutParams.marginEnd = DensityUtils.dp2px(context, 0f)
                    holder.binding.createText.text = context.getString(R.string.tv_sp_create_new_record)
                    holder.binding.deleteIcon.visibility = View.VISIBLE
                } else {
                    marginLayoutParams.marginEnd = DensityUtils.dp2px(context, 16f)
                    holder.binding.deleteIcon.visibility = View.GONE
                }
                holder.binding.addressText.layoutParams = marginLayoutParams
                val recall = list[position]
                holder.binding.timeText.text = recall.exam_date
                // Only the exact string "human" gives the human label; any other value shows the
                // computer label.
                holder.binding.typeText.text =
                    if ("human" == recall.exam_type) context.getString(R.string.tv_sp_human) else context.getString(
                        R.string.tv_sp_computer
                    )
                // Status "draft" drives the text, the colour and the left dot together; every
                // other status gets the active variants.
                holder.binding.statusText.text =
                    if ("draft" == recall.status) context.getString(R.string.tv_sp_status_edit) else context.getString(
                        R.string.tv_sp_status_active
                    )
                holder.binding.statusText.setTextColor(
                    context.getColor(
                        if ("draft" == recall.status) R.color.color_648C else R.color.color_12D3
                    )
                )
                holder.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                    if ("draft" == recall.status) R.drawable.bg_point_648c_7 else R.drawable.bg_point_12d3_7,
                    0,
                    0,
                    0
                )
                holder.binding.addressText.text =
                    recall.exam_locationable?.name ?: context.getString(R.string.tv_sp_address_not_input)
                holder.binding.contentLayout.setOnClickListener {
                    listener.onRecallSelected(recall)
                }
                // Visibility is set on every bind in both directions so recycled views never show
                // the add area or divider in the wrong row. With five records, only position 0
                // shows newLayout and only position 4 shows the divider.
                if (position == 0)
                    holder.binding.newLayout.visibility = View.VISIBLE
                else
                    holder.binding.newLayout.visibility = View.GONE
                if (position == itemCount - 1)
                    holder.binding.divider.visibility = View.VISIBLE
                else
                    holder.binding.divider.visibility = View.GONE
                holder.binding.newLayout.setOnClickListener {
                    listener.onAddRecord()
                }
                holder.binding.deleteIcon.setOnClickListener {
                    listener.onRecallAction(recall)
                }
            }
        }
    }
}
