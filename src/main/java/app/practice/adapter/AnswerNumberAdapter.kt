/*
 * Shows one numbered circle per answer, coloured by whether that answer was correct, and reports
 * taps to the host through AnswerNumberListener. RecyclerView calls onCreateViewHolder to inflate
 * each row's binding, then onBindViewHolder to fill it from the list kept by BaseRecyclerAdapter.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadAnswerInnerItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.AnswerInner

class AnswerNumberAdapter  constructor(
    private val context: Context,
    list: List<AnswerInner?>,
    private val listener: AnswerNumberListener
) : BaseRecyclerAdapter<AnswerInner?>(context, list) {
    interface AnswerNumberListener{
        fun onAnswerClick()
    }
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReadAnswerInnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return AnswerNumberViewHolder(binding)
    }

    override fun onBindViewHolder( holder: RecyclerView.ViewHolder,
                                position: Int) {
        if(holder is AnswerNumberViewHolder){
            val entity=list[position] as AnswerInner
            holder.binding.numText.text=entity.question_num
            // Every bind sets a background, so a recycled circle never keeps the previous answer's
            // colour: is_correct true picks bg_circle_12d3 and false picks bg_circle_ff66.
            holder.binding.numText.setBackgroundResource(
                if(entity.is_correct)
                    R.drawable.bg_circle_12d3 else
                    R.drawable.bg_circle_ff66
            )
            // The callback carries no position or entity, so every circle reports the same event.
            holder.binding.root.setOnClickListener {
                listener.onAnswerClick()
            }
        }

    }

    class AnswerNumberViewHolder(val binding: ReadAnswerInnerItemBinding): RecyclerView.ViewHolder(binding.root)

}
