/*
 * Displays a list of saved sentences in a RecyclerView. CollectHeader items become a count header
 * row, and every other item is shown as a CollectDetail row. getItemViewType tags each position,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item back and
 * fills in the row. Tapping a row's delete icon hands its CollectDetail to the
 * OnDetailClickListener supplied by the owner, which decides what to do with it.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CollectSentenceItemBinding
import app.databinding.CollectSentenceTopBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.CollectDetail
import com.dratevex.ielts.ui.practice.entity.CollectHeader
import com.dratevex.ielts.utils.DensityUtils

class CollectAdapter(context: Context, list: List<Any>,private val listener: OnDetailClickListener) :
    BaseRecyclerAdapter<Any>(context, list) {

    /**
     * Implemented by the owner; it receives the CollectDetail whose ivDelete icon was tapped.
     */
    interface OnDetailClickListener {
        fun onDetailClick(collectDetail: CollectDetail)
    }
    /**
     * 1 marks a CollectHeader and 0 marks everything else; onCreateViewHolder switches on these
     * same numbers, so the two must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            list[position] is CollectHeader -> 1
            else -> 0
        }
    }
    class HeaderViewHolder(val binding: CollectSentenceTopBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DetailViewHolder(val binding: CollectSentenceItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> HeaderViewHolder(
                CollectSentenceTopBinding.inflate(LayoutInflater.from(context), parent, false)
            )

            else -> DetailViewHolder(
                CollectSentenceItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val collectHeader = list[position] as CollectHeader
                holder.binding.wordText.text =
                    String.format(context.getString(R.string.tv_collect_sentence_count), collectHeader.count)
            }

            is DetailViewHolder -> {
                // Every non-header item is cast here, so the list may only hold CollectHeader and
                // CollectDetail objects; anything else throws ClassCastException.
                val collectDetail = list[position] as CollectDetail
                holder.binding.tvSentence.text = collectDetail.content
                holder.binding.tvFrom.text =
                    String.format(context.getString(R.string.tv_collect_sentence_from), collectDetail.sentence)
                holder.binding.tvDate.text =
                    String.format(context.getString(R.string.tv_collect_sentence_date), collectDetail.date)
                holder.binding.ivDelete.setOnClickListener {
                    listener.onDetailClick(collectDetail)
                }
                // Only the last item gets extra space at the bottom
                val marginLayoutParams =
                    holder.binding.root.layoutParams as RecyclerView.LayoutParams
                // Both branches assign the margin because row views are recycled, and a view last
                // bound at the end would otherwise keep its 64dp. With a header plus three
                // details, itemCount is 4 and only position 3 gets 64dp.
                if (position == itemCount - 1) {
                    marginLayoutParams.bottomMargin = DensityUtils.dp2px(context, 64f)
                } else {
                    marginLayoutParams.bottomMargin = DensityUtils.dp2px(context, 0f)
                }
                holder.binding.root.layoutParams = marginLayoutParams
            }
        }
    }
}
