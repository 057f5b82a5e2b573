/*
 * Displays saved words in a RecyclerView, with a count header for CollectHeader items and a word
 * row for every other item, which must be a CollectDetail. Tapping a word row puts that item's id
 * into a Bundle under "COLLECT_ID" and passes it, with the context, to ActivityNavigator.navigate.
 */
package app.practice.adapter

import navigation.ActivityNavigator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CollectWordItemBinding
import app.databinding.CollectWordTopBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.CollectDetail
import com.dratevex.ielts.ui.practice.entity.CollectHeader

class WordCollectAdapter(context: Context, list: List<Any>) :
    BaseRecyclerAdapter<Any>(context, list) {

    /**
     * Returns 1 for CollectHeader and 0 for everything else; onCreateViewHolder uses the same
     * numbers to choose the binding.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            list[position] is CollectHeader -> 1
            else -> 0
        }
    }

    class WordHeaderViewHolder(val binding: CollectWordTopBinding) :
        RecyclerView.ViewHolder(binding.root)

    class WordDetailViewHolder(val binding: CollectWordItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> WordHeaderViewHolder(
                CollectWordTopBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            else -> WordDetailViewHolder(
                CollectWordItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WordHeaderViewHolder -> {
                val collectHeader = list[position] as CollectHeader
                holder.binding.tvWord.text =
                    String.format(context.getString(R.string.tv_collect_word_count), collectHeader.count)
            }

            is WordDetailViewHolder -> {
                // Any item that is not a CollectHeader is cast here, so any other type in the list
                // would throw ClassCastException.
                val collectDetail = list[position] as CollectDetail
                holder.binding.wordText.text = collectDetail.content
                holder.binding.dateText.text = collectDetail.date
                // The listener captures this row's collectDetail, so the id sent is the one shown
                // when the row was last bound.
                holder.binding.root.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putSerializable("COLLECT_ID",collectDetail.id)
                    ActivityNavigator.navigate(context,bundle)
                }
            }
        }
    }
}
