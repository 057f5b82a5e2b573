/*
 * A RecyclerView adapter that lists recalled speaking questions in one layout, with two kinds of
 * row. An item with hasFeedBack set to true becomes a highlighted "new question" row: it shows an
 * accent-coloured tag with an icon, shows speaking_content, has no more icon and does nothing on
 * tap. Any other item shows its optional title in grey and its text with the more icon, and a tap
 * passes speaking_id in a Bundle to ActivityNavigator. Holders are recycled, so each branch resets
 * the margin, colour, drawable, visibility and click listener that the other branch sets.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import app.databinding.SpQuesItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.utils.DensityUtils

class ExamRecallSpeakingAdapter(context: Context, list: List<ExamRecallSpeaking>) :
    BaseRecyclerAdapter<ExamRecallSpeaking>(context, list) {
    class ViewHolder(val binding: SpQuesItemBinding) : RecyclerView.ViewHolder(binding.root)
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            val item = list[position]
            val constraintLayout = viewHolder.binding.questionText.layoutParams
            val layoutParams = constraintLayout as ConstraintLayout.LayoutParams
            // Only an exact true takes this branch. False or null fall through to the regular row.
            if (item.hasFeedBack == true) {
                layoutParams.apply {
                     // The 8dp top margin separates the question from the tag line above it. The
                     // other branch sets it back to 0, because a recycled holder keeps its old
                     // margin.
                     topMargin = DensityUtils.dp2px(context, 8f)
                }
                viewHolder.binding.partText.isVisible = true
                viewHolder.binding.partText.text =
                    context.getString(R.string.tv_sp_new_question)
                viewHolder.binding.partText.setTextColor(
                    context.getColor(
                        R.color.color_648C
                    )
                )
                // The icon goes at the start of the tag text. The regular branch clears it by
                // passing zeros.
                viewHolder.binding.partText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_sp_new_ques, 0, 0, 0
                )

                viewHolder.binding.questionText.text = item.speaking_content
                viewHolder.binding.moreIcon.isVisible = false

                // Clearing the listener removes any navigation left from a recycled regular row,
                // so feedback rows do nothing on tap.
                viewHolder.binding.root.setOnClickListener(null)
            } else {
                layoutParams.apply {
                    topMargin = DensityUtils.dp2px(context, 0f)
                }

                // When title is null, the tag line is hidden and the question text moves up into
                // its place.
                if (item.title != null) {
                    viewHolder.binding.partText.setTextColor(
                        context.getColor(
                            R.color.color_9999
                        )
                    )
                    viewHolder.binding.partText.isVisible = true
                    viewHolder.binding.partText.text = item.title
                    viewHolder.binding.partText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    viewHolder.binding.partText.isVisible = false
                }
                viewHolder.binding.questionText.text = item.text
                viewHolder.binding.moreIcon.isVisible = true
                viewHolder.binding.root.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putSerializable("SPEAKING_ID", item.speaking_id)
                    // navigate receives only the context and the bundle. The destination is
                    // decided inside ActivityNavigator.
                    ActivityNavigator.navigate(context, bundle)
                }
            }

            // Assigning the params back applies the margin change made in either branch.
            viewHolder.binding.questionText.layoutParams = layoutParams

            // Only the last row hides its divider. For example, with 5 items only position 4 does.
            // INVISIBLE keeps the divider's space, so the last row stays the same height as the
            // others.
            viewHolder.binding.divider.visibility =
                if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpQuesItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
