/*
 * Draws rows that mix SeriesSpeaking and SeriesQuestion items. mode is fixed per adapter and
 * chooses the action text, the styling and the click target. Speaking items show a select or
 * selected toggle in mode 1 and an add-to-series action otherwise. Series questions show delete in
 * mode 2 and write answer or view answer otherwise. Clicks go to one of the two listener methods
 * according to the item type.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking

/**
 * 串题的题目行，mode 决定行尾的按钮：
 * 1 多选口语题（已选/选择），2 串题里的题（删除），3 口语题（加入串题），4 串题里的题（写答案/看答案）
 */
class SeriesQuestionAdapter(
    context: Context,
    list: List<Any>,
    private val mode: Int,
    private val listener: SeriesQuestionListener
) : BaseRecyclerAdapter<Any>(context, list) {

    interface SeriesQuestionListener {
        fun onQuestionClick(ques: SeriesQuestion)
        fun onSpeakingClick(ques: SeriesSpeaking)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTopic: TextView = view.findViewById(R.id.tv_topic)
        val tvText: TextView = view.findViewById(R.id.tv_text)
        val tvAction: TextView = view.findViewById(R.id.tv_action)
    }

    /**
     * Every row reports the same view type, the mode, so all rows share one holder layout.
     */
    override fun getItemViewType(position: Int) = mode

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.series_question_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewHolder
        val item = list[position]
        if (item is SeriesSpeaking) {
            h.tvTopic.text = item.topic.name
            h.tvText.text = item.shortText()
            // Selection only changes the row's look in mode 1. A selected speaking item in mode 3
            // still shows the plain add-to style.
            val chosen = mode == 1 && item.selected
            h.tvAction.text = context.getString(
                if (mode == 1) (if (chosen) R.string.tv_series_selected else R.string.tv_series_select) else R.string.tv_series_add_to)
            h.tvAction.setBackgroundResource(if (chosen) R.drawable.bg_648c_circle_24 else R.drawable.bg_edf3ff_circle_100_null_648c)
            h.tvAction.setTextColor(context.getColor(if (chosen) R.color.color_ffff else R.color.color_648C))
            h.itemView.setOnClickListener {
                // 多选时先翻转选中状态，再交给页面同步已选的题
                if (mode == 1) {
                    item.selected = !item.selected
                    // Rebinding the row repaints the action from the flipped flag, switching
                    // between the chosen and plain background and text colours.
                    notifyItemChanged(h.bindingAdapterPosition)
                }
                listener.onSpeakingClick(item)
            }
        } else if (item is SeriesQuestion) {
            h.tvTopic.text = item.title
            h.tvText.text = item.shortText()
            h.tvAction.text = context.getString(when {
                mode == 2 -> R.string.tv_delete_null
                // A null or empty answer_status counts as unanswered and offers writing an answer;
                // any other value offers viewing it.
                item.answer_status.isNullOrEmpty() -> R.string.tv_series_write_answer
                else -> R.string.tv_series_view_answer
            })
            // Question rows always use the plain style. In mode 2 only the action button is
            // clickable, so tapping the row body does nothing; in the other modes the whole row is
            // the click target.
            h.tvAction.setBackgroundResource(R.drawable.bg_edf3ff_circle_100_null_648c)
            h.tvAction.setTextColor(context.getColor(R.color.color_648C))
            (if (mode == 2) h.tvAction else h.itemView).setOnClickListener { listener.onQuestionClick(item) }
        }
    }
}
