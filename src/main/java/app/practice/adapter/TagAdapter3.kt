/*
 * Shows a row of part tags with a single tracked selection; the selected tag is drawn bold and
 * dark with its indicator view visible. The adapter tracks that tag's index in selectedPosition
 * and also writes the selected flag into the TagItem objects, which is what binding reads. A tap
 * moves the selection, refreshes the affected rows with notifyItemChanged, and then reports the
 * tapped tag to the listener. Tapping the tag that is already selected does nothing.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartTagItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem

/**
 * part 标签
 */
class TagAdapter3(
    context: Context,
    list: List<TagItem>,
    private val listener: OnTagClickListener
) :
    BaseRecyclerAdapter<TagItem>(context, list) {
    interface OnTagClickListener {
        fun onTagSelected(tagItem: TagItem)
    }

    /**
     * -1 means no tag is tracked; any other value is a list index.
     */
    private var selectedPosition = -1 // 初始化未选中状态

    init {
        //判断是否有被选中的
        for ((index, item) in list.withIndex()) {
            if (item.selected) {
                this.selectedPosition = index
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PartTagItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        if (holder is TagViewHolder) {
            val tagEntity = list[position]

            if (tagEntity != null) {
                val spannableString = SpannableString(tagEntity.label)
                // Both branches set the style, color and indicator visibility, so a recycled
                // holder shows nothing left over from its previous tag.
                if (tagEntity.selected) { // 如果是选中的标签
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        tagEntity.label.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.getBinding().tvTag
                        .setTextColor(context.getResources().getColor(R.color.color_3333))
                    holder.getBinding().viewDi.visibility = View.VISIBLE
                } else {
                    spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        tagEntity.label.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.getBinding().tvTag
                        .setTextColor(context.getResources().getColor(R.color.color_9999))
                    holder.getBinding().viewDi.visibility = View.GONE
                }

                holder.getBinding().tvTag.setText(spannableString)

                // 设置标签的点击监听器
                holder.getBinding().getRoot()
                    .setOnClickListener { v: View? ->
                        // 如果当前已经有选中的标签，先取消其选中状态
                        if (selectedPosition == -1) {
                            // This is the first selection, so only the tapped row needs redrawing.
                            selectedPosition = position
                            //更新选中status
                            list[position].selected = true
                            notifyItemChanged(selectedPosition)
                        } else if (selectedPosition != position) {
                            // 取消之前选中的标签
                            list[selectedPosition].selected = false
                            // The old index is cleared before selectedPosition is overwritten. For
                            // example, with tag 0 selected and tag 2 tapped, tag 0 is cleared and
                            // redrawn, selectedPosition becomes 2, tag 2 is set and redrawn, and
                            // then the listener receives tag 2.
                            notifyItemChanged(selectedPosition)

                            // 更新当前选中的标签
                            selectedPosition = position
                            //更新选中status
                            list[position].selected = true
                            // The listener runs only after the flags and redraws are updated. A
                            // tap on the selected tag returns before reaching it.
                            notifyItemChanged(selectedPosition)
                        } else if (selectedPosition == position) {
                            //重复点击，不需要回调
                            return@setOnClickListener
                        }
                        //点击回调
                        listener.onTagSelected(tagEntity)
                    }
            }
        }
    }


    class TagViewHolder(private val binding: PartTagItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun getBinding(): PartTagItemBinding {
            return binding
        }
    }
}
