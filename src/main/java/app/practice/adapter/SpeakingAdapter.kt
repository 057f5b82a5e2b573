/*
 * Lists recalled speaking questions in a RecyclerView with two row behaviours chosen by
 * hasFeedBack. Rows with feedback show an editable field, and a per-row TextWatcher writes its
 * text back to speaking_content on every change. The view holder remembers that watcher so a
 * recycled row can detach it. Other rows show the question with a check icon and an optional part
 * title, and a tap flips selected and rebinds the row.
 */
package app.practice.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking

import app.databinding.SpQuesChoiceItemBinding

class SpeakingAdapter(
    private val context: Context,
    list: List<ExamRecallSpeaking>
) : BaseRecyclerAdapter<ExamRecallSpeaking>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpQuesChoiceItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SpeakingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SpeakingViewHolder -> {
                val topic = list[position]
                holder.binding.tvQues.text = topic.text
                // 设置基础状态
                if (topic.hasFeedBack == true) {
                    // A recycled row may still hold the toggle listener from the other branch, so
                    // it is cleared and feedback rows cannot be selected.
                    holder.binding.root.setOnClickListener(null)
                    holder.binding.ivChecked.visibility = View.GONE
                    holder.binding.tvNew.visibility = View.VISIBLE
                    holder.binding.tvPart.visibility = View.GONE
                    holder.binding.etQues.visibility = View.VISIBLE
                    holder.binding.tvQues.visibility = View.GONE

                    // The previous bind's watcher is removed and the text is set before this bind's
                    // watcher is attached, so loading the stored content fires no watcher.
                    holder.contentWatcher?.let { holder.binding.etQues.removeTextChangedListener(it) }
                    // A null speaking_content is shown as an empty field.
                    holder.binding.etQues.setText(topic.speaking_content ?: "")
                    val watcher = SpeakingContentWatcher(topic)
                    holder.binding.etQues.addTextChangedListener(watcher)
                    holder.contentWatcher = watcher
                } else {
                    holder.binding.ivChecked.visibility = View.VISIBLE
                    holder.binding.ivChecked.setImageResource(
                        if (topic.selected) R.drawable.ic_sp_checked_s else R.drawable.ic_sp_unchecked_s
                    )
                    holder.binding.tvNew.visibility = View.GONE
                    holder.binding.etQues.visibility = View.GONE
                    holder.binding.tvQues.visibility = View.VISIBLE
                    if (topic.title != null) {
                        holder.binding.tvPart.visibility = View.VISIBLE
                        holder.binding.tvPart.text = topic.title
                    } else {
                        holder.binding.tvPart.visibility = View.GONE
                    }

                    // The position is the one captured at bind time; toggleSelection rebinds only
                    // that row.
                    holder.binding.root.setOnClickListener {
                        toggleSelection(topic, position)
                    }
                }
            }
        }
    }

    /**
     * Flipping the flag alone would not change the icon; notifyItemChanged rebinds the row so the
     * checked or unchecked drawable is chosen again.
     */
    private fun toggleSelection(topic: ExamRecallSpeaking, position: Int) {
        topic.selected = !topic.selected
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int = 0

    class SpeakingViewHolder(val binding: SpQuesChoiceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Watcher attached during the last feedback bind, or null; it is kept because
         * addTextChangedListener adds listeners to a reused EditText rather than replacing them.
         */
        var contentWatcher: TextWatcher? = null
    }

    // 添加一个静态内部类作为 TextWatcher
    class SpeakingContentWatcher(private val topic: ExamRecallSpeaking) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Stores the trimmed text, so leading and trailing spaces typed by the user are not kept;
         * a null Editable stores null.
         */
        override fun afterTextChanged(s: Editable?) {
            topic.speaking_content = s?.toString()?.trim()
        }
    }
}
