/*
 * Binds recalled speaking items to rows that share one layout. An item with speaking_content shows
 * as a labeled entry with an icon, with that content in questionNumberText. Any other item shows
 * its text in questionText, with the title as an optional label. Each branch sets the colors,
 * drawables and visibilities that the other branch changes, so a recycled holder shows nothing
 * left over from its earlier item.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpQuesCreateItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking

class SpeakingRecallAdapter(private val context: Context, list: List<ExamRecallSpeaking>) :
    BaseRecyclerAdapter<ExamRecallSpeaking>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            SpQuesCreateItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SpeakingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is SpeakingViewHolder) {
            val record = list[position]
            val binding = holder.binding
            binding.questionText.setText(record.text)
            // speaking_content takes precedence: such an item shows neither its title nor its
            // text.
            if (record.speaking_content != null) {
                binding.partText.visibility = View.VISIBLE
                binding.partText.setTextColor(context.getColor(R.color.color_648C))
                binding.partText.text = context.getString(R.string.tv_sp_new_speaking_fb)
                binding.partText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sp_new_ques_sx, 0, 0, 0)
                binding.questionNumberText.visibility = View.VISIBLE
                binding.questionText.visibility = View.GONE
                binding.questionNumberText.text = record.speaking_content
            } else {
                binding.partText.setTextColor(context.getColor(R.color.color_9999))
                // Clears the left icon the other branch may have set on a recycled view.
                binding.partText.setCompoundDrawablesWithIntrinsicBounds(0, 0, -0, 0)
                binding.questionNumberText.visibility = View.GONE
                binding.questionText.visibility = View.VISIBLE
                if (record.title != null) {
                    binding.partText.visibility = View.VISIBLE
                    binding.partText.text = record.title
                } else {
                    binding.partText.visibility = View.GONE
                }
            }
            // Only the last row hides its divider, e.g. with 5 items only position 4.
            binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }
    }

    class SpeakingViewHolder(val binding: SpQuesCreateItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
